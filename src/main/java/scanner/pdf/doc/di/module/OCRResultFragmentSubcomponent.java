/*
 * Dagger-android subcomponent that injects an OCRResultFragment; the nested Builder is the factory
 * that creates this injector.
 */
package scanner.pdf.doc.di.module;

import dagger.android.AndroidInjector;

import scanner.pdf.doc.ui.main.scans.details.more.ocr.result.OCRResultFragment;

public interface OCRResultFragmentSubcomponent extends AndroidInjector<OCRResultFragment> {

    interface Builder extends AndroidInjector.Factory<OCRResultFragment> {

    }
}
