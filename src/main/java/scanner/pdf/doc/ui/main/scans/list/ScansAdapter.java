/*
 * Binds each ScanEntity to the scan list row layout. The first image path becomes the preview,
 * loaded with Glide using center crop and with disk and memory caching off, and the row's labels
 * show that file's extension, the scan name and its formatted creation time.
 */
package scanner.pdf.doc.ui.main.scans.list;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.di.module.GlideProviders;
import scanner.pdf.doc.util.FileUtils;

public final class ScansAdapter extends BaseQuickAdapter<ScanEntity, BaseViewHolder> {
  /**
   * Formats createdAt millis as day, abbreviated month, two-digit year and 24-hour time, with
   * month names from the device locale.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy HH:mm", Locale.getDefault());

  public ScansAdapter() {
    super(R.layout.layout_scan);
  }

  @Override
  protected void convert(BaseViewHolder holder, ScanEntity item) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    Intrinsics.checkNotNullParameter(item, "item");
    List<String> imagePaths = item.getImagePaths();
    String previewPath;
    if (imagePaths != null) {
      previewPath = CollectionsKt.first(imagePaths);
    } else {
      previewPath = null;
    }

    File file = new File(previewPath);
    // Caching is off on disk and in memory, so an image rewritten under the same path is read
    // again rather than served from a cache.
    GlideProviders.with(this.getContext()).load(previewPath).apply(new RequestOptions().centerCrop()).placeholder((Drawable) null).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into((ImageView)holder.getView(R.id.image_document_preview));
    // The format label comes from the preview file's extension, not from the format stored on the
    // entity.
    holder.setText(R.id.text_format, FileUtils.getExtension(file)).setText(R.id.text_scan_title, item.getName()).setText(R.id.text_created_at, this.dateFormat.format(item.getCreatedAt()));
  }
}
