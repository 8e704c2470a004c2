package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.camera.CameraActivity;

/**
 * no members of its own; only fixes CameraActivity as the f.a.b type
 */
public interface CameraSubcomponent extends f.a.b<CameraActivity> {
   interface Builder extends f.a.b.a<CameraActivity> {
   }
}
