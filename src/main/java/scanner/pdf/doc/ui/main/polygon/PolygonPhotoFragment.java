/*
 * Loads the photo whose path arrives in the fragment arguments and shows it with a polygon overlay
 * framing it. A bitmap is obtained either through the compression library or by direct decoding,
 * with an optional EXIF rotation run through RxJava. Every route except a compression failure ends
 * in initOpenCvLoader. Once OpenCV reports LOADED, the bitmap goes into a non-zoomable PhotoView
 * and the fragment posts itself as a Runnable, so run places the polygon on the image's visible
 * rectangle. Views come from a per-view cache that onDestroyView clears, and onDestroy cancels the
 * pending run and recycles the bitmap.
 */
package scanner.pdf.doc.ui.main.polygon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.github.chrisbanes.photoview.PhotoView;

import org.opencv.core.Point;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import m.android.ext.ViewUtils;
import me.shouheng.compress.Compress;
import me.shouheng.compress.RequestBuilder;
import me.shouheng.compress.request.BitmapBuilder;
import me.shouheng.compress.strategy.Strategies;
import moxy.presenter.InjectPresenter;
import n.photo.util.PhotoUtils;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ResourceIds;
import scanner.pdf.doc.ui.base.view.BaseFragment;
import scanner.pdf.doc.ui.main.scans.details.crop.PolygonView;
import scanner.pdf.doc.imaging.LoadResult;
import scanner.pdf.doc.imaging.LoadStatus;
import scanner.pdf.doc.imaging.OpenCvLoader;
import scanner.pdf.doc.util.RxSchedulers;

public final class PolygonPhotoFragment extends BaseFragment implements PolygonPhotoView, Runnable {

    /**
     * Set by the presenter framework or by PresenterBinder; it keeps the rotation Disposable, and
     * onDestroy calls its onDestroy.
     */
    @InjectPresenter
    public PolygonPresenter presenter;

    /**
     * Package-private so RotateBitmapCallable can read it. It is replaced by the compressed or
     * rotated result and recycled in onDestroy.
     */
    Bitmap bitmap;
    public OpenCvLoader openCvLoader;
    private String selectedImagePath;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_crop_photo;
    }
    
    @Override
    protected void initView(Bundle savedInstanceState) {
        this.loadPhotoFromArguments();
        this.prepareViews();
    }

    private void prepareViews() {
    }

    private void loadPhotoFromArguments() {
        Bundle bundleArgs = getArguments();
        if (bundleArgs != null) {
            // A missing key yields an empty path rather than null, so the File and EXIF calls
            // below still get a string.
            String photoPath = bundleArgs.getString("bundle_photo_path", "");
            selectedImagePath = photoPath;

            int exifRotation = PhotoUtils.getExifRotation(selectedImagePath);
            // The byte length is integer-divided by 1024000. For example, 5,000,000 bytes gives 4,
            // which takes the compression branch, while 3,500,000 gives 3, which decodes directly.
            long sizeInKb = new File(selectedImagePath).length()/1024000;
            if (sizeInKb > 3) {
                // Large files are loaded asynchronously
                Compress.Companion companion = Compress.Companion;
                FragmentActivity activity = requireActivity();

                File file = new File(selectedImagePath);
                Compress request = companion.with(activity, file);
                // Quality 100 asks the compressor not to lower quality while producing the bitmap.
                // The EXIF rotation read above is applied only in the direct-decode branch.
                request.setQuality(100);
                // The default algorithm, as the root-package addDefaultAlgorithm registers it
                // (Java cannot import from the root package).
                BitmapBuilder loader = request.strategy(Strategies.INSTANCE.compressor()).asBitmap();
                // Progress is shown in onStart() and hidden on both success and failure; on failure the
                // OpenCV loader never starts, so no image appears.
                loader.setCompressListener(new RequestBuilder.Callback<Bitmap>() {
                    @Override
                    public void onStart() {
                        PolygonPhotoFragment.this.setProgressVisible(true);
                    }

                    @Override
                    public void onSuccess(Bitmap compressed) {
                        PolygonPhotoFragment.this.setProgressVisible(false);
                        bitmap = compressed;
                        initOpenCvLoader();
                    }

                    @Override
                    public void onError(Throwable error) {
                        PolygonPhotoFragment.this.setProgressVisible(false);
                    }
                });
                loader.launch();

            } else {
                // Decoded synchronously on the calling thread; this is the bitmap the rotation
                // callable reads.
                bitmap = BitmapFactory.decodeFile(selectedImagePath);
                if (exifRotation > 0) {
                    // The callable reads the bitmap field when it runs, so it rotates the bitmap
                    // decoded just above. If rotation fails, the unrotated bitmap is still passed
                    // on to the OpenCV loader.
                    Disposable disposable = Observable.fromCallable(new RotateBitmapCallable<>(exifRotation, this)).compose(RxSchedulers.<Bitmap>ioMainObservableTransformer()).subscribe(new Consumer<Bitmap>() {
                        @Override
                        public final void accept(Bitmap rotated) {
                            PolygonPhotoFragment.this.bitmap = rotated;
                            PolygonPhotoFragment.this.initOpenCvLoader();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable error) {
                            PolygonPhotoFragment.this.initOpenCvLoader();
                            error.printStackTrace();
                        }
                    });
                    // The presenter holds the Disposable so the subscription ends with it. The
                    // return keeps initOpenCvLoader from running a second time before rotation
                    // finishes.
                    presenter.addSubscription(disposable);
                    return;
                }
                initOpenCvLoader();
            }
        }
    }

    private void initOpenCvLoader() {
        FragmentActivity activity = requireActivity();
        openCvLoader = new OpenCvLoader(activity);
        openCvLoader.load(new OpenCvLoader.ResultListener() {
            @Override
            public void onResult(LoadResult loadResult) {
                LoadStatus status = loadResult.getStatus();
                switch (status) {
                    case LOADED:
                        // The image is set only after OpenCV is ready, and zoom is disabled.
                        // Posting the polygon update afterwards lets run measure the view once the
                        // bitmap is in place.
                        PhotoView photoView = (PhotoView) findViewCached(ResourceIds.image_photo);
                        photoView.setZoomable(false);
                        photoView.setImageBitmap(bitmap);
                        schedulePolygonUpdate();
                        return;
                    case ERROR:
                        TextView textView = (AppCompatTextView) findViewCached(ResourceIds.text_placeholder);
                        // The numeric code from the load result is inserted into the error string
                        // shown in the placeholder.
                        textView.setText(getString(R.string.opencv_error, String.valueOf(loadResult.getCode())));
                        togglePlaceholder(true);
                        return;
                    // Statuses other than LOADED and ERROR leave the screen unchanged.
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Each branch passes one of container_main and text_placeholder to hide and the other to show, so
     * the two always switch as a pair.
     */
    private void togglePlaceholder(boolean placeholderVisible) {
        View shown;
        if (placeholderVisible) {
            FrameLayout frameLayout = (FrameLayout) findViewCached(ResourceIds.container_main);
            ViewUtils.hide(frameLayout);
            shown = findViewCached(ResourceIds.text_placeholder);
        } else {
            shown = findViewCached(ResourceIds.text_placeholder);
            ViewUtils.hide(shown);
            shown = findViewCached(ResourceIds.container_main);
        }
        ViewUtils.show(shown);
    }

    /**
     * Does nothing when the image view cannot be found, for example before the view exists or
     * after it is gone.
     */
    public void schedulePolygonUpdate() {
        PhotoView photoView = (PhotoView) findViewCached(ResourceIds.image_photo);
        if (photoView != null) {
            photoView.post(this);
        }
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        PhotoView photoView = (PhotoView) findViewCached(ResourceIds.image_photo);
        if (photoView != null) {
            // Removes a posted run that has not yet executed, so it cannot touch views or the
            // bitmap after destruction.
            photoView.removeCallbacks(this);
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        // Cleared after recycling so the recycled bitmap is not referenced again.
        bitmap = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so the cache is emptied and lookups
        // start from the new root view.
        clearViewCache();
    }

    @Override
    public void run() {
        PhotoView photoView = (PhotoView) findViewCached(ResourceIds.image_photo);
        if (photoView != null) {
            Rect rect = new Rect();
            photoView.getLocalVisibleRect(rect);
            // Keys 0 to 3 are top-left, top-right, bottom-left and bottom-right, taken row by row
            // rather than clockwise. For example, a visible rect of 0,0,1080,720 gives (0,0),
            // (1080,0), (0,720) and (1080,720).
            Map corners = new HashMap();
            corners.put(0, new Point((double) rect.left, (double) rect.top));
            corners.put(1, new Point((double) rect.right, (double) rect.top));
            corners.put(2, new Point((double) rect.left, (double) rect.bottom));
            corners.put(3, new Point((double) rect.right, (double) rect.bottom));
            ((PolygonView) findViewCached(ResourceIds.polygon_view)).setPoints(corners);
            // The polygon view is made larger than the photo by 1.5 × main_margin and centered.
            // For example, a 16 px margin gives 24, so a 1080×720 photo yields a 1104×744 polygon
            // view.
            int margin = (int) (getResources().getDimension(R.dimen.main_margin) * 1.5);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(photoView.getWidth() + margin, photoView.getHeight() + margin);
            layoutParams.gravity = Gravity.CENTER;
            PolygonView polygonView = (PolygonView) findViewCached(ResourceIds.polygon_view);
            polygonView.setLayoutParams(layoutParams);
            ViewUtils.show(polygonView);
        }
    }

    /**
     * Maps view id to a view found under the current root. It is created lazily and emptied in
     * onDestroyView.
     */
    private HashMap viewCache;

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null without caching when the fragment has no view. An id not found under the root
     * is stored as null, so it is looked up again on the next call.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
