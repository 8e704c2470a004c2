package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.MainActivity;

/**
 * declares nothing beyond binding MainActivity as the f.a.b type argument
 */
public interface MainSubcomponent extends f.a.b<MainActivity> {
   interface Builder extends f.a.b.a<MainActivity> {
   }
}
