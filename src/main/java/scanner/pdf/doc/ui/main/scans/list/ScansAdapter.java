package scanner.pdf.doc.ui.main.scans.list;

import android.widget.ImageView;

import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.s.f_2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import kotlin.t.l_2;
import kotlin.y.d.k_2;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.di.module.GlideProviders;
import scanner.pdf.doc.util.FileUtils;

public final class ScansAdapter extends com.chad.library.a.a.a<ScanEntity, BaseViewHolder> {
  /**
   * SimpleDateFormat is not thread-safe, so use this instance only from the binding thread. The
   * month name follows the default locale captured when the adapter is built.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy HH:mm", Locale.getDefault());

  public ScansAdapter() {
    super(R.layout.layout_scan, null, 2, null);
  }

  @Override
  protected void G(BaseViewHolder holder, ScanEntity item) {
    k_2.e(holder, "holder");
    k_2.e(item, "item");
    List<String> imagePaths = item.getImagePaths();
    String previewPath;
    if (imagePaths != null) {
      previewPath = l_2.C(imagePaths);
    } else {
      previewPath = null;
    }

    // The format label is taken from the preview path, not from the scan's stored format. A
    // multi-page scan therefore shows the preview file's format.
    File file = new File(previewPath);
    GlideProviders.with(this.N()).J(previewPath).a(new f_2().c()).e0(null).i(j_2.b).o0(true).L0((ImageView)holder.getView(R.id.image_document_preview));
    holder.setText(R.id.text_format, FileUtils.getFormat(file)).setText(R.id.text_scan_title, item.getName()).setText(R.id.text_created_at, this.dateFormat.format(item.getCreatedAt()));
  }
}
