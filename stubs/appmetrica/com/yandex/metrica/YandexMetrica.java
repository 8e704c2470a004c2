// A plain stand-in for the AppMetrica analytics SDK (com.yandex.android:mobmetricalib), which is not
// rebuilt here: it records that it was activated and sends nothing. Only the members the app calls.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public final class YandexMetrica {

    private static YandexMetricaConfig activeConfig;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        activeConfig = config;
    }

    public static void enableActivityAutoTracking(Application application) {
    }
}
