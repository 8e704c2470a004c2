package scanner.pdf.doc.di.module;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

public final class NetworkModule {
   public final Gson provideGson() {
      GsonBuilder builder = new GsonBuilder();
      // under this policy a field named purchaseToken maps to the JSON key purchase_token
      builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
      // T and Z are quoted literals, so no zone offset is parsed or written
      builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
      Gson gson = builder.create();
      return gson;
   }

   public final j.y provideHttpClient(int timeoutSeconds) {
      j.y.a builder = new j.y.a();
      // the same value goes to both F and G; the default 30 gives 30 seconds each
      long timeout = (long) timeoutSeconds;
      TimeUnit unit = TimeUnit.SECONDS;
      builder.F(timeout, unit);
      builder.G(timeout, unit);
      e.d.a.e_2.a loggingBuilder = new e.d.a.e_2.a();
      loggingBuilder.o(e.d.a.c_2.BASIC);
      loggingBuilder.l(4);
      loggingBuilder.m("Request");
      loggingBuilder.n("Response");
      builder.a(loggingBuilder.a());
      return builder.b();
   }

   public final int provideTimeoutSeconds() {
      return 30;
   }
}
