/*
 * Dagger-android subcomponent that injects an OCRAnalyzeFragment; the nested Builder is the
 * factory that creates this injector.
 */
package scanner.pdf.doc.di.module;

import dagger.android.AndroidInjector;

import scanner.pdf.doc.ui.main.scans.details.more.ocr.analyze.OCRAnalyzeFragment;

public interface OCRAnalyzeFragmentSubcomponent extends AndroidInjector<OCRAnalyzeFragment> {

    interface Builder extends AndroidInjector.Factory<OCRAnalyzeFragment> {

    }
}
