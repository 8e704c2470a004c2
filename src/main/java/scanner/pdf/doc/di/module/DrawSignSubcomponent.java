package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.scans.details.more.draw.DrawSignActivity;

/**
 * declares nothing beyond binding DrawSignActivity as the f.a.b type argument
 */
public interface DrawSignSubcomponent extends f.a.b<DrawSignActivity> {
   interface Builder extends f.a.b.a<DrawSignActivity> {
   }
}
