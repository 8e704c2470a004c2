/*
 * Dagger factory that builds an OkHttpClient through NetworkModule, taking the timeout from an
 * injected Integer provider. Each get asks the provider again and builds a new client with its own
 * logging interceptor.
 */
package scanner.pdf.doc.di.module;

public final class HttpClientProviderFactory implements dagger.internal.Factory<okhttp3.OkHttpClient> {
   private final NetworkModule networkModule;
   private final javax.inject.Provider<Integer> timeoutSeconds;

   public HttpClientProviderFactory(NetworkModule networkModule, javax.inject.Provider<Integer> timeoutSeconds) {
      this.networkModule = networkModule;
      this.timeoutSeconds = timeoutSeconds;
   }

   public static HttpClientProviderFactory create(NetworkModule networkModule, javax.inject.Provider<Integer> timeoutSeconds) {
      return new HttpClientProviderFactory(networkModule, timeoutSeconds);
   }

   public static okhttp3.OkHttpClient provideHttpClient(NetworkModule networkModule, int timeoutSeconds) {
      okhttp3.OkHttpClient client = networkModule.provideHttpClient(timeoutSeconds);
      dagger.internal.Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
      return client;
   }

   @Override
   public okhttp3.OkHttpClient get() {
      // intValue unboxes the provider's value. If that provider is TimeoutProviderFactory, the
      // value is 30, which gives 30-second connect and read timeouts.
      return provideHttpClient(this.networkModule, this.timeoutSeconds.get().intValue());
   }
}
