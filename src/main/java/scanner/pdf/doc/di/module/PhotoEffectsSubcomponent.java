package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.scans.details.filters.PhotoEffectsActivity;

/**
 * no members of its own; only fixes PhotoEffectsActivity as the AndroidInjector type
 */
public interface PhotoEffectsSubcomponent extends dagger.android.AndroidInjector<PhotoEffectsActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<PhotoEffectsActivity> {
   }
}
