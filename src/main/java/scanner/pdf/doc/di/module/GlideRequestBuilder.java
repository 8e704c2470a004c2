/*
 * Glide request builder in which every override calls the superclass method and casts the result
 * back to GlideRequestBuilder. A chain such as load, override and placeholder therefore keeps
 * returning this subclass, and its extra methods stay reachable. The casts hold as long as the
 * superclass returns the builder itself or a clone of it, because clone keeps the runtime class.
 * TranscodeType is fixed by the class passed at construction, so a Bitmap builder delivers Bitmap
 * results.
 */
package scanner.pdf.doc.di.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

	/**
	 * package-private, so only code in this package, such as GlideRequestManager.as(), can create
	 * one
	 */
	GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	/**
	 * named wrapper over super.dontTransform(), narrowed the same way as the overrides
	 */
	public GlideRequestBuilder<TranscodeType> disallowTransitions() {
		// Despite its name, this forwards to dontTransform, which drops the transformations set so
		// far. Transition options such as the default cross-fade are left as they are.
		return (GlideRequestBuilder) super.dontTransform();
	}

	/**
	 * varargs, so a call with no arguments passes an empty array to transform
	 */
	public GlideRequestBuilder<TranscodeType> applyTransforms(Transformation<Bitmap>... transformations) {
		// Several transformations are applied one after another in argument order, for example a
		// crop and then a rounding.
		return (GlideRequestBuilder) super.transform(transformations);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
		return (GlideRequestBuilder) super.apply(options);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> clone() {
		// The copy is configured on its own, so changing it leaves this builder's model and
		// options as they were.
		return (GlideRequestBuilder) super.clone();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
		return (GlideRequestBuilder) super.decode(resourceClass);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy value) {
		return (GlideRequestBuilder) super.diskCacheStrategy(value);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> dontAnimate() {
		return (GlideRequestBuilder) super.dontAnimate();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy value) {
		return (GlideRequestBuilder) super.downsample(value);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> error(int resourceId) {
		return (GlideRequestBuilder) super.error(resourceId);
	}

	/**
	 * listener and addListener both take a listener typed to TranscodeType, so a listener for another type
	 * will not compile
	 */
	@Override
	public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
		// listener replaces any listeners already set, whereas addListener below appends to them.
		return (GlideRequestBuilder) super.listener(listener);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(Bitmap bitmap) {
		// Glide sets the disk cache strategy to none for a Bitmap model here; a later
		// diskCacheStrategy call can change it.
		return (GlideRequestBuilder) super.load(bitmap);
	}

	/**
	 * the Integer, Object and String loads forward the model unchanged; a null argument goes straight through to the
	 * superclass
	 */
	@Override
	public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
		return (GlideRequestBuilder) super.load(resourceId);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(Object model) {
		return (GlideRequestBuilder) super.load(model);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(String model) {
		return (GlideRequestBuilder) super.load(model);
	}

	/**
	 * returns this itself, discarding whatever super.lock() returned
	 */
	@Override
	public GlideRequestBuilder<TranscodeType> lock() {
		super.lock();
		return this;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
		// The optional variants transform resource types that support it and skip other types
		// instead of failing.
		return (GlideRequestBuilder) super.optionalCenterCrop();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
		return (GlideRequestBuilder) super.optionalCenterInside();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
		return (GlideRequestBuilder) super.optionalFitCenter();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> override(int width, int height) {
		// Sizes are in pixels and replace the target's measured size, so override(200, 100)
		// requests 200 by 100 whatever the view measures.
		return (GlideRequestBuilder) super.override(width, height);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
		return (GlideRequestBuilder) super.placeholder(drawable);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> priority(Priority value) {
		return (GlideRequestBuilder) super.priority(value);
	}

	@Override
	public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
		// The type parameter ties the value to the option, so the call compiles only when the
		// value matches Y.
		return (GlideRequestBuilder) super.set(option, value);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> signature(Key value) {
		return (GlideRequestBuilder) super.signature(value);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> sizeMultiplier(float value) {
		// The multiplier must lie between 0 and 1 or Glide throws IllegalArgumentException. For
		// example, 0.5 on a 400 by 300 target loads at 200 by 150.
		return (GlideRequestBuilder) super.sizeMultiplier(value);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean value) {
		// Passing true bypasses the memory cache for this request; MyAppGlideModule already sets
		// true in its defaults.
		return (GlideRequestBuilder) super.skipMemoryCache(value);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> value) {
		return (GlideRequestBuilder) super.transform(value);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean value) {
		return (GlideRequestBuilder) super.useAnimationPool(value);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
		return (GlideRequestBuilder) super.addListener(listener);
	}
}
