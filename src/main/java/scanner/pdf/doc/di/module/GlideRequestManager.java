package scanner.pdf.doc.di.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
	public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	/**
	 * builders made here are GlideRequestBuilder, which the casts in asBitmap(), asDrawable(), load(Object) and the load
	 * methods need to succeed
	 */
	@Override
	public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
		return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
	}

	@Override
	public GlideRequestBuilder<Bitmap> asBitmap() {
		return (GlideRequestBuilder) super.asBitmap();
	}

	@Override
	public GlideRequestBuilder<Drawable> asDrawable() {
		return (GlideRequestBuilder) super.asDrawable();
	}

	public GlideRequestBuilder<Drawable> loadBitmap(Bitmap bitmap) {
		return (GlideRequestBuilder) super.load(bitmap);
	}

	public GlideRequestBuilder<Drawable> loadResourceId(Integer resourceId) {
		return (GlideRequestBuilder) super.load(resourceId);
	}

	@Override
	public GlideRequestBuilder<Drawable> load(Object model) {
		return (GlideRequestBuilder) super.load(model);
	}

	public GlideRequestBuilder<Drawable> loadString(String model) {
		return (GlideRequestBuilder) super.load(model);
	}

	/**
	 * options not already GlideRequestOptions are copied into a new one via apply(), so super.setRequestOptions() only
	 * sees that subclass
	 */
	@Override
	protected void setRequestOptions(RequestOptions options) {
		if (!(options instanceof GlideRequestOptions)) {
			options = new GlideRequestOptions().apply(options);
		}
		super.setRequestOptions(options);
	}
}
