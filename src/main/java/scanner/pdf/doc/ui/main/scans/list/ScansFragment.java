/*
 * Shows the stored scans in a list and drives the screens around them: camera, gallery, crop,
 * photo details, PDF view, external viewers, sharing, and saving to a chosen folder. initView
 * wires the views, asks for camera and image permissions, loads scans through the presenter once
 * all of them are granted, forwards search text from the event bus, and opens crop when the host
 * activity carries a shared image. In onActivityResult, gallery picks go to crop, and crop or
 * camera images are copied into the scans directory and passed to createScan. selectedScan carries
 * a row's button tap over to the dialog or folder-pick result that follows.
 */
package scanner.pdf.doc.ui.main.scans.list;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fondesa.kpermissions.PermissionStatus;
import com.fondesa.kpermissions.PermissionStatusKt;
import com.fondesa.kpermissions.extension.PermissionsBuilderKt;
import com.fondesa.kpermissions.request.PermissionRequest;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import m.android.ext.FragmentExtensionsKt;
import m.android.ext.ToastUtilsKt;
import m.android.ext.ViewUtils;

import moxy.presenter.InjectPresenter;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ResourceIds;
import scanner.pdf.doc.common.SearchText;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.ui.base.view.BaseDialogView;
import scanner.pdf.doc.ui.base.view.BaseFragment;
import scanner.pdf.doc.ui.main.camera.CameraActivity;
import scanner.pdf.doc.ui.main.gallery.GalleryActivity;
import scanner.pdf.doc.ui.main.gallery.loader.ImageQuery;
import scanner.pdf.doc.ui.main.pdf.PdfViewActivity;
import scanner.pdf.doc.ui.main.scans.details.DetailsPhotoActivity;
import scanner.pdf.doc.ui.main.scans.details.crop.CropPhotoActivity;
import scanner.pdf.doc.util.FileUtils;
import scanner.pdf.doc.util.RxSchedulers;

public final class ScansFragment extends BaseFragment implements ScansView {

   /**
    * This field is dereferenced by setupViews, showScans, showScanDeleted and onResume, so it must
    * be set before any of them runs, or they throw NullPointerException.
    */
   public ScansAdapter scansAdapter;
   public ImageQuery galleryPicker;
   /**
    * Holds the row whose child button was tapped last. Rename, delete, share and the folder-pick
    * result read it, and showScanDeleted clears it. A plain row tap does not change it.
    */
   private ScanEntity selectedScan;
   /**
    * Maps a view id (boxed Integer) to the View found for it. The map is created on first lookup
    * and emptied in onDestroyView.
    */
   private HashMap viewCache;
   @InjectPresenter
   public ScansPresenter presenter;

   /**
    * Static accessor used by the anonymous listeners below to read the selection.
    */
   public static final ScanEntity getSelectedScan(ScansFragment fragment) {
      return fragment.selectedScan;
   }

   /**
    * Static accessor used by the child click listener to store the tapped row.
    */
   public static final void setSelectedScan(ScansFragment fragment, ScanEntity scan) {
      fragment.selectedScan = scan;
   }

   /**
    * Deletes the whole cache directory, including the directory itself, but only when it exists
    * and lists at least one entry. An empty directory, or one whose listing returns null, is left
    * alone.
    */
   private final void clearCacheDir() {
      Activity activity = requireActivity();
      File dir = activity.getCacheDir();
      if (dir != null && dir.isDirectory()) {
         String[] children = dir.list();
         if (children != null && children.length != 0) {
            FilesKt.deleteRecursively(dir);
         }
      }

   }

   /**
    * Wires the two launch buttons, pull-to-refresh, the recycler and both row listeners. Every
    * view comes from findViewCached, which returns null when the fragment has no root view, so
    * this needs an inflated layout.
    */
   private final void setupViews() {
      ViewUtils.onClick((AppCompatImageView) findViewCached(ResourceIds.btn_camera), new Function1() {
         public final void launchCamera(AppCompatImageView view) {
            // CameraIntentConfig has an empty body, so the camera screen gets no extras. Its
            // images return under request 21 and go through the copy branch of onActivityResult.
            Function1 configure = CameraIntentConfig.instance;
            FragmentActivity activity = Objects.requireNonNull(ScansFragment.this.getActivity());
            Intent intent = new Intent(activity, CameraActivity.class);
            configure.invoke(intent);
            ScansFragment.this.startActivityForResult(intent, 21);
         }

         @Override
         public Object invoke(Object view) {
            this.launchCamera((AppCompatImageView) view);
            return Unit.INSTANCE;
         }
      });
      ViewUtils.onClick((AppCompatImageView) findViewCached(ResourceIds.btn_gallery), new Function1() {
         public final void launchGallery(AppCompatImageView view) {
            // GalleryIntentConfig adds nothing to the intent. The result returns under request 14
            // and is forwarded to the crop screen.
            Function1 configure = GalleryIntentConfig.instance;
            FragmentActivity activity = Objects.requireNonNull(ScansFragment.this.getActivity());
            Intent intent = new Intent(activity, GalleryActivity.class);
            configure.invoke(intent);
            ScansFragment.this.startActivityForResult(intent, 14);
         }

         @Override
         public Object invoke(Object view) {
            this.launchGallery((AppCompatImageView) view);
            return Unit.INSTANCE;
         }
      });
      ((SwipeRefreshLayout) findViewCached(ResourceIds.swipe_layout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public final void onRefresh() {
            // Asks the presenter to reload and stops the spinner at once, without waiting for new
            // rows. setPlaceholderVisible also stops it when showScans runs.
            ScansFragment.this.getPresenter().loadScans();
            SwipeRefreshLayout layout = (SwipeRefreshLayout) ScansFragment.this.findViewCached(ResourceIds.swipe_layout);
            layout.setRefreshing(false);
         }
      });
      RecyclerView recycler = (RecyclerView) findViewCached(ResourceIds.recycle_scans);
      recycler.setAdapter(this.scansAdapter);
      recycler = (RecyclerView) findViewCached(ResourceIds.recycle_scans);
      // Vertical and not reversed, so the first item of the list sits at the top.
      recycler.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
      // Registers the row buttons whose taps go to the child click listener below instead of the
      // plain item click listener.
      this.scansAdapter.addChildClickViewIds(new int[]{R.id.btn_delete, R.id.btn_change_title, R.id.btn_delete, R.id.btn_share, R.id.btn_save});
      this.scansAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
         @Override
         public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            ScansFragment.this.requireActivity().invalidateOptionsMenu();
            // The selection is stored before the switch so that each branch, and any later dialog
            // or activity result, reads the row that was tapped.
            ScansFragment.setSelectedScan(ScansFragment.this, ScansFragment.this.getScansAdapter().getItem(position));
            // Stays null unless the share branch for a non-jpg scan finds a file type to map.
            String mimeType = null;
            switch (view.getId()) {
            case R.id.btn_change_title: {
               ScanEntity scan = ScansFragment.getSelectedScan(ScansFragment.this);
               // The dialog is prefilled with the current name, or with nothing when no row is
               // selected.
               ScansFragment.this.showFileTitleDialog(scan != null ? scan.getName() : null, new Function1() {
                  public final void renameScan(String newTitle) {
                     ScanEntity selected = ScansFragment.getSelectedScan(ScansFragment.this);
                     if (selected != null) {
                        // Renames the entity in place. It is the same object the adapter holds.
                        selected.setName(newTitle);
                     }

                     ScansPresenter scansPresenter = ScansFragment.this.getPresenter();
                     // Throws if the selection has become null before the dialog returns.
                     ScanEntity updated = Objects.requireNonNull(ScansFragment.getSelectedScan(ScansFragment.this));
                     scansPresenter.updateScan(updated);
                     // The row shows the entity itself, so it can show the new name at once.
                     ScansFragment.this.getScansAdapter().notifyDataSetChanged();
                  }

                  @Override
                  public Object invoke(Object newTitle) {
                     this.renameScan((String) newTitle);
                     return Unit.INSTANCE;
                  }
               });
               break;
            }
            case R.id.btn_delete: {
               ScansFragment fragment = ScansFragment.this;
               // Asks for confirmation first. Only the confirm callback reaches the presenter;
               // removing the row from the list on screen happens in showScanDeleted.
               BaseDialogView.DefaultArgs.showDialogWithDefaults$default(fragment, null, fragment.getString(R.string.dialog_delete_file), ScansFragment.this.getString(R.string.cancel), ScansFragment.this.getString(R.string.delete), new Function0() {
                  public final void deleteScan() {
                     ScansPresenter scansPresenter = ScansFragment.this.getPresenter();
                     ScanEntity scan = Objects.requireNonNull(ScansFragment.getSelectedScan(ScansFragment.this));
                     scansPresenter.deleteScan(scan);
                  }

                  @Override
                  public Object invoke() {
                     this.deleteScan();
                     return Unit.INSTANCE;
                  }
               }, (Function0) null, (Function0) null, 97, null);
               break;
            }
            case R.id.btn_save: {
               // Lets the user pick a directory tree. Nothing is saved here: the tree URI returns
               // under request 16, and saving uses selectedScan at that point.
               Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
               intent.addCategory(Intent.CATEGORY_DEFAULT);
               ScansFragment fragment = ScansFragment.this;
               fragment.startActivityForResult(Intent.createChooser(intent, fragment.getString(R.string.choose_directory)), 16);
               break;
            }
            case R.id.btn_share: {
               ScansFragment fragment = ScansFragment.this;
               // Formats the share text's first line with the app name.
               String scannedBy = fragment.getString(R.string.scanned_by, fragment.getString(R.string.app_name));
               ScanEntity selected = ScansFragment.getSelectedScan(ScansFragment.this);
               String type;
               if (selected != null) {
                  type = selected.getFileType();
               } else {
                  type = null;
               }

               // Any type other than "jpg", including a null type, is shared as a single file. A
               // "jpg" scan shares all of its images.
               if (type == null || !type.equals("jpg")) {
                  ScanEntity scan = ScansFragment.getSelectedScan(ScansFragment.this);
                  List<String> paths;
                  if (scan != null) {
                     paths = scan.getImagePaths();
                  } else {
                     paths = null;
                  }

                  // Only the first stored path is sent. CollectionsKt.first throws on an empty
                  // list.
                  String path = paths != null ? CollectionsKt.first(paths) : null;
                  File file = new File(path);
                  // FileProvider turns the file into a content URI under the app's provider
                  // authority. getUriForFile throws IllegalArgumentException for a file outside
                  // the provider's configured paths.
                  Uri uri = FileProvider.getUriForFile(ScansFragment.this.requireActivity(), "scanner.pdf.doc.provider", file);
                  Intent intent = new Intent();
                  intent.setAction(Intent.ACTION_SEND);
                  intent.putExtra(Intent.EXTRA_STREAM, uri);
                  ScanEntity current = ScansFragment.getSelectedScan(ScansFragment.this);
                  if (current != null) {
                     String fileType = current.getFileType();
                     if (fileType != null) {
                        // The MIME type is derived from the stored file type, not from the file's
                        // extension.
                        mimeType = FileUtils.getMimeType(fileType);
                     }
                  }

                  intent.setType(mimeType);
                  // The receiving app may read the content URI.
                  intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                  Activity activity = ScansFragment.this.requireActivity();
                  String packageName = activity.getPackageName();
                  // The share text is the scanned-by line, a line break, then a store link that
                  // ends with this app's package name.
                  StringBuilder text = new StringBuilder();
                  text.append(scannedBy);
                  text.append(" \nhttps://play.google.com/store/apps/details?id=");
                  text.append(packageName);
                  intent.putExtra(Intent.EXTRA_TEXT, text.toString());
                  ScansFragment chooserHost = ScansFragment.this;
                  // The single-file share goes through a chooser titled with the send string.
                  chooserHost.startActivity(Intent.createChooser(intent, chooserHost.getResources().getText(R.string.send)));
               } else {
                  // For "jpg" scans, every stored path becomes its own content URI, in the same
                  // order as the paths.
                  ArrayList<Uri> uris = new ArrayList<>();
                  ScanEntity scan = ScansFragment.getSelectedScan(ScansFragment.this);
                  if (scan != null) {
                     List<String> paths = scan.getImagePaths();
                     if (paths != null) {
                        for (String path : paths) {
                           uris.add(FileProvider.getUriForFile(ScansFragment.this.requireActivity(), "scanner.pdf.doc.provider", new File(path)));
                        }
                     }
                  }

                  Intent intent = new Intent();
                  intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                  // The MIME type is always the one for "jpg", whatever extension each file has.
                  intent.setType(FileUtils.getMimeType("jpg"));
                  intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                  intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                  Activity activity = ScansFragment.this.requireActivity();
                  String packageName = activity.getPackageName();
                  StringBuilder text = new StringBuilder();
                  text.append(scannedBy);
                  text.append(" \nhttps://play.google.com/store/apps/details?id=");
                  text.append(packageName);
                  intent.putExtra(Intent.EXTRA_TEXT, text.toString());
                  // Started directly, without the chooser used for single files.
                  ScansFragment.this.startActivity(intent);
               }
               break;
            }
            default:
               break;
            }

         }
      });
      // A row tap opens the scan according to its type. It does not touch selectedScan.
      this.scansAdapter.setOnItemClickListener(new OnItemClickListener() {
         @Override
         public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            ScansFragment.this.requireActivity().invalidateOptionsMenu();
            final ScanEntity scan = ScansFragment.this.getScansAdapter().getItem(position);
            String type = scan.getFileType();
            if (type != null) {
               // Matches on hash code first: 105441 is "jpg".hashCode() (106·961 + 112·31 + 103)
               // and 110834 is "pdf".hashCode(). equals then confirms the type, and any type that
               // does not match falls through to the external viewer below.
               switch (type.hashCode()) {
               case 105441:
                  if (type.equals("jpg")) {
                     ScansFragment fragment = ScansFragment.this;
                     Function1 configure = new Function1() {
                        public final void configure(Intent intent) {
                           // The details screen receives the scan id under "bundle_scan_id".
                           intent.putExtra("bundle_scan_id", scan.getScanId());
                        }

                        @Override
                        public Object invoke(Object intent) {
                           this.configure((Intent) intent);
                           return Unit.INSTANCE;
                        }
                     };
                     FragmentActivity activity = Objects.requireNonNull(fragment.getActivity());
                     Intent intent = new Intent(activity, DetailsPhotoActivity.class);
                     configure.invoke(intent);
                     // onActivityResult has no branch for request 22, so the details screen's
                     // result only reaches super.
                     fragment.startActivityForResult(intent, 22);
                     return;
                  }
                  break;
               case 110834:
                  if (type.equals("pdf")) {
                     ScansFragment fragment = ScansFragment.this;
                     Function1 configure = new Function1() {
                        public final void configure(Intent intent) {
                           intent.putExtra("bundle_scan_id", scan.getScanId());
                        }

                        @Override
                        public Object invoke(Object intent) {
                           this.configure((Intent) intent);
                           return Unit.INSTANCE;
                        }
                     };
                     FragmentActivity activity = Objects.requireNonNull(fragment.getActivity());
                     Intent intent = new Intent(activity, PdfViewActivity.class);
                     configure.invoke(intent);
                     // The PDF viewer is started without a request code, so no result comes back.
                     fragment.startActivity(intent);
                     return;
                  }
                  break;
               }
            }

            // Other file types are opened by an external viewer
            List<String> paths = scan.getImagePaths();
            // Only the first path is opened. A null or empty path list makes the lines below
            // throw.
            String path = paths != null ? CollectionsKt.first(paths) : null;
            File file = new File(path);
            Uri uri = FileProvider.getUriForFile(ScansFragment.this.requireActivity(), "scanner.pdf.doc.provider", file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Here the MIME type comes from the file's extension, unlike the share branch, which
            // uses the stored file type.
            intent.setDataAndType(uri, FileUtils.getMimeType(FileUtils.getExtension(file)));

            // A failure to start, such as no app handling the type, is only printed.
            try {
               ScansFragment.this.startActivity(intent);
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      });
   }

   /**
    * true means there are rows to show: the placeholder is hidden and the recycler shown. false
    * does the reverse. Both cases stop the refresh spinner.
    */
   private final void setPlaceholderVisible(boolean isVisible) {
      if (isVisible) {
         LinearLayout placeholder = (LinearLayout) this.findViewCached(ResourceIds.container_placeholder);
         ViewUtils.hide(placeholder);
         RecyclerView recycler = (RecyclerView) this.findViewCached(ResourceIds.recycle_scans);
         ViewUtils.show(recycler);
      } else {
         LinearLayout placeholder = (LinearLayout) this.findViewCached(ResourceIds.container_placeholder);
         ViewUtils.show(placeholder);
         RecyclerView recycler = (RecyclerView) this.findViewCached(ResourceIds.recycle_scans);
         ViewUtils.hide(recycler);
      }

      SwipeRefreshLayout layout = (SwipeRefreshLayout) this.findViewCached(ResourceIds.swipe_layout);
      layout.setRefreshing(false);
   }

   @Override
   public void showScans(List<ScanEntity> scans) {
      // A null or empty list passes false, so the placeholder shows. The list is still handed to
      // the adapter.
      this.setPlaceholderVisible(!(scans == null || scans.isEmpty()));
      this.scansAdapter.setList(scans);
   }

   /**
    * Takes the deleted scan's row out of the list at once (the stored list also re-emits without
    * it) and clears the selection.
    */
   @Override
   public void showScanDeleted() {
      ScanEntity deleted = this.selectedScan;
      if (deleted != null) {
         // Works on a copy so the adapter's own list is not changed before setList. remove matches
         // the row through ScanEntity.equals.
         List<ScanEntity> rows = new ArrayList<>(this.scansAdapter.getData());
         rows.remove(deleted);
         this.showScans(rows);
      }
      // Cleared even when there was no selection or no row matched.
      this.selectedScan = null;
   }

   @Override
   protected void initView(Bundle bundle) {
      setupViews();
      PermissionRequest permissionRequest;
      PermissionRequest.Listener permissionListener;
      // From API 33 (TIRAMISU) the request asks for READ_MEDIA_IMAGES; before that, for
      // READ_EXTERNAL_STORAGE. CAMERA is asked for in both cases.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         final PermissionRequest request = PermissionsBuilderKt.permissionsBuilder(this, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES).build();
         permissionListener = new PermissionRequest.Listener() {
            @Override
            public void onPermissionsResult(List<? extends PermissionStatus> result) {
               // Scans load only when every requested permission is granted. Otherwise an error
               // dialog appears, and its callback finishes the host activity.
               if (PermissionStatusKt.allGranted(result)) {
                  ScansFragment.this.getPresenter().loadScans();
               } else {
                  ScansFragment fragment = ScansFragment.this;
                  fragment.showErrorDialog(fragment.getString(R.string.no_permission), new Function0() {
                     public final void openSettings() {
                        FragmentExtensionsKt.finishHostActivity(ScansFragment.this);
                     }

                     @Override
                     public Object invoke() {
                        this.openSettings();
                        return Unit.INSTANCE;
                     }
                  });
               }

               // The listener removes itself after its first result, so it runs once per send.
               request.removeListener(this);
            }
         };
         permissionRequest = request;
      } else {
         final PermissionRequest request = PermissionsBuilderKt.permissionsBuilder(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).build();
         permissionListener = new PermissionRequest.Listener() {
            @Override
            public void onPermissionsResult(List<? extends PermissionStatus> result) {
               if (PermissionStatusKt.allGranted(result)) {
                  ScansFragment.this.getPresenter().loadScans();
               } else {
                  ScansFragment fragment = ScansFragment.this;
                  fragment.showErrorDialog(fragment.getString(R.string.no_permission), new Function0() {
                     public final void openSettings() {
                        FragmentExtensionsKt.finishHostActivity(ScansFragment.this);
                     }

                     @Override
                     public Object invoke() {
                        this.openSettings();
                        return Unit.INSTANCE;
                     }
                  });
               }

               request.removeListener(this);
            }
         };
         permissionRequest = request;
      }
      // The listener is added before send so that the first result is not missed.
      permissionRequest.addListener(permissionListener);
      permissionRequest.send();

      // Takes only SearchText events from the bus and applies the io/main scheduler transformer.
      // Each event passes its text to filterScans, and errors are printed by ErrorLogger.
      Disposable subscription = this.getRxEventBus().filteredObservable(SearchText.class).compose(RxSchedulers.INSTANCE.<SearchText>ioMainObservableTransformer()).subscribe(new Consumer<SearchText>() {
         @Override
         public final void accept(SearchText it) {
            ScansFragment.this.getPresenter().filterScans(it.getSearch());
         }
      }, ErrorLogger.INSTANCE);
      // The presenter keeps the subscription through addSubscription; the fragment does not hold
      // it.
      this.presenter.addSubscription(subscription);
      Activity activity = this.getActivity();
      if (activity != null) {
         Intent intent = activity.getIntent();
         if (intent != null) {
            Parcelable extra = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // Only a Uri extra is used. Any other Parcelable, or a missing one, counts as no
            // shared image.
            final Uri uri = (Uri) (extra instanceof Uri ? extra : null);
            if (uri != null) {
               Function1 configure = new Function1() {
                  public final void configure(Intent cropIntent) {
                     cropIntent.putExtra("bundle_image_uri", uri);
                  }

                  @Override
                  public Object invoke(Object cropIntent) {
                     this.configure((Intent) cropIntent);
                     return Unit.INSTANCE;
                  }
               };
               FragmentActivity hostActivity = Objects.requireNonNull(this.getActivity());
               Intent cropIntent = new Intent(hostActivity, CropPhotoActivity.class);
               configure.invoke(cropIntent);
               // The crop screen receives the shared image under "bundle_image_uri". Its result
               // comes back as request 19 and is copied into scans.
               this.startActivityForResult(cropIntent, 19);
            }
         }

      }
   }

   /**
    * On a cache miss, the view is looked up from the root view and stored even if the lookup gives
    * null, so a null entry is looked up again next time. Without a root view it returns null and
    * stores nothing.
    */
   public View findViewCached(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View) this.viewCache.get(Integer.valueOf(id));
      View view;
      if (cached == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      } else {
         view = cached;
      }

      return view;
   }

   /**
    * Opens the details screen for the new scan under request 22, then empties the cache directory.
    */
   @Override
   public void showScanCreated(final long scanId) {
      Function1 configure = new Function1() {
         public final void configure(Intent intent) {
            intent.putExtra("bundle_scan_id", scanId);
         }

         @Override
         public Object invoke(Object intent) {
            this.configure((Intent) intent);
            return Unit.INSTANCE;
         }
      };
      FragmentActivity activity = Objects.requireNonNull(this.getActivity());
      Intent intent = new Intent(activity, DetailsPhotoActivity.class);
      configure.invoke(intent);
      this.startActivityForResult(intent, 22);
      // The cache is cleared only after the details screen has been started.
      this.clearCacheDir();
   }

   public final ScansPresenter getPresenter() {
      return this.presenter;
   }

   public final ScansAdapter getScansAdapter() {
      return this.scansAdapter;
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Request codes: 14 gallery, 16 save directory, 19 crop, 21 camera, 22 details.
      super.onActivityResult(requestCode, resultCode, data);
      // A gallery result must carry a "bundle_images" string array. requireNonNull throws when
      // data or the extra is missing.
      if (requestCode == 14) {
         if (resultCode == Activity.RESULT_OK) {
            final String[] images = Objects.requireNonNull(data != null ? data.getStringArrayExtra("bundle_images") : null);
            Function1 configure = new Function1() {
               public final void configure(Intent cropIntent) {
                  cropIntent.putExtra("bundle_images", images);
               }

               @Override
               public Object invoke(Object cropIntent) {
                  this.configure((Intent) cropIntent);
                  return Unit.INSTANCE;
               }
            };
            FragmentActivity activity = Objects.requireNonNull(this.getActivity());
            Intent cropIntent = new Intent(activity, CropPhotoActivity.class);
            configure.invoke(cropIntent);
            // Cropped images return under request 19 and end up in the copy branch below.
            this.startActivityForResult(cropIntent, 19);
         }
      } else if (requestCode == 16) {
         if (resultCode == Activity.RESULT_OK) {
            Uri treeUri = data != null ? data.getData() : null;
            // requireNonNull throws when the picker returned no data or no tree URI.
            final DocumentFile directory = DocumentFile.fromTreeUri(requireActivity(), Objects.requireNonNull(treeUri));
            ScanEntity scan = this.selectedScan;
            // The selected scan's type picks the save action. With no selection or a null type,
            // nothing happens.
            String type = scan != null ? scan.getFileType() : null;
            if (type != null) {
               Function1 saveAction;
               switch (type) {
                  case "jpg":
                     saveAction = new Function1() {
                        // Runs after the title dialog. It shows progress, writes every image, and
                        // shows the success toast only if no step threw.
                        public final void saveImages(String fileTitle) {
                           ScansFragment.this.showProgress(true);
                           OutputStream stream = null;
                           try {
                              ScanEntity selected = ScansFragment.getSelectedScan(ScansFragment.this);
                              List<String> paths = selected != null ? selected.getImagePaths() : null;
                              if (paths != null) {
                                 for (String path : paths) {
                                    File file = new File(path);
                                    DocumentFile created;
                                    if (directory != null) {
                                       // Each image gets a new file in the picked tree, with a
                                       // MIME type from its extension and the same display name
                                       // fileTitle.
                                       created = directory.createFile(FileUtils.getMimeType(FileUtils.getExtension(file)), fileTitle);
                                    } else {
                                       created = null;
                                    }
                                    // BitmapFactory.decodeFile returns null for a file it cannot
                                    // decode. compress then throws, the catch prints it, and the
                                    // toast is skipped.
                                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                    ContentResolver contentResolver = ScansFragment.this.requireActivity().getContentResolver();
                                    Uri uri = created != null ? created.getUri() : null;
                                    stream = contentResolver.openOutputStream(Objects.requireNonNull(uri));
                                    // Re-encoded as JPEG at quality 100, whatever the source
                                    // format was.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    bitmap.recycle();
                                    if (stream != null) {
                                       // Closed and nulled inside the loop, so the finally block
                                       // only closes a stream left open by an exception.
                                       stream.close();
                                       stream = null;
                                    }
                                 }
                              }
                              // Shown only after every image is saved without an exception.
                              ToastUtilsKt.showToast(ScansFragment.this.getString(R.string.success_save_file), true);
                           } catch (Exception e) {
                              e.printStackTrace();
                           } finally {
                              // Closes any leftover stream first, then hides progress.
                              closeStream(stream);
                              ScansFragment.this.showProgress(false);
                           }
                        }

                        @Override
                        public Object invoke(Object fileTitle) {
                           this.saveImages((String) fileTitle);
                           return Unit.INSTANCE;
                        }
                     };
                     break;
                  // These document types are copied byte for byte, not re-encoded.
                  case "doc":
                  case "docx":
                  case "pdf":
                  case "txt":
                  case "xls":
                  case "pptx":
                     saveAction = new Function1() {
                        public final void saveFile(String fileTitle) {
                           ScansFragment.this.showProgress(true);
                           OutputStream outputStream = null;
                           InputStream inputStream = null;
                           try {
                              ScanEntity selected = ScansFragment.getSelectedScan(ScansFragment.this);
                              String path = null;
                              if (selected != null) {
                                 List<String> paths = selected.getImagePaths();
                                 if (paths != null) {
                                    // Only the first stored path is saved.
                                    path = CollectionsKt.first(paths);
                                 }
                              }
                              File file = new File(path);
                              // The source is read through its FileProvider content URI, not
                              // opened as a File.
                              Uri sourceUri = FileProvider.getUriForFile(ScansFragment.this.requireActivity(), "scanner.pdf.doc.provider", file);
                              DocumentFile created;
                              if (directory != null) {
                                 created = directory.createFile(FileUtils.getMimeType(FileUtils.getExtension(file)), fileTitle);
                              } else {
                                 created = null;
                              }
                              inputStream = ScansFragment.this.requireActivity().getContentResolver().openInputStream(sourceUri);
                              ContentResolver contentResolver = ScansFragment.this.requireActivity().getContentResolver();
                              Uri targetUri = created != null ? created.getUri() : null;
                              outputStream = contentResolver.openOutputStream(Objects.requireNonNull(targetUri));
                              if (inputStream != null) {
                                 // Copies with an 8192-byte buffer. The copy is skipped when the
                                 // resolver opened no input stream.
                                 ByteStreamsKt.copyTo(inputStream, Objects.requireNonNull(outputStream), 8192);
                              }
                              ToastUtilsKt.showToast(ScansFragment.this.getString(R.string.success_save_file), true);
                           } catch (Exception e) {
                              e.printStackTrace();
                           } finally {
                              // Hides progress before closing the streams, the reverse of the
                              // image branch.
                              ScansFragment.this.showProgress(false);
                              closeStream(outputStream);
                              closeStream(inputStream);
                           }
                        }

                        @Override
                        public Object invoke(Object fileTitle) {
                           this.saveFile((String) fileTitle);
                           return Unit.INSTANCE;
                        }
                     };
                     break;
                  default:
                     // Any other type returns here, so no title dialog appears.
                     return;
               }
               // Asks for a file title and passes it to the chosen save action.
               BaseDialogView.DefaultArgs.showFileTitleDialog$default(this, null, saveAction, 1, null);
            }
         }
      } else if ((requestCode == 19 || requestCode == 21) && resultCode == Activity.RESULT_OK) {
         // Requires a "bundle_images" string array. requireNonNull throws when data or the extra
         // is missing.
         String[] images = Objects.requireNonNull(data != null ? data.getStringArrayExtra("bundle_images") : null);
         List<String> paths = new ArrayList<>();
         for (String image : images) {
            // Each target name is a timestamp prefix followed by the image's file name, placed
            // directly in the scans directory (the image string is an absolute path).
            String fileName = FileUtils.createFileName() + "_" + new File(image).getName();
            File source = new File(image);
            // The scans directory is looked up again for each image.
            File scansDir = FileUtils.getScansDirectory(requireActivity());
            File target = new File(scansDir, fileName);
            // Overwrites any existing target. The copy uses an 8192-byte buffer and returns the
            // target file.
            FilesKt.copyTo(source, target, true, 8192);
            paths.add(target.getPath());
         }
         // The presenter receives the new paths in the same order as the returned images.
         this.presenter.createScan(paths);
      }
   }

   private void showProgress(boolean visible) {
      // Forwards to the base fragment's progress indicator.
      setProgressVisible(visible);
   }

   // Closes the stream and lets an IOException pass unchecked, as the dialog callbacks cannot declare it.
   private static void closeStream(Closeable stream) {
      if (stream != null) {
         try {
            stream.close();
         } catch (IOException e) {
            // rethrow never returns normally; the throw keyword only lets this line compile as
            // leaving the method.
            throw ScansFragment.<RuntimeException>rethrow(e);
         }
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public void onDestroy() {
      // The presenter is told before the fragment's own teardown.
      this.presenter.onDestroy();
      super.onDestroy();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Drops cached views that belong to the destroyed layout, so a recreated layout is looked up
      // afresh.
      clearFindViewByIdCache();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Redraws every row on return, so in-place changes such as a new name show up.
      this.scansAdapter.notifyDataSetChanged();
   }

   @Override
   public int getLayoutId() {
      // The layout whose ids findViewCached looks up.
      return R.layout.fragment_scans;
   }

   public void clearFindViewByIdCache() {
      // Leaves the map in place, only emptied, so findViewCached does not need to create it again.
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   public void injectDependencies() {
   }
}
