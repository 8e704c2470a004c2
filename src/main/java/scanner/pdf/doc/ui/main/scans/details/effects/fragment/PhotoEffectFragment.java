/*
 * Lets the user pick an image effect for a saved photo, tune it with two vertical seek bars and
 * write the result back to the photo's file. Control runs from initView to a Glide load sized to
 * the photo view, then to OpenCvLoader, whose onResult converts the bitmap into photoMat and
 * renders one thumbnail per FilterMode for the adapter. An item click runs applyEffect, which
 * draws the effect from a copy of photoMat into sourceBitmap. Releasing a seek bar derives
 * previewBitmap from sourceBitmap with rangeEnd and rangeStart. saveImage writes whatever
 * previewBitmap holds, and every Rx subscription is handed to the presenter.
 */
package scanner.pdf.doc.ui.main.scans.details.effects.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import moxy.presenter.InjectPresenter;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

import m.android.ext.BitmapExtensionsKt;
import m.android.ext.DimensionExtensionsKt;
import m.android.ext.ViewUtils;

import scanner.pdf.doc.R;
import scanner.pdf.doc.imaging.LoadResult;
import scanner.pdf.doc.imaging.LoadStatus;
import scanner.pdf.doc.imaging.OpenCvLoader;
import scanner.pdf.doc.imaging.filter.AdaptiveThresholdFilter;
import scanner.pdf.doc.imaging.filter.BrightnessContrastFilter;
import scanner.pdf.doc.imaging.filter.EnhanceFilter;
import scanner.pdf.doc.imaging.filter.FilterMode;
import scanner.pdf.doc.imaging.filter.GrayscaleFilter;
import scanner.pdf.doc.imaging.filter.ShadowRemovalFilter;
import scanner.pdf.doc.model.ImageItem;
import scanner.pdf.doc.ui.base.view.BaseFragment;
import scanner.pdf.doc.ui.main.polygon.filter.BlurThresholdGroup;
import scanner.pdf.doc.ui.main.polygon.filter.ThresholdBlurGroup;
import scanner.pdf.doc.ui.main.scans.details.crop.filter.FilterAdapter;
import scanner.pdf.doc.ui.main.scans.details.filters.fragment.PhotoFilterPresenter;
import scanner.pdf.doc.ui.main.scans.details.filters.fragment.PhotoFilterView;
import scanner.pdf.doc.util.FileUtils;
import scanner.pdf.doc.util.RxSchedulers;

public final class PhotoEffectFragment extends BaseFragment implements PhotoFilterView, OpenCvLoader.ResultListener {
   /**
    * Single shared factory; its constructor is private, so fragments are made with
    * FACTORY.newInstance and a photo path.
    */
   public static final PhotoEffectFragment.Factory FACTORY = new PhotoEffectFragment.Factory();
   /**
    * Created lazily by findChildView and emptied in onDestroyView, so lookups after the view is
    * recreated go to the new layout instead of views from the destroyed one.
    */
   private HashMap<Integer, View> viewCache;
   /**
    * Current seek-bar values, 0 and 1 at construction and after every resetRange; adjustBitmap
    * receives rangeEnd before rangeStart.
    */
   private float rangeEnd = 1.0F;
   private float rangeStart;
   /**
    * Bitmap that effects are drawn into in place; it starts as the same object as previewBitmap
    * (the Glide result) and is the base for every range adjustment.
    */
   private Bitmap sourceBitmap;
   private String photoPath;
   /**
    * What the photo view shows and what saveImage writes; replaced by each applied effect and by
    * each seek-bar release.
    */
   private Bitmap previewBitmap;
   /**
    * Full-size OpenCV copy of the loaded photo, filled in onResult and only cloned after that
    * until onDestroy releases it.
    */
   private Mat photoMat;
   @InjectPresenter
   public PhotoFilterPresenter presenter;
   public FilterAdapter photoEffectsAdapter;
   public OpenCvLoader openCvLoader;
   /**
    * Both listeners are built in the constructor and reattached by resetRange after it moves the
    * bars.
    */
   private OnRangeChangedListener lowerSeekListener;
   private OnRangeChangedListener upperSeekListener;

   /**
    * Reads the photo path from the arguments and starts the whole load chain. With no arguments or
    * no bundle_photo_path key nothing loads, OpenCV is never started and the effect list stays
    * empty.
    */
   private final void loadPhotoFromArguments() {
      Bundle args = this.getArguments();
      if (args != null) {
         FileUtils.ifNotNull(args, new Function1<Bundle, Unit>() {
            private final void handleArguments(Bundle bundle) {
               if (bundle.containsKey("bundle_photo_path")) {
                  PhotoEffectFragment.this.photoPath = bundle.getString("bundle_photo_path");
                  // Load only after layout so the photo view already has its size.
                  ((PhotoView) PhotoEffectFragment.this.findChildView(ViewIds.imagePhotoEffect)).post(new Runnable() {
                     @Override
                     public final void run() {
                        // Glide decodes the file at a size bounded by the photo view's measured
                        // width and height, and that decoded bitmap is what every later step works
                        // on, including the file saveImage writes.
                        Glide.with(PhotoEffectFragment.this).asBitmap().override(((PhotoView) PhotoEffectFragment.this.findChildView(ViewIds.imagePhotoEffect)).getWidth(), ((PhotoView) PhotoEffectFragment.this.findChildView(ViewIds.imagePhotoEffect)).getHeight()).load(PhotoEffectFragment.this.photoPath).listener(new RequestListener<Bitmap>() {
                           @Override
                           public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                              PhotoEffectFragment.this.previewBitmap = resource;
                              PhotoEffectFragment.this.sourceBitmap = resource;
                              // OpenCV is started only once a bitmap exists, because
                              // onResult converts previewBitmap right away.
                              PhotoEffectFragment.this.getOpenCvLoader().load(PhotoEffectFragment.this);
                              // Returning false lets Glide still put the bitmap into the PhotoView
                              // target.
                              return false;
                           }

                           @Override
                           public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                              // On failure nothing is stored and OpenCV is never started, so no
                              // effects or seek bars appear, while Glide handles the target as
                              // usual.
                              return false;
                           }
                        }).into((PhotoView) PhotoEffectFragment.this.findChildView(ViewIds.imagePhotoEffect));
                     }
                  });
               }

            }

            @Override
            public Unit invoke(Bundle bundle) {
               this.handleArguments(bundle);
               return Unit.INSTANCE;
            }
         });
      }

   }

   /**
    * Attaches the adapter and its click handler, then sets the bars to 0 and 1 before adding
    * listeners, so those first setProgress calls cannot fire them.
    */
   private final void setupViews() {
      RecyclerView recycler = (RecyclerView) this.findChildView(ViewIds.recycleEffects);
      recycler.setAdapter(this.photoEffectsAdapter);
      ((RecyclerView) this.findChildView(ViewIds.recycleEffects)).setItemAnimator(null);
      this.photoEffectsAdapter.setOnItemClickListener(new OnItemClickListener() {
         @Override
         public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            ImageItem item = PhotoEffectFragment.this.getPhotoEffectsAdapter().getItem(position);
            // Mark only the clicked effect as selected.
            for (ImageItem other : PhotoEffectFragment.this.getPhotoEffectsAdapter().getData()) {
               // Selection is matched by filter mode, which no two items share, so none are selected
               // together.
               other.setSelected(item.getFilter() == other.getFilter());
            }

            // A full refresh redraws every item's selection state; item animations were switched
            // off above.
            PhotoEffectFragment.this.getPhotoEffectsAdapter().notifyDataSetChanged();
            // Clicking the item that is already selected renders it again from photoMat and resets
            // the range as well.
            PhotoEffectFragment.this.applyEffect(item.getFilter());
         }
      });
      RecyclerView sameRecycler = (RecyclerView) this.findChildView(ViewIds.recycleEffects);
      sameRecycler.setAdapter(this.photoEffectsAdapter);
      ((RecyclerView) this.findChildView(ViewIds.recycleEffects)).setItemAnimator(null);
      ((VerticalRangeSeekBar) this.findChildView(ViewIds.rangeStartSeekBar)).setProgress(0.0F);
      ((VerticalRangeSeekBar) this.findChildView(ViewIds.rangeEndSeekBar)).setProgress(1.0F);
      ((VerticalRangeSeekBar) this.findChildView(ViewIds.rangeStartSeekBar)).setOnRangeChangedListener(this.lowerSeekListener);
      ((VerticalRangeSeekBar) this.findChildView(ViewIds.rangeEndSeekBar)).setOnRangeChangedListener(this.upperSeekListener);
   }

   /**
    * Resets the range, then renders effectType from a clone of photoMat into sourceBitmap in the
    * callable and shows it in the subscriber. Exceptions thrown in the callable go to
    * EffectErrorLogger instead of reaching the view.
    */
   private final void applyEffect(FilterMode effectType) {
      // Resetting first keeps rangeStart and rangeEnd in step with the bars, which now show 0 and
      // 1 for the fresh effect.
      this.resetRange();
      Disposable disposable = Observable.fromCallable(new Callable<Bitmap>() {
         @Override
         public final Bitmap call() {
            Mat matCopy;
            if (PhotoEffectFragment.this.photoMat != null) {
               // Rendering from a clone leaves photoMat untouched for the next effect, so effects
               // never compound; the clone is released right after use.
               matCopy = PhotoEffectFragment.this.photoMat.clone();
            } else {
               matCopy = null;
            }

            // The effect is rendered into the source bitmap.
            PhotoEffectFragment.this.renderEffect(matCopy, effectType, PhotoEffectFragment.this.sourceBitmap);
            matCopy.release();
            // The emitted bitmap is sourceBitmap itself, so after the subscriber runs
            // previewBitmap and sourceBitmap are the same object again.
            return PhotoEffectFragment.this.sourceBitmap;
         }
      }).compose(RxSchedulers.ioMainObservableTransformer()).subscribe(new Consumer<Bitmap>() {
         @Override
         public final void accept(Bitmap bitmap) {
            // The new effect replaces an older range result, so saving writes what is shown.
            PhotoEffectFragment.this.previewBitmap = bitmap;
            ((PhotoView) PhotoEffectFragment.this.findChildView(ViewIds.imagePhotoEffect)).setImageBitmap(bitmap);
         }
      }, EffectErrorLogger.INSTANCE);
      // The presenter holds the disposable along with its other subscriptions.
      this.presenter.addSubscription(disposable);
   }

   /**
    * Puts both stored values and both bars back to 0 and 1 without running the listeners.
    */
   private final void resetRange() {
      this.rangeEnd = 1.0F;
      this.rangeStart = 0.0F;
      // Detach listeners so resetting the progress does not trigger them.
      ((VerticalRangeSeekBar) this.findChildView(ViewIds.rangeStartSeekBar)).setOnRangeChangedListener(null);
      ((VerticalRangeSeekBar) this.findChildView(ViewIds.rangeEndSeekBar)).setOnRangeChangedListener(null);
      ((VerticalRangeSeekBar) this.findChildView(ViewIds.rangeStartSeekBar)).setProgress(this.rangeStart);
      ((VerticalRangeSeekBar) this.findChildView(ViewIds.rangeEndSeekBar)).setProgress(this.rangeEnd);
      ((VerticalRangeSeekBar) this.findChildView(ViewIds.rangeStartSeekBar)).setOnRangeChangedListener(this.lowerSeekListener);
      ((VerticalRangeSeekBar) this.findChildView(ViewIds.rangeEndSeekBar)).setOnRangeChangedListener(this.upperSeekListener);
   }

   @Override
   protected void initView(Bundle savedInstanceState) {
      // setupViews must run first: it attaches the adapter that onResult later fills and the
      // listeners the bars rely on.
      this.setupViews();
      this.loadPhotoFromArguments();
   }

   public void clearViewCache() {
      HashMap<Integer, View> cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_photo_effect;
   }

   @Override
   public void onDestroy() {
      // Recycles every thumbnail bitmap made in onResult and clears it from its item.
      for (ImageItem item : this.photoEffectsAdapter.getData()) {
         Bitmap bitmap = item.getBitmap();
         if (bitmap != null) {
            bitmap.recycle();
         }

         item.setBitmap(null);
      }

      Mat mat = this.photoMat;
      if (mat != null) {
         mat.release();
      }

      // The two full-size bitmaps are only dereferenced here.
      this.previewBitmap = null;
      this.sourceBitmap = null;
      super.onDestroy();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   // Looks up a child view by id and caches it.
   public View findChildView(int id) {
      // Returns null while the fragment has no view, and nothing is cached then. A null from
      // findViewById is stored, but the next call looks it up again because get returns null for
      // it.
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public final OpenCvLoader getOpenCvLoader() {
      return this.openCvLoader;
   }

   public final FilterAdapter getPhotoEffectsAdapter() {
      return this.photoEffectsAdapter;
   }

   @Override
   public void onResult(LoadResult result) {
      // Only LOADED is handled; any other status returns without building effects or showing the
      // footer.
      if (result.getStatus() == LoadStatus.LOADED) {
         // photoMat exists from here on, but holds pixels only once the callable's bitmapToMat has
         // run.
         this.photoMat = new Mat();
         Disposable disposable = Observable.fromCallable(new Callable<List<ImageItem>>() {
            @Override
            public final List<ImageItem> call() {
               Utils.bitmapToMat(PhotoEffectFragment.this.previewBitmap, PhotoEffectFragment.this.photoMat);
               List<ImageItem> photosList = new ArrayList<>();
               // Every effect thumbnail is rendered from this one scaled copy, requested at
               // dpToPx(85) on each side, instead of from the full-size photo.
               Bitmap thumbnail = FileUtils.scaleBitmap(PhotoEffectFragment.this.previewBitmap, DimensionExtensionsKt.dpToPx(85), DimensionExtensionsKt.dpToPx(85));
               Mat thumbMat = new Mat();
               Utils.bitmapToMat(thumbnail, thumbMat);

               // Render a thumbnail preview for every effect.
               for (FilterMode effectType : FilterMode.values()) {
                  // Each effect gets its own ARGB_8888 bitmap of the thumbnail's size, which
                  // onDestroy recycles later.
                  Bitmap effectBitmap = Bitmap.createBitmap(thumbnail.getWidth(), thumbnail.getHeight(), Bitmap.Config.ARGB_8888);
                  Mat matClone = thumbMat.clone();
                  PhotoEffectFragment.this.renderEffect(matClone, effectType, effectBitmap);
                  ImageItem item = new ImageItem();
                  item.setFilter(effectType);
                  item.setBitmap(effectBitmap);
                  photosList.add(item);
                  matClone.release();
               }

               if (thumbnail != null) {
                  thumbnail.recycle();
               }

               thumbMat.release();
               // The first item in enum order starts selected; first throws on an empty list,
               // which cannot happen while FilterMode has constants.
               CollectionsKt.first(photosList).setSelected(true);
               return photosList;
            }
         }).compose(RxSchedulers.ioMainObservableTransformer()).subscribe(new Consumer<List<ImageItem>>() {
            @Override
            public final void accept(List<ImageItem> photosList) {
               // The new list replaces the adapter data, then the footer is shown and both
               // seek-bar containers slide to translationX 0.
               PhotoEffectFragment.this.getPhotoEffectsAdapter().setList(photosList);
               FrameLayout footer = (FrameLayout) PhotoEffectFragment.this.findChildView(ViewIds.containerFooter);
               ViewUtils.show(footer);
               ((LinearLayout) PhotoEffectFragment.this.findChildView(ViewIds.firstSeekBarContainer)).animate().translationX(0.0F);
               ((LinearLayout) PhotoEffectFragment.this.findChildView(ViewIds.secondSeekBarContainer)).animate().translationX(0.0F);
            }
         }, OpenCvErrorLogger.INSTANCE);
         this.presenter.addSubscription(disposable);
      }
   }

   /**
    * Writes previewBitmap as a JPEG to photoPath, then passes photoPath to saveFileCallback. If
    * previewBitmap is null the callable returns null, which RxJava 3 signals as a
    * NullPointerException, so SaveErrorLogger prints it and the callback is skipped; an
    * IOException from saveBitmap takes the same route.
    */
   public final void saveImage(Function1<? super String, Unit> saveFileCallback) {
      Disposable disposable = Observable.fromCallable(new Callable<Unit>() {
         @Override
         public final Unit call() throws IOException {
            // Read once into a local, so the null check and the write use the same bitmap.
            Bitmap preview = PhotoEffectFragment.this.previewBitmap;
            Unit result;
            if (preview != null) {
               BitmapExtensionsKt.saveBitmap(preview, PhotoEffectFragment.this.photoPath, Bitmap.CompressFormat.JPEG);
               result = Unit.INSTANCE;
            } else {
               result = null;
            }

            return result;
         }
      }).compose(RxSchedulers.ioMainObservableTransformer()).subscribe(new Consumer<Unit>() {
         @Override
         public final void accept(Unit it) {
            saveFileCallback.invoke(PhotoEffectFragment.this.photoPath);
         }
      }, SaveErrorLogger.INSTANCE);
      this.presenter.addSubscription(disposable);
   }

   /**
    * Builds both seek-bar listeners before any view exists; setupViews and resetRange attach them.
    */
   public PhotoEffectFragment() {
      // Records the lower value; the preview is rebuilt when the thumb is released.
      this.lowerSeekListener = new OnRangeChangedListener() {
         @Override
         public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
            PhotoEffectFragment.this.rangeStart = leftValue;
         }

         @Override
         public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
         }

         @Override
         public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            // adjustBitmap always starts from sourceBitmap, so repeated drags do not stack. Note
            // that rangeEnd is passed before rangeStart.
            PhotoEffectFragment.this.previewBitmap = FileUtils.adjustBitmap(PhotoEffectFragment.this.sourceBitmap, PhotoEffectFragment.this.rangeEnd, PhotoEffectFragment.this.rangeStart);
            ((PhotoView) PhotoEffectFragment.this.findChildView(ViewIds.imagePhotoEffect)).setImageBitmap(PhotoEffectFragment.this.previewBitmap);
         }
      };
      // Records the upper value; the preview is rebuilt when the thumb is released.
      this.upperSeekListener = new OnRangeChangedListener() {
         @Override
         public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
            // Each bar reports its value through leftValue, which is why this is stored as rangeEnd.
            PhotoEffectFragment.this.rangeEnd = leftValue;
         }

         @Override
         public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
         }

         @Override
         public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            // Same computation as the lower bar, so releasing either thumb gives one result for
            // the same pair of values.
            PhotoEffectFragment.this.previewBitmap = FileUtils.adjustBitmap(PhotoEffectFragment.this.sourceBitmap, PhotoEffectFragment.this.rangeEnd, PhotoEffectFragment.this.rangeStart);
            ((PhotoView) PhotoEffectFragment.this.findChildView(ViewIds.imagePhotoEffect)).setImageBitmap(PhotoEffectFragment.this.previewBitmap);
         }
      };
   }

   /**
    * Draws mat into target, then the filter mode over it with the live filter screen's filters:
    * OpenCV for the most, GPUImage for B&W 1 to 5 (left unfiltered where GPUImage cannot start).
    */
   private void renderEffect(Mat mat, FilterMode filterMode, Bitmap target) {
      // target is overwritten with the mat first, so each filter reads the unfiltered pixels and
      // ORIGINAL needs no further step.
      Utils.matToBitmap(mat, target);
      Bitmap result;
      switch (filterMode) {
         case MAGIC:
            result = EnhanceFilter.INSTANCE.apply(target);
            break;
         case NO_SHADOW:
            result = ShadowRemovalFilter.INSTANCE.removeShadow(target);
            break;
         case BW:
            result = AdaptiveThresholdFilter.INSTANCE.apply(target);
            break;
         case BW1:
            result = renderGpu(target, new BlurThresholdGroup(3.0f));
            break;
         // For example, BW2 becomes a BlurThresholdGroup built with 24.0f and run through
         // renderGpu; BW1 to BW4 differ only in that constructor value.
         case BW2:
            result = renderGpu(target, new BlurThresholdGroup(24.0f));
            break;
         case BW3:
            result = renderGpu(target, new BlurThresholdGroup(65.0f));
            break;
         case BW4:
            result = renderGpu(target, new BlurThresholdGroup(120.0f));
            break;
         case BW5:
            result = renderGpu(target, new ThresholdBlurGroup(5.0f));
            break;
         case GRAY:
            result = GrayscaleFilter.INSTANCE.apply(target);
            break;
         case LIGHTEN:
            result = BrightnessContrastFilter.INSTANCE.apply(target);
            break;
         case ORIGINAL:
         default:
            result = null;
            break;
      }
      // A null result, from ORIGINAL or a failed GPU render, leaves target as the plain copy.
      // Otherwise the result is drawn at the top-left corner and then recycled, which relies on
      // each filter returning a bitmap other than target.
      if (result != null) {
         new Canvas(target).drawBitmap(result, 0f, 0f, null);
         result.recycle();
      }
   }

   /**
    * A new GPUImage is created on every call. requireContext throws IllegalStateException when the
    * fragment is not attached, and this catch turns that into null too, the same as a GPUImage
    * failure.
    */
   private Bitmap renderGpu(Bitmap bitmap, jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter filter) {
      try {
         GPUImage gpuImage = new GPUImage(requireContext());
         gpuImage.setFilter(filter);
         return gpuImage.getBitmapWithFilterApplied(bitmap);
      } catch (IllegalStateException e) {
         e.printStackTrace();
         return null;
      }
   }

   public static final class Factory {
      /**
       * Stores the path under the key that loadPhotoFromArguments reads back.
       */
      public final PhotoEffectFragment newInstance(String photoPath) {
         Bundle bundle = new Bundle();
         bundle.putString("bundle_photo_path", photoPath);
         PhotoEffectFragment fragment = new PhotoEffectFragment();
         fragment.setArguments(bundle);
         return fragment;
      }

      private Factory() {
      }
   }
}
