package scanner.pdf.doc.di.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.n_2;
import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.load.q.d.m_2;
import com.bumptech.glide.s.a;
import com.bumptech.glide.s.e_2;

/**
 * every override narrows the return to GlideRequestBuilder; the casts are raw, so TranscodeType is
 * not checked at runtime, only the class
 */
public class GlideRequestBuilder<TranscodeType> extends k_2<TranscodeType> implements Cloneable {

	/**
	 * package-private, so only code in this package, such as GlideRequestManager.c(), can create
	 * one
	 */
	GlideRequestBuilder(c_2 glide, l_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	/**
	 * named wrapper over super.d(), narrowed the same way as the overrides
	 */
	public GlideRequestBuilder<TranscodeType> disallowTransitions() {
		k_2<TranscodeType> result = super.d();
		return (GlideRequestBuilder) result;
	}

	/**
	 * varargs, so a call with no arguments passes an empty array to u0
	 */
	public GlideRequestBuilder<TranscodeType> applyTransforms(n_2<Bitmap>... transformations) {
		k_2<TranscodeType> result = super.u0(transformations);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> a(a<?> options) {
		k_2<TranscodeType> result = super.a(options);
		return (GlideRequestBuilder) result;
	}

	/**
	 * the cast holds only if super.clone() keeps the runtime class; otherwise it throws
	 * ClassCastException
	 */
	@Override
	public GlideRequestBuilder<TranscodeType> clone() {
		k_2<TranscodeType> result = super.clone();
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> f(Class<?> resourceClass) {
		k_2<TranscodeType> result = super.f(resourceClass);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> i(j_2 value) {
		k_2<TranscodeType> result = super.i(value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> j() {
		k_2<TranscodeType> result = super.j();
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> k(m_2 value) {
		k_2<TranscodeType> result = super.k(value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> l(int resourceId) {
		k_2<TranscodeType> result = super.l(resourceId);
		return (GlideRequestBuilder) result;
	}

	/**
	 * N0 and x0 both take an e_2 listener typed to TranscodeType, so a listener for another type
	 * will not compile
	 */
	@Override
	public GlideRequestBuilder<TranscodeType> N0(e_2<TranscodeType> listener) {
		k_2<TranscodeType> result = super.N0(listener);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> O0(Bitmap bitmap) {
		k_2<TranscodeType> result = super.O0(bitmap);
		return (GlideRequestBuilder) result;
	}

	/**
	 * P0, R0 and S0 forward the model unchanged; a null argument goes straight through to the
	 * superclass
	 */
	@Override
	public GlideRequestBuilder<TranscodeType> P0(Integer resourceId) {
		k_2<TranscodeType> result = super.P0(resourceId);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> R0(Object model) {
		k_2<TranscodeType> result = super.R0(model);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> S0(String model) {
		k_2<TranscodeType> result = super.S0(model);
		return (GlideRequestBuilder) result;
	}

	/**
	 * returns this itself, discarding whatever super.W() returned
	 */
	@Override
	public GlideRequestBuilder<TranscodeType> W() {
		super.W();
		return this;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> X() {
		k_2<TranscodeType> result = super.X();
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> Y() {
		k_2<TranscodeType> result = super.Y();
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> Z() {
		k_2<TranscodeType> result = super.Z();
		return (GlideRequestBuilder) result;
	}

	/**
	 * width and height are forwarded without checks
	 */
	@Override
	public GlideRequestBuilder<TranscodeType> d0(int width, int height) {
		k_2<TranscodeType> result = super.d0(width, height);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> e0(Drawable drawable) {
		k_2<TranscodeType> result = super.e0(drawable);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> f0(h_2 value) {
		k_2<TranscodeType> result = super.f0(value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public <Y> GlideRequestBuilder<TranscodeType> j0(i_2<Y> option, Y value) {
		k_2<TranscodeType> result = super.j0(option, value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> k0(g_2 value) {
		k_2<TranscodeType> result = super.k0(value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> n0(float value) {
		k_2<TranscodeType> result = super.n0(value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> o0(boolean value) {
		k_2<TranscodeType> result = super.o0(value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> p0(n_2<Bitmap> value) {
		k_2<TranscodeType> result = super.p0(value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> w0(boolean value) {
		k_2<TranscodeType> result = super.w0(value);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<TranscodeType> x0(e_2<TranscodeType> listener) {
		k_2<TranscodeType> result = super.x0(listener);
		return (GlideRequestBuilder) result;
	}
}
