/*
 * Dagger-android subcomponent that injects a PolygonPhotoFragment; the nested Builder is the
 * factory that creates this injector.
 */
package scanner.pdf.doc.di.module;

import dagger.android.AndroidInjector;

import scanner.pdf.doc.ui.main.polygon.PolygonPhotoFragment;

public interface PolygonPhotoFragmentSubcomponent extends AndroidInjector<PolygonPhotoFragment> {

    interface Builder extends AndroidInjector.Factory<PolygonPhotoFragment> {

    }
}
