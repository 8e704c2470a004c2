package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.scans.details.filters.fragment.PhotoFilterFragment;

/**
 * declares nothing beyond binding PhotoFilterFragment as the f.a.b type argument
 */
public interface PhotoFilterSubcomponent extends f.a.b<PhotoFilterFragment> {
   interface Builder extends f.a.b.a<PhotoFilterFragment> {
   }
}
