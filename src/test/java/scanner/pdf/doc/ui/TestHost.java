package scanner.pdf.doc.ui;

import android.app.Application;
import android.os.Bundle;

import org.robolectric.Robolectric;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

import m.android.ext.AppContextHolder;
import scanner.pdf.doc.R;
import scanner.pdf.doc.ui.base.view.BaseActivity;

/**
 * Hosts BaseActivity in tests until the app's own Dagger graph is in the build: an application
 * whose injector injects nothing, and a screen with no content of its own.
 */
public final class TestHost {

    public static class App extends Application implements HasAndroidInjector {
        @Override
        public void onCreate() {
            super.onCreate();
            AppContextHolder.instance.setContext(this);
        }

        @Override
        public AndroidInjector<Object> androidInjector() {
            return instance -> { };
        }
    }

    public static class Screen extends BaseActivity {
        @Override
        protected void onCreate(Bundle bundle) {
            setTheme(R.style.AppTheme);
            super.onCreate(bundle);
        }

        @Override
        public int getLayoutId() {
            return R.layout.progress_layout;
        }

        @Override
        protected void initScreen(Bundle bundle) {
        }
    }

    public static Screen start() {
        return Robolectric.buildActivity(Screen.class).setup().get();
    }
}
