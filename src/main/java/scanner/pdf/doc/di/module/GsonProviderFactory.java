package scanner.pdf.doc.di.module;

import com.google.gson.Gson;

public final class GsonProviderFactory implements f.b.c_2<Gson> {
   private final NetworkModule networkModule;

   public GsonProviderFactory(NetworkModule networkModule) {
      this.networkModule = networkModule;
   }

   public static GsonProviderFactory create(NetworkModule networkModule) {
      return new GsonProviderFactory(networkModule);
   }

   /**
    * a null from the module is passed to f.b.f_2.c with the message quoted here
    */
   public static Gson provideGson(NetworkModule networkModule) {
      Gson gson = networkModule.provideGson();
      f.b.f_2.c(gson, "Cannot return null from a non-@Nullable @Provides method");
      return gson;
   }

   /**
    * no caching: each get() builds a new Gson through a new GsonBuilder
    */
   @Override
   public Gson get() {
      return provideGson(this.networkModule);
   }
}
