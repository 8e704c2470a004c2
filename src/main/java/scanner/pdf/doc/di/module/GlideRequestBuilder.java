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

/**
 * every override narrows the return to GlideRequestBuilder; the casts are raw, so TranscodeType is
 * not checked at runtime, only the class
 */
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
		RequestBuilder<TranscodeType> result = super.dontTransform();
		return (GlideRequestBuilder) result;
	}

	/**
	 * varargs, so a call with no arguments passes an empty array to transform
	 */
	public GlideRequestBuilder<TranscodeType> applyTransforms(Transformation<Bitmap>... transformations) {
		RequestBuilder<TranscodeType> result = super.transform(transformations);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
		RequestBuilder<TranscodeType> result = super.apply(options);
		return (GlideRequestBuilder) result;
	}

	/**
	 * the cast holds only if super.clone() keeps the runtime class; otherwise it throws
	 * ClassCastException
	 */
	@Override
	public GlideRequestBuilder<TranscodeType> clone() {
		RequestBuilder<TranscodeType> result = super.clone();
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
		RequestBuilder<TranscodeType> result = super.decode(resourceClass);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy value) {
		RequestBuilder<TranscodeType> result = super.diskCacheStrategy(value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> dontAnimate() {
		RequestBuilder<TranscodeType> result = super.dontAnimate();
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy value) {
		RequestBuilder<TranscodeType> result = super.downsample(value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> error(int resourceId) {
		RequestBuilder<TranscodeType> result = super.error(resourceId);
		return (GlideRequestBuilder) result;
	}

	/**
	 * listener and addListener both take a listener typed to TranscodeType, so a listener for another type
	 * will not compile
	 */
	@Override
	public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
		RequestBuilder<TranscodeType> result = super.listener(listener);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(Bitmap bitmap) {
		RequestBuilder<TranscodeType> result = super.load(bitmap);
		return (GlideRequestBuilder) result;
	}

	/**
	 * the Integer, Object and String loads forward the model unchanged; a null argument goes straight through to the
	 * superclass
	 */
	@Override
	public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
		RequestBuilder<TranscodeType> result = super.load(resourceId);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(Object model) {
		RequestBuilder<TranscodeType> result = super.load(model);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(String model) {
		RequestBuilder<TranscodeType> result = super.load(model);
		return (GlideRequestBuilder) result;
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
		RequestBuilder<TranscodeType> result = super.optionalCenterCrop();
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
		RequestBuilder<TranscodeType> result = super.optionalCenterInside();
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
		RequestBuilder<TranscodeType> result = super.optionalFitCenter();
		return (GlideRequestBuilder) result;
	}

	/**
	 * width and height are forwarded without checks
	 */
	@Override
	public GlideRequestBuilder<TranscodeType> override(int width, int height) {
		RequestBuilder<TranscodeType> result = super.override(width, height);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
		RequestBuilder<TranscodeType> result = super.placeholder(drawable);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> priority(Priority value) {
		RequestBuilder<TranscodeType> result = super.priority(value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
		RequestBuilder<TranscodeType> result = super.set(option, value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> signature(Key value) {
		RequestBuilder<TranscodeType> result = super.signature(value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> sizeMultiplier(float value) {
		RequestBuilder<TranscodeType> result = super.sizeMultiplier(value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean value) {
		RequestBuilder<TranscodeType> result = super.skipMemoryCache(value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> value) {
		RequestBuilder<TranscodeType> result = super.transform(value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean value) {
		RequestBuilder<TranscodeType> result = super.useAnimationPool(value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
		RequestBuilder<TranscodeType> result = super.addListener(listener);
		return (GlideRequestBuilder) result;
	}
}
