/*
 * Injector contract for MainApplication. Its nested Builder receives the application instance
 * before build() creates the component.
 */
package scanner.pdf.doc.di;

import scanner.pdf.doc.MainApplication;

public interface AppComponent extends dagger.android.AndroidInjector<MainApplication> {


    interface Builder {
        Builder application(MainApplication application);

        AppComponent build();
    }

}
