package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.scans.details.crop.CropPhotoActivity;

/**
 * no members of its own; only fixes CropPhotoActivity as the f.a.b type
 */
public interface CropPhotoSubcomponent extends f.a.b<CropPhotoActivity> {
   interface Builder extends f.a.b.a<CropPhotoActivity> {
   }
}
