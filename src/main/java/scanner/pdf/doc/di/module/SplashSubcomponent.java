package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.splash.SplashActivity;

/**
 * no members of its own; only fixes SplashActivity as the AndroidInjector type
 */
public interface SplashSubcomponent extends dagger.android.AndroidInjector<SplashActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<SplashActivity> {
   }
}
