// A plain stand-in for the AppMetrica analytics SDK (com.yandex.android:mobmetricalib), which is not
// rebuilt here: the real SDK refuses the app's placeholder key. It keeps the configuration and sends
// nothing. Only the members the app calls.
package com.yandex.metrica;

public final class YandexMetricaConfig {

    public final String apiKey;

    private YandexMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(apiKey);
        }
    }
}
