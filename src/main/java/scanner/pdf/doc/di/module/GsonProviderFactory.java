/*
 * Dagger factory that hands out the Gson built by NetworkModule.provideGson. That method builds a
 * fresh GsonBuilder each time, so each get call returns a new Gson, and nothing is cached here.
 */
package scanner.pdf.doc.di.module;

import com.google.gson.Gson;

public final class GsonProviderFactory implements dagger.internal.Factory<Gson> {
   private final NetworkModule networkModule;

   public GsonProviderFactory(NetworkModule networkModule) {
      this.networkModule = networkModule;
   }

   public static GsonProviderFactory create(NetworkModule networkModule) {
      return new GsonProviderFactory(networkModule);
   }

   /**
    * a null from the module is passed to Preconditions.checkNotNull with the message quoted here
    */
   public static Gson provideGson(NetworkModule networkModule) {
      Gson gson = networkModule.provideGson();
      dagger.internal.Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
      return gson;
   }

   @Override
   public Gson get() {
      // Delegates to the static method so the null check runs on every path.
      return provideGson(this.networkModule);
   }
}
