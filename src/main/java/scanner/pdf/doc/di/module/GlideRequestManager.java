package scanner.pdf.doc.di.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.p.q;
import com.bumptech.glide.s.f_2;

public class GlideRequestManager extends l_2 {
	public GlideRequestManager(c_2 glide, com.bumptech.glide.p.l_2 lifecycle, q treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	/**
	 * builders made here are GlideRequestBuilder, which the casts in h(), m(), t() and the load
	 * methods need to succeed
	 */
	@Override
	public <ResourceType> GlideRequestBuilder<ResourceType> c(Class<ResourceType> resourceClass) {
		return new GlideRequestBuilder<>(this.a, this, resourceClass, this.b);
	}

	@Override
	public GlideRequestBuilder<Bitmap> h() {
		k_2<Bitmap> result = super.h();
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<Drawable> m() {
		k_2<Drawable> result = super.m();
		return (GlideRequestBuilder) result;
	}

	public GlideRequestBuilder<Drawable> loadBitmap(Bitmap bitmap) {
		k_2<Drawable> result = super.r(bitmap);
		return (GlideRequestBuilder) result;
	}

	public GlideRequestBuilder<Drawable> loadResourceId(Integer resourceId) {
		k_2<Drawable> result = super.s(resourceId);
		return (GlideRequestBuilder) result;
	}

	@Override
	public GlideRequestBuilder<Drawable> t(Object model) {
		k_2<Drawable> result = super.t(model);
		return (GlideRequestBuilder) result;
	}

	public GlideRequestBuilder<Drawable> loadString(String model) {
		k_2<Drawable> result = super.u(model);
		return (GlideRequestBuilder) result;
	}

	/**
	 * options not already GlideRequestOptions are copied into a new one via a(), so super.z() only
	 * sees that subclass
	 */
	@Override
	protected void z(f_2 options) {
		if (!(options instanceof GlideRequestOptions)) {
			options = new GlideRequestOptions().a(options);
		}
		super.z(options);
	}
}
