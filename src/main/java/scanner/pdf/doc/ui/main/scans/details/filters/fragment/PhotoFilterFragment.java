/*
 * Shows one photo file, renders a small preview of it for every filter mode, applies the chosen
 * mode to the full-size image, lets the user adjust levels and sharpness with sliders, and writes
 * the result back over the same file. initView sets up the effect list and sliders, then starts
 * OpenCV loading once the image view has run its posted tasks. onResult decodes the photo,
 * prepares GPUImage and calls buildThumbnails, whose consumer fills the list and applies ORIGINAL.
 * Each list click goes through applyEffectAsync into filteredBitmap; slider releases derive
 * previewBitmap from it, and saveFile writes previewBitmap if present, else filteredBitmap. These
 * bitmaps, gpuImage and the saved zoom are shared by all these paths and recycled in onDestroy.
 */
package scanner.pdf.doc.ui.main.scans.details.filters.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import moxy.presenter.InjectPresenter;

import m.android.ext.BitmapExtensionsKt;
import m.android.ext.DimensionExtensionsKt;
import m.android.ext.ViewUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ResourceIds;
import scanner.pdf.doc.model.ImageItem;
import scanner.pdf.doc.ui.base.view.BaseFragment;
import scanner.pdf.doc.ui.main.polygon.filter.BlurThresholdGroup;
import scanner.pdf.doc.ui.main.polygon.filter.ThresholdBlurGroup;
import scanner.pdf.doc.ui.main.scans.details.crop.filter.FilterAdapter;
import scanner.pdf.doc.util.FileUtils;
import scanner.pdf.doc.util.RxSchedulers;
import scanner.pdf.doc.imaging.LoadResult;
import scanner.pdf.doc.imaging.LoadStatus;
import scanner.pdf.doc.imaging.OpenCvLoader;
import scanner.pdf.doc.imaging.filter.AdaptiveThresholdFilter;
import scanner.pdf.doc.imaging.filter.BrightnessContrastFilter;
import scanner.pdf.doc.imaging.filter.EnhanceFilter;
import scanner.pdf.doc.imaging.filter.FilterMode;
import scanner.pdf.doc.imaging.filter.GrayscaleFilter;
import scanner.pdf.doc.imaging.filter.ShadowRemovalFilter;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

public final class PhotoFilterFragment extends BaseFragment implements PhotoFilterView,
    OpenCvLoader.ResultListener {

  /**
   * The constructor is private, so this instance is the only way shown to build the fragment with
   * its photo path argument.
   */
  public static final Factory FACTORY = new Factory();

  /**
   * Full-size decode of photoPath and the input to every renderEffect call;
   * BitmapFactory.decodeFile gives null if the file cannot be decoded.
   */
  private Bitmap sourceBitmap;
  /**
   * Level bounds passed to FileUtils.adjustBitmap; resetSliders puts them back to 1 and 0 whenever
   * a new mode is applied.
   */
  private float upperBound = 1.0f;
  private float lowerBound;
  /**
   * Sharpness level recorded while the intensity slider moves and applied only when it is
   * released.
   */
  private float intensity;
  /**
   * Zoom and pan of the image view, read before its image is replaced so setScaleAndCenter can
   * restore the same view afterwards.
   */
  private PointF center;
  private float scale;
  /**
   * Result of the last slider release; set to null when a new mode result arrives, so saveFile and
   * the next adjustment fall back to filteredBitmap.
   */
  private Bitmap previewBitmap;
  /**
   * Full-size result of the last applied mode and the base of every level adjustment.
   */
  private Bitmap filteredBitmap;
  /** The mode chosen last; a render for an earlier choice that ends after it is dropped. */
  private FilterMode chosenMode;
  /**
   * One sharpen filter reused for every intensity drag; only its sharpness changes.
   */
  private GPUImageSharpenFilter gpuFilter = new GPUImageSharpenFilter();
  /**
   * Its image is switched between the thumbnail preview, sourceBitmap, filteredBitmap and adjusted
   * bitmaps by different methods, so sharpening applies to whichever image was set last.
   */
  private GPUImage gpuImage;
  /**
   * Read from the arguments; it is both the input file and the file saveFile overwrites.
   */
  private String photoPath;

  public OpenCvLoader openCVLoader;
  @InjectPresenter public PhotoFilterPresenter presenter;
  /**
   * Must be assigned before initView, which attaches it to the list and registers the click
   * listener on it.
   */
  public FilterAdapter photoFilterAdapter;

  /**
   * Lazily created map from view id to view, so repeated lookups skip findViewById; emptied in
   * onDestroyView.
   */
  private HashMap<Integer, View> viewById;

  public static final class Factory {

    private Factory() {
    }

    public final PhotoFilterFragment newInstance(String photoPath) {
      Bundle bundle = new Bundle();
      // onResult reads the path back under this same key.
      bundle.putString("bundle_photo_path", photoPath);

      PhotoFilterFragment fragment = new PhotoFilterFragment();
      fragment.setArguments(bundle);

      return fragment;
    }
  }

  /**
   * The load is posted to the image view so it starts only after the view has run its pending
   * tasks; the outcome comes back through onResult.
   */
  @Override
  protected void initView(Bundle savedInstanceState) {
    setupEffectRecycler();

    openCVLoader = new OpenCvLoader(requireActivity());

    ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).post(new Runnable() {
      @Override
      public final void run() {
        getOpenCVLoader().load(PhotoFilterFragment.this);
      }
    });
  }

  /**
   * Returns null while there is no root view. A null findViewById result is stored, but get then
   * returns null again, so the lookup is simply repeated on the next call.
   */
  public View getCachedView(int id) {
    if (viewById == null) {
      viewById = new HashMap<>();
    }

    View view = viewById.get(id);
    if (view == null) {
      View root = getView();

      if (root == null) {
        return null;
      }

      view = root.findViewById(id);
      viewById.put(id, view);
    }

    return view;
  }

  @Override
  public void onResult(LoadResult result) {
    // Only LOADED goes on; any other status leaves gpuImage null and the effect list empty.
    if (result.getStatus() == LoadStatus.LOADED) {
      Bundle arguments = getArguments();
      if (arguments != null) {
        FileUtils.ifNotNull(arguments, new Function1<Bundle, Unit>() {
          @Override
          public Unit invoke(Bundle bundle) {
            if (bundle.containsKey("bundle_photo_path")) {

              photoPath = bundle.getString("bundle_photo_path");
              // Decoded at full size; the thumbnails and all renders derive from this one bitmap.
              sourceBitmap = BitmapFactory.decodeFile(photoPath);

              // gpuImage is created only here, which is why every other use checks it for null.
              // Without OpenGL ES 2 (e.g. on a plain JVM) GPUImage refuses to start; it then
              // stays null and only the GPU modes and the intensity slider are left out.
              try {
                gpuImage = new GPUImage(requireActivity());
                gpuImage.setImage(sourceBitmap);
                gpuImage.setFilter(gpuFilter);
              } catch (IllegalStateException e) {
                gpuImage = null;
                e.printStackTrace();
              }

              // Runs last because the thumbnail pass needs both sourceBitmap and gpuImage already
              // set.
              buildThumbnails();
            }
            return Unit.INSTANCE;
          }
        });
      }
    }
  }

  /** Renders a small preview of the photo for every filter mode and fills the effect list. */
  private void buildThumbnails() {
    presenter.addSubscription(Observable.fromCallable(new Callable<List<ImageItem>>() {
      @Override
      public final List<ImageItem> call() {
        List<ImageItem> result = new ArrayList<>();

        // The thumbnails use a copy scaled with an 85 dp target in each dimension, so every mode
        // renders quickly on a small image.
        Bitmap previewBitmap = FileUtils.scaleBitmap(
            sourceBitmap,
            DimensionExtensionsKt.dpToPx(85),
            DimensionExtensionsKt.dpToPx(85)
        );
        if (gpuImage != null) {
          // From here gpuImage holds the small preview, so the GPU modes in the loop below render
          // thumbnails; renderEffect sets the full-size image again before its own GPU renders.
          gpuImage.setImage(previewBitmap);
        }

        // Utils.bitmapToMat fills the mat from the bitmap's pixels, so the mat is converted from
        // the preview once and reused for every mode.
        Mat mat = new Mat(previewBitmap.getWidth(), previewBitmap.getHeight(), org.opencv.core.CvType.CV_8UC1);
        Utils.bitmapToMat(previewBitmap, mat);

        for (FilterMode filterMode : FilterMode.values()) {
          // Each mode gets its own bitmap converted back from the shared mat instead of sharing
          // one bitmap.
          Bitmap bitmap = Bitmap.createBitmap(previewBitmap.getWidth(), previewBitmap.getHeight(),
              Bitmap.Config.ARGB_8888);

          Utils.matToBitmap(mat, bitmap);

          ImageItem imageItem = new ImageItem();
          imageItem.setFilter(filterMode);

          switch (filterMode) {
            // ORIGINAL uses the preview bitmap itself and starts selected, matching the ORIGINAL
            // render that the success consumer applies.
            case ORIGINAL:
              imageItem.setBitmap(previewBitmap);
              imageItem.setSelected(true);
              break;

            case MAGIC:
              imageItem.setBitmap(EnhanceFilter.INSTANCE.apply(bitmap));
              break;

            case NO_SHADOW:
              imageItem.setBitmap(ShadowRemovalFilter.INSTANCE.removeShadow(bitmap));
              break;

            case BW:
              imageItem.setBitmap(AdaptiveThresholdFilter.INSTANCE.apply(bitmap));
              break;

            // The GPU modes differ only in filter group and parameter; without gpuImage their
            // thumbnail bitmap is null.
            case BW1:
              if (gpuImage != null) {
                gpuImage.setFilter(new BlurThresholdGroup(3.0f));
              }
              imageItem.setBitmap(gpuImage != null ? gpuImage.getBitmapWithFilterApplied() : null);
              break;

            case BW2:
              if (gpuImage != null) {
                gpuImage.setFilter(new BlurThresholdGroup(24.0f));
              }
              imageItem.setBitmap(gpuImage != null ? gpuImage.getBitmapWithFilterApplied() : null);
              break;

            case BW3:
              if (gpuImage != null) {
                gpuImage.setFilter(new BlurThresholdGroup(65.0f));
              }
              imageItem.setBitmap(gpuImage != null ? gpuImage.getBitmapWithFilterApplied() : null);
              break;

            case BW4:
              if (gpuImage != null) {
                gpuImage.setFilter(new BlurThresholdGroup(120.0f));
              }
              imageItem.setBitmap(gpuImage != null ? gpuImage.getBitmapWithFilterApplied() : null);
              break;

            case BW5:
              if (gpuImage != null) {
                gpuImage.setFilter(new ThresholdBlurGroup(5.0f));
              }
              imageItem.setBitmap(gpuImage != null ? gpuImage.getBitmapWithFilterApplied() : null);
              break;

            case GRAY:
              imageItem.setBitmap(GrayscaleFilter.INSTANCE.apply(bitmap));
              break;

            case LIGHTEN:
              imageItem.setBitmap(BrightnessContrastFilter.INSTANCE.apply(bitmap));
              break;
          }

          result.add(imageItem);
        }

        return result;
      }
    }).compose(RxSchedulers.INSTANCE.ioMainObservableTransformer()).subscribe(new Consumer<List<ImageItem>>() {
      @Override
      public final void accept(List<ImageItem> list) {
        // Applying ORIGINAL first gives filteredBitmap a value before the sliders or saveFile can
        // use it.
        applyEffectAsync(FilterMode.ORIGINAL);

        getPhotoFilterAdapter().setList(list);

        // The footer and side panels are only shown after the thumbnails exist; the panels animate
        // to zero translation.
        ViewUtils.show(
            ((FrameLayout) getCachedView(ResourceIds.container_footer))
        );

        ((LinearLayout) getCachedView(ResourceIds.panel_left)).animate().translationX(0f);
        ((LinearLayout) getCachedView(ResourceIds.panel_right)).animate().translationX(0.0f);
        ((LinearLayout) getCachedView(ResourceIds.panel_bottom)).animate().translationY(0.0f);
      }
    }, ThumbnailErrorLogger.INSTANCE));
  }

  /**
   * Called from initView before OpenCV loads, so the list is empty until buildThumbnails delivers.
   */
  private void setupEffectRecycler() {
    RecyclerView recycler = (RecyclerView) getCachedView(ResourceIds.recycle_effects);
    recycler.setAdapter(photoFilterAdapter);
    // Without an item animator, the full refresh after each click redraws items without change
    // animations.
    recycler.setItemAnimator(null);

    photoFilterAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ImageItem imageItem = photoFilterAdapter.getItem(position);

        // Selection is decided by comparing modes, so exactly the items with the clicked mode are
        // marked selected; one item per mode means one selection.
        for (ImageItem item: photoFilterAdapter.getData()) {
          item.setSelected(imageItem.getFilter() == item.getFilter());
        }

        photoFilterAdapter.notifyDataSetChanged();
        applyEffectAsync(imageItem.getFilter());
      }
    });

    recycler.setAdapter(photoFilterAdapter);
    ((VerticalRangeSeekBar) getCachedView(ResourceIds.seek_bar_lower)).setProgress(0.0f);
    ((VerticalRangeSeekBar) getCachedView(ResourceIds.seek_bar_upper)).setProgress(1.0f);

    ((VerticalRangeSeekBar) getCachedView(ResourceIds.seek_bar_lower)).setOnRangeChangedListener(lowerListener);
    ((VerticalRangeSeekBar) getCachedView(ResourceIds.seek_bar_upper)).setOnRangeChangedListener(upperListener);
  }

  /**
   * Sliders are reset first because the new result replaces filteredBitmap, so earlier adjustments
   * no longer apply. The progress indicator stays up until either the success or the error
   * consumer runs.
   * A quick second choice can finish first; the earlier choice's later result is then dropped
   * and leaves the indicator as it is.
   */
  private void applyEffectAsync(final FilterMode filterMode) {
    resetSliders();
    setProgressVisible(true);
    // Set before subscribing, so the success consumer compares against the most recent choice.
    chosenMode = filterMode;

    presenter.addSubscription(Observable.fromCallable(new Callable<Bitmap>() {
      @Override public Bitmap call() {
        return renderEffect(filterMode);
      }
    }).compose(RxSchedulers.INSTANCE.ioMainObservableTransformer()).subscribe(new Consumer<Bitmap>() {
      @Override public final void accept(Bitmap bitmap) {
        if (filterMode != chosenMode) {
          return;
        }
        setProgressVisible(false);
        // Zoom and center are read before setImage, because replacing the image resets the view.
        scale = ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).getScale();
        center = ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).getCenter();
        // Clearing the old adjustment makes saveFile and the next slider release start from the
        // new result.
        previewBitmap = null;

        filteredBitmap = bitmap;
        // gpuImage gets the new result so later sharpening works on the mode the user sees.
        if (gpuImage != null) {
          gpuImage.setImage(bitmap);
        }

        ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).setImage(ImageSource.cachedBitmap(bitmap));
        ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).setScaleAndCenter(scale, center);
      }
    }, new Consumer<Throwable>() {
      @Override
      public final void accept(Throwable error) {
        setProgressVisible(false);
        error.printStackTrace();
      }
    }));
  }

  /**
   * A null mode and ORIGINAL return sourceBitmap itself, not a copy. The GPU modes return null
   * when gpuImage was never created.
   * Renders run one at a time, because the GPU modes set the shared gpuImage's image and filter
   * before reading the result back.
   */
  private synchronized Bitmap renderEffect(FilterMode filterMode) {
    if (filterMode != null) {
      switch (filterMode) {
        case MAGIC:
          return EnhanceFilter.INSTANCE.apply(sourceBitmap);

        case NO_SHADOW:
          return ShadowRemovalFilter.INSTANCE.removeShadow(sourceBitmap);

        case BW:
          return AdaptiveThresholdFilter.INSTANCE.apply(sourceBitmap);

        // Each GPU case sets sourceBitmap first, because gpuImage may still hold a thumbnail, an
        // earlier result or an adjusted bitmap.
        case BW1:
          if (gpuImage != null) {
            gpuImage.setImage(sourceBitmap);
            gpuImage.setFilter(new BlurThresholdGroup(3.0f));
            return gpuImage.getBitmapWithFilterApplied();
          }
          return null;

        case BW2:
          if (gpuImage != null) {
            gpuImage.setImage(sourceBitmap);
            gpuImage.setFilter(new BlurThresholdGroup(24.0f));
            return gpuImage.getBitmapWithFilterApplied();
          }
          return null;

        case BW3:
          if (gpuImage != null) {
            gpuImage.setImage(sourceBitmap);
            gpuImage.setFilter(new BlurThresholdGroup(65.0f));
            return gpuImage.getBitmapWithFilterApplied();
          }
          return null;

        case BW4:
          if (gpuImage != null) {
            gpuImage.setImage(sourceBitmap);
            gpuImage.setFilter(new BlurThresholdGroup(120.0f));
            return gpuImage.getBitmapWithFilterApplied();
          }
          return null;

        case BW5:
          if (gpuImage != null) {
            gpuImage.setImage(sourceBitmap);
            gpuImage.setFilter(new ThresholdBlurGroup(5.0f));
            return gpuImage.getBitmapWithFilterApplied();
          }
          return null;

        case GRAY:
          return GrayscaleFilter.INSTANCE.apply(sourceBitmap);

        case LIGHTEN:
          return BrightnessContrastFilter.INSTANCE.apply(sourceBitmap);

        case ORIGINAL://fall through
        default:
          return sourceBitmap;
      }
    }

    return sourceBitmap;
  }

  /**
   * Value changes only record the level. The rendering happens once, in onStopTrackingTouch, so
   * dragging does not re-render on every step.
   */
  private final OnRangeChangedListener intensityListener = new OnRangeChangedListener() {
    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
      intensity = leftValue;
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
      scale = ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).getScale();
      center = ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).getCenter();

      // renderEffect and buildThumbnails leave a threshold group set on gpuImage, so the sharpen
      // filter is put back before any sharpening.
      if (gpuImage != null) {
        gpuImage.setFilter(gpuFilter);
      }
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
      if (gpuImage == null) {
        // GPUImage did not start, so there is nothing to render the intensity with.
        return;
      }
      // Sharpens whatever image gpuImage holds: the current mode result, or the last level
      // adjustment if one was made. The result replaces previewBitmap, so saveFile writes it.
      gpuFilter.setSharpness(intensity);
      previewBitmap = gpuImage.getBitmapWithFilterApplied();
      ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).setImage(ImageSource.cachedBitmap(previewBitmap));
      ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).setScaleAndCenter(scale, center);
    }
  };

  /**
   * Each release recomputes from filteredBitmap using both bounds, so the two sliders combine but
   * a previous sharpening is discarded. Example: lower released at 0.2, then upper at 0.8, gives
   * adjustBitmap(filteredBitmap, 0.8, 0.2).
   */
  private final OnRangeChangedListener lowerListener = new OnRangeChangedListener() {
    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
      lowerBound = leftValue;
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
      scale = ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).getScale();
      center = ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).getCenter();
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
      previewBitmap = FileUtils.adjustBitmap(filteredBitmap, upperBound, lowerBound);
      ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).setImage(ImageSource.cachedBitmap(previewBitmap));
      // gpuImage takes the adjusted bitmap so a following intensity change sharpens on top of
      // these levels.
      if (gpuImage != null) {
        gpuImage.setImage(previewBitmap);
      }
      ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).setScaleAndCenter(scale, center);
    }
  };

  /**
   * Mirrors lowerListener; the argument order to adjustBitmap is upper first, then lower, in both.
   */
  private final OnRangeChangedListener upperListener = new OnRangeChangedListener() {
    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
      upperBound = leftValue;
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
      scale = ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).getScale();
      center = ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).getCenter();
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
      previewBitmap = FileUtils.adjustBitmap(filteredBitmap, upperBound, lowerBound);
      ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).setImage(ImageSource.cachedBitmap(previewBitmap));
      if (gpuImage != null) {
        gpuImage.setImage(previewBitmap);
      }
      ((SubsamplingScaleImageView) getCachedView(ResourceIds.image_photo_effect)).setScaleAndCenter(scale, center);
    }
  };

  /**
   * Listeners are detached while progress is set, so these programmatic setProgress calls do not
   * reach them; this is also the only place the intensity listener is attached.
   */
  private void resetSliders() {
    upperBound = 1.0f;
    lowerBound = 0.0f;
    intensity = 0.0f;

    ((VerticalRangeSeekBar) getCachedView(ResourceIds.seek_bar_lower)).setOnRangeChangedListener(null);
    ((VerticalRangeSeekBar) getCachedView(ResourceIds.seek_bar_upper)).setOnRangeChangedListener(null);

    ((VerticalRangeSeekBar) getCachedView(ResourceIds.seek_bar_lower)).setProgress(lowerBound);
    ((VerticalRangeSeekBar) getCachedView(ResourceIds.seek_bar_upper)).setProgress(upperBound);
    ((RangeSeekBar) getCachedView(ResourceIds.seek_bar_intensity)).setProgress(intensity);

    ((VerticalRangeSeekBar) getCachedView(ResourceIds.seek_bar_lower)).setOnRangeChangedListener(lowerListener);
    ((VerticalRangeSeekBar) getCachedView(ResourceIds.seek_bar_upper)).setOnRangeChangedListener(upperListener);
    ((RangeSeekBar) getCachedView(ResourceIds.seek_bar_intensity)).setOnRangeChangedListener(intensityListener);
  }

  @Override
  public void onDestroy() {
    presenter.onDestroy();

    // Thumbnail bitmaps are recycled and dropped from their items before the full-size ones.
    for (ImageItem imageItem: photoFilterAdapter.getData()) {
      if (imageItem.getBitmap() != null) {
        imageItem.getBitmap().recycle();
      }

      imageItem.setBitmap(null);
    }

    if (sourceBitmap != null) {
      sourceBitmap.recycle();
      sourceBitmap = null;
    }

    if (filteredBitmap != null) {
      filteredBitmap.recycle();
      filteredBitmap = null;
    }

    if (previewBitmap != null) {
      previewBitmap.recycle();
      previewBitmap = null;
    }

    // Releases the image held by GPUImage; it is skipped when GPUImage never started.
    if (gpuImage != null) {
      gpuImage.deleteImage();
    }

    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Views of the destroyed hierarchy must not be returned once a new view is created.
    clearViewCache();
  }

  public final OpenCvLoader getOpenCVLoader() {
    return this.openCVLoader;
  }

  public final FilterAdapter getPhotoFilterAdapter() {
    return this.photoFilterAdapter;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_photo_effect;
  }

  public void clearViewCache() {
    if (viewById != null) {
      viewById.clear();
    }
  }

  /** Saves the adjusted preview if there is one, otherwise the filtered bitmap, over the photo file. */
  public final void saveFile(final Function1<? super String, Unit> saveFileCallback) {
    presenter.addSubscription(Observable.fromCallable(new Callable<Unit>() {
      @Override public final Unit call() throws IOException {
        Bitmap bitmap;
        // A slider or sharpness adjustment takes priority over the plain mode result.
        if (previewBitmap != null) {
          bitmap = previewBitmap;
          if (bitmap != null) {
            BitmapExtensionsKt.saveBitmap(bitmap, photoPath, Bitmap.CompressFormat.JPEG);
            return Unit.INSTANCE;
          }
        } else {
          bitmap = filteredBitmap;
          if (bitmap != null) {
            BitmapExtensionsKt.saveBitmap(bitmap, photoPath, Bitmap.CompressFormat.JPEG);
            return Unit.INSTANCE;
          }
        }
        // Nothing was rendered (OpenCV did not load): the photo stays as it was.
        return Unit.INSTANCE;
      }
    }).compose(RxSchedulers.INSTANCE.ioMainObservableTransformer()).subscribe(new Consumer<Unit>() {
      @Override public final void accept(Unit unit) {
        saveFileCallback.invoke(photoPath);
      }
    }, SaveErrorLogger.INSTANCE));
  }
}
