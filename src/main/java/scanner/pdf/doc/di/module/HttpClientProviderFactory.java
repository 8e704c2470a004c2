package scanner.pdf.doc.di.module;

public final class HttpClientProviderFactory implements f.b.c_2<j.y> {
   private final NetworkModule networkModule;
   private final h.a.a<Integer> timeoutSeconds;

   public HttpClientProviderFactory(NetworkModule networkModule, h.a.a<Integer> timeoutSeconds) {
      this.networkModule = networkModule;
      this.timeoutSeconds = timeoutSeconds;
   }

   public static HttpClientProviderFactory create(NetworkModule networkModule, h.a.a<Integer> timeoutSeconds) {
      return new HttpClientProviderFactory(networkModule, timeoutSeconds);
   }

   /**
    * each call builds a new client; nothing is cached between get() calls
    */
   public static j.y provideHttpClient(NetworkModule networkModule, int timeoutSeconds) {
      j.y client = networkModule.provideHttpClient(timeoutSeconds);
      f.b.f_2.c(client, "Cannot return null from a non-@Nullable @Provides method");
      return client;
   }

   /**
    * the Integer is unboxed here, so a null timeout throws NullPointerException before any client
    * is built
    */
   @Override
   public j.y get() {
      return provideHttpClient(this.networkModule, this.timeoutSeconds.get().intValue());
   }
}
