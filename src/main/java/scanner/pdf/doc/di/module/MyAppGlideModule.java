package scanner.pdf.doc.di.module;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import scanner.pdf.doc.R;

public final class MyAppGlideModule extends AppGlideModule {
   /**
    * builds a new option set on each call, with the glide_placeholder drawable passed to error()
    */
   private final RequestOptions buildRequestOptions(Context context) {
      return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.glide_placeholder).skipMemoryCache(true);
   }

   /**
    * the options become the defaults; the cross-fade is registered for Drawable.class only
    */
   @Override
   public void applyOptions(Context context, GlideBuilder builder) {
      builder.setDefaultRequestOptions(this.buildRequestOptions(context));
      builder.setDefaultTransitionOptions(Drawable.class, DrawableTransitionOptions.withCrossFade());
   }
}
