/*
 * Dagger factory for the network timeout. It returns the NetworkModule value of 30, boxed as an
 * Integer so a Provider can supply it, such as the one HttpClientProviderFactory reads.
 */
package scanner.pdf.doc.di.module;

public final class TimeoutProviderFactory implements dagger.internal.Factory<Integer> {
   private final NetworkModule networkModule;

   public TimeoutProviderFactory(NetworkModule networkModule) {
      this.networkModule = networkModule;
   }

   public static TimeoutProviderFactory create(NetworkModule networkModule) {
      return new TimeoutProviderFactory(networkModule);
   }

   public static int provideTimeoutSeconds(NetworkModule networkModule) {
      return networkModule.provideTimeoutSeconds();
   }

   @Override
   public Integer get() {
      return provideTimeoutSeconds(this.networkModule);
   }
}
