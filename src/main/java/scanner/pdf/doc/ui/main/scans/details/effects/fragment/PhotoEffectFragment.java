package scanner.pdf.doc.ui.main.scans.details.effects.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import moxy.presenter.InjectPresenter;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ViewIds;
import scanner.pdf.doc.di.module.ImageLoader;
import scanner.pdf.doc.models.effects.EffectType;
import scanner.pdf.doc.models.items.effects.EffectItem;
import scanner.pdf.doc.presentation.base.presenter.BasePresenter;
import scanner.pdf.doc.ui.base.view.BaseFragment;
import scanner.pdf.doc.ui.base.view.EffectsView;
import scanner.pdf.doc.ui.main.scans.details.crop.adapter.CropConfig;
import scanner.pdf.doc.utils.EffectProcessor;
import scanner.pdf.doc.utils.ImageUtils;
import scanner.pdf.doc.utils.Schedulers;
import scanner.pdf.doc.utils.opencv.OpenCvLoader;
import scanner.pdf.doc.utils.opencv.OpenCvStatus;
import scanner.pdf.doc.utils.opencv.OpenCvStatusModel;

/**
 * Shows one photo with an effects strip and two vertical seek bars bounding an adjustment range.
 * The range runs from 0 to 1, and a newly picked effect resets it to the full span.
 */
public final class PhotoEffectFragment extends BaseFragment implements EffectsView, OpenCvLoader.OpenCvStatusListener {
   /**
    * Use FACTORY.newInstance so the photo path ends up under the key that loadPhotoFromArguments
    * reads.
    */
   public static final PhotoEffectFragment.Factory FACTORY = new PhotoEffectFragment.Factory(null);
   private HashMap viewCache;
   private float rangeEnd = 1.0F;
   private float rangeStart;
   private Bitmap sourceBitmap;
   private String photoPath;
   private Bitmap previewBitmap;
   private Mat photoMat;
   @InjectPresenter
   public PhotoEffectPresenter presenter;
   public CropConfig photoEffectsAdapter;
   public OpenCvLoader openCvLoader;
   private OnRangeChangedListener lowerSeekListener;
   private OnRangeChangedListener upperSeekListener;

   private final void loadPhotoFromArguments() {
      Bundle args = this.getArguments();
      if (args != null) {
         ImageUtils.withArguments(args, new Function1<Bundle, Unit>() {
            private final void handleArguments(Bundle it) {
               // Without a path nothing loads, OpenCV is never started, and the effects list stays
               // empty.
               if (it.containsKey("bundle_photo_path")) {
                  PhotoEffectFragment.this.photoPath = it.getString("bundle_photo_path");
                  // Load only after layout so the photo view already has its size.
                  ((PhotoView) PhotoEffectFragment.this.findChildView(ViewIds.imagePhotoEffect)).post(new Runnable() {
                     @Override
                     public final void run() {
                        // The bitmap is sized to the photo view, so all effect work runs on a
                        // display-sized bitmap, not the full file.
                        ImageLoader.with(PhotoEffectFragment.this).asBitmap().override(((PhotoView) PhotoEffectFragment.this.findChildView(ViewIds.imagePhotoEffect)).getWidth(), ((PhotoView) PhotoEffectFragment.this.findChildView(ViewIds.imagePhotoEffect)).getHeight()).load(PhotoEffectFragment.this.photoPath).listener(new RequestListener<Bitmap>() {
                           @Override
                           public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                              PhotoEffectFragment.this.previewBitmap = resource;
                              // Both fields point at the same bitmap at first, so an effect drawn
                              // into sourceBitmap also shows up in previewBitmap until a seek bar
                              // replaces it.
                              PhotoEffectFragment.this.sourceBitmap = resource;
                              // OpenCV is started only once a bitmap exists, because
                              // onOpenCvStatus converts previewBitmap right away.
                              PhotoEffectFragment.this.getOpenCvLoader().load(PhotoEffectFragment.this);
                              // Returning false lets Glide still put the bitmap into the photo
                              // view.
                              return false;
                           }

                           @Override
                           public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                              // On failure Glide shows its own error and OpenCV is never loaded,
                              // so no effects appear.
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

   private final void setupViews() {
      RecyclerView recycler = (RecyclerView) this.findChildView(ViewIds.recycleEffects);
      CropConfig adapter = this.photoEffectsAdapter;
      recycler.setAdapter(adapter);
      ((RecyclerView) this.findChildView(ViewIds.recycleEffects)).setItemAnimator(null);
      adapter = this.photoEffectsAdapter;
      adapter.setOnItemClickListener(new OnItemClickListener() {
         @Override
         public final void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
            EffectItem item = (EffectItem) PhotoEffectFragment.this.getPhotoEffectsAdapter().getItem(position);
            // Mark only the clicked effect as selected.
            for (EffectItem other : PhotoEffectFragment.this.getPhotoEffectsAdapter().getData()) {
               // Selection is matched by title, so effects that share a title would be selected
               // together.
               other.setSelected(Intrinsics.areEqual(item.getTitle(), other.getTitle()));
            }

            PhotoEffectFragment.this.getPhotoEffectsAdapter().notifyDataSetChanged();
            PhotoEffectFragment.this.applyEffect(item.getEffectType());
         }
      });
      RecyclerView sameRecycler = (RecyclerView) this.findChildView(ViewIds.recycleEffects);
      adapter = this.photoEffectsAdapter;
      sameRecycler.setAdapter(adapter);
      ((RecyclerView) this.findChildView(ViewIds.recycleEffects)).setItemAnimator(null);
      ((VerticalRangeSeekBar) this.findChildView(ViewIds.rangeStartSeekBar)).setProgress(0.0F);
      ((VerticalRangeSeekBar) this.findChildView(ViewIds.rangeEndSeekBar)).setProgress(1.0F);
      ((VerticalRangeSeekBar) this.findChildView(ViewIds.rangeStartSeekBar)).setOnRangeChangedListener(this.lowerSeekListener);
      ((VerticalRangeSeekBar) this.findChildView(ViewIds.rangeEndSeekBar)).setOnRangeChangedListener(this.upperSeekListener);
   }

   /**
    * Resets the seek bars first, so a new effect always starts from the full range.
    */
   private final void applyEffect(EffectType effectType) {
      this.resetRange();
      BasePresenter presenter = this.presenter;
      Disposable disposable = Observable.fromCallable(new Callable<Bitmap>() {
         @Override
         public final Bitmap call() {
            Mat matCopy;
            if (PhotoEffectFragment.this.photoMat != null) {
               // Works on a clone so photoMat stays the untouched original for the next effect.
               matCopy = PhotoEffectFragment.this.photoMat.clone();
            } else {
               matCopy = null;
            }

            // The effect is rendered into the source bitmap.
            EffectProcessor.INSTANCE.apply(matCopy, effectType, 2.0D, 9.0D, 1.0F, PhotoEffectFragment.this.sourceBitmap);
            // The clone holds native memory and has to be released here.
            matCopy.release();
            return PhotoEffectFragment.this.sourceBitmap;
         }
      }).g(Schedulers.AppSchedulers.applySchedulers()).subscribe(new Consumer<Bitmap>() {
         @Override
         public final void accept(Bitmap it) {
            ((PhotoView) PhotoEffectFragment.this.findChildView(ViewIds.imagePhotoEffect)).setImageBitmap(it);
         }
      }, EffectErrorLogger.INSTANCE);
      presenter.addDisposable(disposable);
   }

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
   protected void onViewCreated(Bundle savedInstanceState) {
      // The adapter and seek listeners are attached before the photo load begins, since that load
      // is what later fills the adapter.
      this.setupViews();
      this.loadPhotoFromArguments();
   }

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public int getLayoutResId() {
      return R.layout.fragment_photo_effect;
   }

   @Override
   public void onDestroy() {
      // Effect thumbnails are owned by the items, so they are recycled here. The Mat needs an
      // explicit release because its memory is native.
      BaseQuickAdapter adapter = this.photoEffectsAdapter;
      for (EffectItem item : (List<EffectItem>) adapter.getData()) {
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

      // These are only dropped, not recycled: the first one came from the Glide request.
      this.previewBitmap = null;
      this.sourceBitmap = null;
      super.onDestroy();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cached views belong to the destroyed hierarchy, and a recreated view would otherwise get
      // stale references.
      this.clearViewCache();
   }

   // Looks up a child view by id and caches it.
   public View findChildView(int id) {
      // Valid only while the view exists. Callers cast and use the result without a null check.
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View) this.viewCache.get(id);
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

   public final CropConfig getPhotoEffectsAdapter() {
      return this.photoEffectsAdapter;
   }

   @Override
   public void onOpenCvStatus(OpenCvStatusModel openCvStatusModel) {
      // Any status other than LOADED is ignored, so effects only appear once OpenCV is ready.
      if (openCvStatusModel.getStatus() == OpenCvStatus.LOADED) {
         this.photoMat = new Mat();
         BasePresenter presenter = this.presenter;
         Disposable disposable = Observable.fromCallable(new Callable<List<EffectItem>>() {
            @Override
            public final List<EffectItem> call() {
               // Fills photoMat from previewBitmap, which at this point is still the unmodified
               // loaded photo.
               Utils.bitmapToMat(PhotoEffectFragment.this.previewBitmap, PhotoEffectFragment.this.photoMat);
               List<EffectItem> photosList = new ArrayList<>();
               Bitmap preview = PhotoEffectFragment.this.previewBitmap;
               Bitmap thumbnail = ImageUtils.scale(preview, q.a.a.h_2.a(85), q.a.a.h_2.a(85));
               Mat thumbMat = new Mat();
               Utils.bitmapToMat(thumbnail, thumbMat);

               // Render a thumbnail preview for every effect.
               for (EffectType effectType : EffectType.values()) {
                  Integer width;
                  if (thumbnail != null) {
                     width = thumbnail.getWidth();
                  } else {
                     width = null;
                  }

                  Integer height = null;
                  if (thumbnail != null) {
                     height = thumbnail.getHeight();
                  }

                  Bitmap effectBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                  // Each effect gets its own clone and its own ARGB_8888 bitmap, so thumbnails
                  // never stack effects on each other.
                  Mat matClone = thumbMat.clone();
                  EffectProcessor.INSTANCE.apply(matClone, effectType, 2.0D, 9.0D, 1.0F, effectBitmap);
                  EffectItem item = new EffectItem();
                  item.setEffectType(effectType);
                  item.setBitmap(effectBitmap);
                  item.setTitle(effectType.getTitle());
                  photosList.add(item);
                  matClone.release();
               }

               if (thumbnail != null) {
                  // The scaled thumbnail can be recycled after the loop because every item holds a
                  // separate bitmap.
                  thumbnail.recycle();
               }

               thumbMat.release();
               l.t.j_2.w(photosList).setSelected(true);
               return photosList;
            }
         }).g(Schedulers.AppSchedulers.applySchedulers()).subscribe(new Consumer<List<EffectItem>>() {
            @Override
            public final void accept(List<EffectItem> photosList) {
               PhotoEffectFragment.this.getPhotoEffectsAdapter().n0(photosList);
               FrameLayout footer = (FrameLayout) PhotoEffectFragment.this.findChildView(ViewIds.containerFooter);
               q.a.a.j_2.d(footer);
               ((LinearLayout) PhotoEffectFragment.this.findChildView(ViewIds.firstSeekBarContainer)).animate().translationX(0.0F);
               ((LinearLayout) PhotoEffectFragment.this.findChildView(ViewIds.secondSeekBarContainer)).animate().translationX(0.0F);
            }
         }, OpenCvErrorLogger.INSTANCE);
         presenter.addDisposable(disposable);
      }
   }

   /**
    * Writes previewBitmap over the file at photoPath, then passes that same path to the callback.
    */
   public final void saveImage(Function1<? super String, Unit> saveFileCallback) {
      BasePresenter presenter = this.presenter;
      Disposable disposable = Observable.fromCallable(new Callable<Unit>() {
         @Override
         public final Unit call() throws IOException {
            Bitmap preview = PhotoEffectFragment.this.previewBitmap;
            Unit result;
            if (preview != null) {
               q.a.a.b.b(preview, PhotoEffectFragment.this.photoPath, null, 2, null);
               result = Unit.INSTANCE;
            } else {
               // RxJava treats a null from fromCallable as an error. With no preview, the callback
               // is skipped and SaveErrorLogger receives a NullPointerException.
               result = null;
            }

            return result;
         }
      }).g(Schedulers.AppSchedulers.applySchedulers()).subscribe(new Consumer<Unit>() {
         @Override
         public final void accept(Unit it) {
            saveFileCallback.invoke(PhotoEffectFragment.this.photoPath);
         }
      }, SaveErrorLogger.INSTANCE);
      presenter.addDisposable(disposable);
   }

   public PhotoEffectFragment() {
      // Records the lower value; the preview is rebuilt when the thumb is released.
      this.lowerSeekListener = new OnRangeChangedListener() {
         @Override
         public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
            PhotoEffectFragment.this.rangeStart = min;
         }

         @Override
         public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
         }

         @Override
         public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            Bitmap source = PhotoEffectFragment.this.sourceBitmap;
            // applyRange always starts from sourceBitmap, so repeated drags do not stack. Note
            // that rangeEnd is passed before rangeStart.
            PhotoEffectFragment.this.previewBitmap = ImageUtils.applyRange(source, PhotoEffectFragment.this.rangeEnd, PhotoEffectFragment.this.rangeStart);
            ((PhotoView) PhotoEffectFragment.this.findChildView(ViewIds.imagePhotoEffect)).setImageBitmap(PhotoEffectFragment.this.previewBitmap);
         }
      };
      // Records the upper value; the preview is rebuilt when the thumb is released.
      this.upperSeekListener = new OnRangeChangedListener() {
         @Override
         public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
            // Each bar reports its value through min, which is why this is stored as rangeEnd.
            PhotoEffectFragment.this.rangeEnd = min;
         }

         @Override
         public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
         }

         @Override
         public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            Bitmap source = PhotoEffectFragment.this.sourceBitmap;
            PhotoEffectFragment.this.previewBitmap = ImageUtils.applyRange(source, PhotoEffectFragment.this.rangeEnd, PhotoEffectFragment.this.rangeStart);
            ((PhotoView) PhotoEffectFragment.this.findChildView(ViewIds.imagePhotoEffect)).setImageBitmap(PhotoEffectFragment.this.previewBitmap);
         }
      };
   }

   public static final class Factory {
      public final PhotoEffectFragment newInstance(String photoPath) {
         Bundle bundle = new Bundle();
         bundle.putString("bundle_photo_path", photoPath);
         PhotoEffectFragment fragment = new PhotoEffectFragment();
         fragment.setArguments(bundle);
         return fragment;
      }

      private Factory() {
      }

      public Factory(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
