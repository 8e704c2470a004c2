package scanner.pdf.doc.translation;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import scanner.pdf.doc.translate.request.TranslateRequest;
import scanner.pdf.doc.translate.response.TranslateResponse;

/**
 * The app's calls to its translation and support-message server. The server's base URL is the
 * system property {@link #BASE_URL_PROPERTY}, by default a server on this machine.
 */
public final class TranslationService {

    public static final String BASE_URL_PROPERTY = "scanner.service.url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8089/";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType HTML = MediaType.get("text/html; charset=utf-8");

    private final OkHttpClient client;
    private final Gson gson = new Gson();

    public TranslationService(Context context, OkHttpClient client) {
        this.client = client;
    }

    private static String url(String path) {
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return (base.endsWith("/") ? base : base + "/") + path;
    }

    /**
     * Translates text into target (source null or empty: the server detects it), in the request
     * and response shape of the Cloud Translation v2 API.
     */
    public Observable<TranslateResponse> translateText(String target, String source, String text) {
        return Observable.fromCallable(() -> {
            String body = gson.toJson(new TranslateRequest(target, source, text));
            Request request = new Request.Builder()
                    .url(url("language/translate/v2"))
                    .post(RequestBody.create(body, JSON))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("Translation failed: HTTP " + response.code());
                }
                return gson.fromJson(response.body().charStream(), TranslateResponse.class);
            }
        });
    }

    /** Sends the support form (as HTML); true when the server took it. */
    public Observable<Boolean> sendMessage(String html) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder()
                    .url(url("message"))
                    .post(RequestBody.create(html, HTML))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                return response.isSuccessful();
            }
        });
    }
}
