/*
 * Application class that sets up the app. The constructor sets POI's XML factory properties and
 * builds the Dagger component, which applicationInjector then supplies for injection.
 * attachBaseContext wraps the base context in the saved locale's language and installs multidex.
 * onCreate stores the application in AppContextHolder and starts AppMetrica analytics with
 * activity auto-tracking.
 */
package scanner.pdf.doc;

import android.content.Context;

import androidx.lifecycle.LifecycleObserver;
import androidx.multidex.MultiDex;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import dagger.android.DaggerApplication;

import m.android.ext.AppContextHolder;

import scanner.pdf.doc.di.AppComponent;
import scanner.pdf.doc.di.DaggerAppComponent;
import scanner.pdf.doc.util.FileUtils;
import scanner.pdf.doc.util.LocaleHelper;

public final class MainApplication extends DaggerApplication implements LifecycleObserver {

	private final AppComponent component;

	public MainApplication() {
		// Set in the constructor, before any POI code creates StAX factories, so POI uses the
		// Aalto implementations.
		System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory", "com.fasterxml.aalto.stax.InputFactoryImpl");
		System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory", "com.fasterxml.aalto.stax.OutputFactoryImpl");
		System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory", "com.fasterxml.aalto.stax.EventFactoryImpl");
		// Built in the constructor so the component already exists when DaggerApplication's
		// onCreate asks applicationInjector for it.
		component = DaggerAppComponent.builder()
				.application(this)
				.build();
	}

	@Override
	protected AppComponent applicationInjector() {
		return component;
	}

	@Override
	protected void attachBaseContext(Context base) {
		// The locale has to be applied here, because resources of the base context are fixed once
		// it is attached.
		super.attachBaseContext(LocaleHelper.INSTANCE.wrapWithLanguage(base, FileUtils.getLocale().getLanguage()));
		// Runs after super.attachBaseContext, which it needs, and before onCreate loads classes
		// from secondary dex files.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Stored before analytics starts so that later code can get the application context from
		// the holder.
		AppContextHolder.instance.setContext(this);


		// Creating an extended library configuration.
		YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
		// Initializing the AppMetrica SDK.
		YandexMetrica.activate(getApplicationContext(), config);
		// Automatic tracking of user activity.
		YandexMetrica.enableActivityAutoTracking(this);

	}

}
