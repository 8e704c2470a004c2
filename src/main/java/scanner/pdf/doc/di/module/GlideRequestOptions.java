package scanner.pdf.doc.di.module;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * each override only narrows the return type; the cast throws ClassCastException if the superclass
 * result is not a GlideRequestOptions
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
   @Override
   public GlideRequestOptions apply(BaseRequestOptions<?> options) {
      RequestOptions result = super.apply(options);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions autoClone() {
      RequestOptions result = super.autoClone();
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions centerCrop() {
      RequestOptions result = super.centerCrop();
      return (GlideRequestOptions) result;
   }

   /**
    * the cast holds only if super.clone() keeps the runtime class, so a copy stays a
    * GlideRequestOptions
    */
   @Override
   public GlideRequestOptions clone() {
      RequestOptions result = super.clone();
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions decode(Class<?> resourceClass) {
      RequestOptions result = super.decode(resourceClass);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy value) {
      RequestOptions result = super.diskCacheStrategy(value);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions dontAnimate() {
      RequestOptions result = super.dontAnimate();
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions downsample(DownsampleStrategy value) {
      RequestOptions result = super.downsample(value);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions error(int resourceId) {
      RequestOptions result = super.error(resourceId);
      return (GlideRequestOptions) result;
   }

   /**
    * ignores the superclass result and returns this, so it always yields this same instance
    */
   @Override
   public GlideRequestOptions lock() {
      super.lock();
      return this;
   }

   @Override
   public GlideRequestOptions optionalCenterCrop() {
      RequestOptions result = super.optionalCenterCrop();
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions optionalCenterInside() {
      RequestOptions result = super.optionalCenterInside();
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions optionalFitCenter() {
      RequestOptions result = super.optionalFitCenter();
      return (GlideRequestOptions) result;
   }

   /**
    * width and height are forwarded unchecked; no range is enforced at this level
    */
   @Override
   public GlideRequestOptions override(int width, int height) {
      RequestOptions result = super.override(width, height);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions placeholder(Drawable drawable) {
      RequestOptions result = super.placeholder(drawable);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions priority(Priority value) {
      RequestOptions result = super.priority(value);
      return (GlideRequestOptions) result;
   }

   /**
    * the type parameter ties value to option, so a mismatched pair fails to compile
    */
   @Override
   public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
      RequestOptions result = super.set(option, value);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions signature(Key value) {
      RequestOptions result = super.signature(value);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions sizeMultiplier(float value) {
      RequestOptions result = super.sizeMultiplier(value);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions skipMemoryCache(boolean value) {
      RequestOptions result = super.skipMemoryCache(value);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions transform(Transformation<Bitmap> value) {
      RequestOptions result = super.transform(value);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions useAnimationPool(boolean value) {
      RequestOptions result = super.useAnimationPool(value);
      return (GlideRequestOptions) result;
   }
}
