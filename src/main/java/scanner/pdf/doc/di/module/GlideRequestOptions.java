/*
 * Option set whose overrides mirror the builder's: each one calls the RequestOptions method and
 * casts the result to GlideRequestOptions, so chained option calls keep this type.
 * GlideRequestManager.setRequestOptions builds one of these from any other RequestOptions before
 * storing it, and these casts keep that value of this class through later chaining.
 */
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

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
   @Override
   public GlideRequestOptions apply(BaseRequestOptions<?> options) {
      return (GlideRequestOptions) super.apply(options);
   }

   @Override
   public GlideRequestOptions autoClone() {
      return (GlideRequestOptions) super.autoClone();
   }

   @Override
   public GlideRequestOptions centerCrop() {
      // Unlike the optional variants, this one is required, so Glide throws for a resource type it
      // cannot crop rather than skipping it.
      return (GlideRequestOptions) super.centerCrop();
   }

   @Override
   public GlideRequestOptions clone() {
      return (GlideRequestOptions) super.clone();
   }

   @Override
   public GlideRequestOptions decode(Class<?> resourceClass) {
      return (GlideRequestOptions) super.decode(resourceClass);
   }

   @Override
   public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy value) {
      return (GlideRequestOptions) super.diskCacheStrategy(value);
   }

   @Override
   public GlideRequestOptions dontAnimate() {
      return (GlideRequestOptions) super.dontAnimate();
   }

   @Override
   public GlideRequestOptions downsample(DownsampleStrategy value) {
      return (GlideRequestOptions) super.downsample(value);
   }

   @Override
   public GlideRequestOptions error(int resourceId) {
      return (GlideRequestOptions) super.error(resourceId);
   }

   @Override
   public GlideRequestOptions lock() {
      // Once locked, further changes throw IllegalStateException unless autoClone was called
      // first.
      super.lock();
      return this;
   }

   @Override
   public GlideRequestOptions optionalCenterCrop() {
      return (GlideRequestOptions) super.optionalCenterCrop();
   }

   @Override
   public GlideRequestOptions optionalCenterInside() {
      return (GlideRequestOptions) super.optionalCenterInside();
   }

   @Override
   public GlideRequestOptions optionalFitCenter() {
      return (GlideRequestOptions) super.optionalFitCenter();
   }

   @Override
   public GlideRequestOptions override(int width, int height) {
      return (GlideRequestOptions) super.override(width, height);
   }

   @Override
   public GlideRequestOptions placeholder(Drawable drawable) {
      return (GlideRequestOptions) super.placeholder(drawable);
   }

   @Override
   public GlideRequestOptions priority(Priority value) {
      return (GlideRequestOptions) super.priority(value);
   }

   @Override
   public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
      return (GlideRequestOptions) super.set(option, value);
   }

   @Override
   public GlideRequestOptions signature(Key value) {
      return (GlideRequestOptions) super.signature(value);
   }

   @Override
   public GlideRequestOptions sizeMultiplier(float value) {
      return (GlideRequestOptions) super.sizeMultiplier(value);
   }

   @Override
   public GlideRequestOptions skipMemoryCache(boolean value) {
      return (GlideRequestOptions) super.skipMemoryCache(value);
   }

   @Override
   public GlideRequestOptions transform(Transformation<Bitmap> value) {
      return (GlideRequestOptions) super.transform(value);
   }

   @Override
   public GlideRequestOptions useAnimationPool(boolean value) {
      return (GlideRequestOptions) super.useAnimationPool(value);
   }
}
