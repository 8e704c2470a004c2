package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.scans.details.more.ocr.translate.TranslateActivity;

/**
 * no members of its own; only fixes TranslateActivity as the f.a.b type
 */
public interface TranslateSubcomponent extends f.a.b<TranslateActivity> {
   interface Builder extends f.a.b.a<TranslateActivity> {
   }
}
