/*
 * Builds the networking objects that the factories hand out: a Gson for JSON, an OkHttpClient with
 * timeouts and request logging, and a fixed timeout of 30 seconds. Each call creates new objects.
 */
package scanner.pdf.doc.di.module;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

public final class NetworkModule {
   public final Gson provideGson() {
      GsonBuilder builder = new GsonBuilder();
      // Maps Java field names to snake case, so purchaseTime reads and writes as purchase_time in
      // JSON.
      builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
      // The quoted T and Z are literal characters, so the trailing Z is matched as text and not
      // parsed as a zone offset.
      builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
      return builder.create();
   }

   public final okhttp3.OkHttpClient provideHttpClient(int timeoutSeconds) {
      okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
      // the same value goes to both the connect and the read timeout; the default 30 gives 30 seconds each
      long timeout = (long) timeoutSeconds;
      TimeUnit unit = TimeUnit.SECONDS;
      builder.connectTimeout(timeout, unit);
      builder.readTimeout(timeout, unit);
      com.ihsanbal.logging.LoggingInterceptor.Builder loggingBuilder = new com.ihsanbal.logging.LoggingInterceptor.Builder();
      loggingBuilder.setLevel(com.ihsanbal.logging.Level.BASIC);
      // Logs at Android INFO priority, with Request and Response set as the tags.
      loggingBuilder.log(Log.INFO);
      loggingBuilder.request("Request");
      loggingBuilder.response("Response");
      builder.addInterceptor(loggingBuilder.build());
      return builder.build();
   }

   public final int provideTimeoutSeconds() {
      return 30;
   }
}
