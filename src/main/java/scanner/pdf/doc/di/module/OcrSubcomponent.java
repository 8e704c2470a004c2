package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.scans.details.more.ocr.OCRActivity;

/**
 * no members of its own; only fixes OCRActivity as the f.a.b type
 */
public interface OcrSubcomponent extends f.a.b<OCRActivity> {
   interface Builder extends f.a.b.a<OCRActivity> {
   }
}
