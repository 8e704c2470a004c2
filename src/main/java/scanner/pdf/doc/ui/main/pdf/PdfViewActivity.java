/*
 * Displays one PDF in a PDFView, taken either from a stored scan or from the intent's data URI.
 * With a "bundle_scan_id" extra, the presenter loads the ScanEntity and calls back showScan, which
 * opens the scan's first path as a file; otherwise the URI is opened directly. loadPdf sets the
 * toolbar title, attaches a ScrollHandleView and registers this activity for load, page and error
 * callbacks. A failed document shows an error dialog, while a failed page is only logged.
 */
package scanner.pdf.doc.ui.main.pdf;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import m.android.ext.ContextExtensionsKt;

import moxy.presenter.InjectPresenter;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.ui.base.view.BaseActivity;
import scanner.pdf.doc.ui.base.view.BaseDialogView;
import scanner.pdf.doc.util.FileUtils;

public final class PdfViewActivity extends BaseActivity implements PdfView, OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener, OnErrorListener {
    private HashMap viewCache;
    @InjectPresenter
    public PdfViewPresenter presenter;

    /**
     * The scan id extra takes priority over any data URI. Without either, loadPdf gets two nulls
     * and takes the file branch with no file.
     */
    private final void loadFromIntent() {
        if (getIntent() != null) {
            Uri data;
            if (getIntent().hasExtra("bundle_scan_id")) {
                // The -1 default is returned only if the extra is not stored as a long.
                long scanId = getIntent().getLongExtra("bundle_scan_id", -1);
                // The load answers asynchronously through showScan, so nothing is shown until
                // then.
                this.presenter.loadScanById(scanId);
            } else {
                data = getIntent().getData();
                loadPdf(data, null);
            }
        }
    }

    private final void setupToolbar() {
        Toolbar toolbar = (Toolbar) findCachedViewById(R.id.toolbar_view);
        BaseDialogView.DefaultImpls.setupToolbarWithDefaults$default(this, toolbar, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PdfViewActivity.this.onBackPressed();
            }
        }, true, 0, " ", 8, null);
        ((PDFView) findCachedViewById(R.id.pdfView)).setBackgroundColor(ContextExtensionsKt.getColor(R.color.athens_gray));
    }

    /**
     * A non-null uri wins over file. The title comes from the file name, or for a URI from
     * FileUtils.getFileName.
     */
    private final void loadPdf(Uri uri, File file) {
        PDFView.Configurator configurator;
        ActionBar supportActionBar;
        if (uri == null) {
            supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                String title = null;
                if (file != null) {
                    title = file.getName();
                }
                supportActionBar.setTitle(title);
            }
            configurator = ((PDFView) findCachedViewById(R.id.pdfView)).fromFile(file);
        } else {
            supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(FileUtils.getFileName(uri, this));
            }
            configurator = ((PDFView) findCachedViewById(R.id.pdfView)).fromUri(uri);
        }
        // Each listener slot receives this activity, which implements the four listener interfaces.
        configurator.onPageChange(this);
        configurator.enableAnnotationRendering(true);
        configurator.onLoad(this);
        configurator.scrollHandle(new ScrollHandleView(this));
        configurator.spacing(10);
        configurator.onPageError(this);
        configurator.onError(this);
        // load() comes after the settings, since the configurator applies only what was set before
        // loading starts.
        configurator.load();
    }

    @Override
    protected void initScreen(Bundle bundle) {
        setupToolbar();
        loadFromIntent();
    }

    /**
     * The same lazy id-to-view cache as ChangeLanguageActivity: one findViewById per id, with null
     * results looked up again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        view = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    @Override
    public void showScan(ScanEntity scan) {
        List<String> imagePaths = scan.getImagePaths();
        String path;
        if (imagePaths != null) {
            // A null or empty list leaves path null.
            path = CollectionsKt.firstOrNull(imagePaths);
        } else {
            path = null;
        }
        // With no path the viewer gets no file and reports it through onError.
        loadPdf(null, path != null ? new File(path) : null);
    }

    @Override
    public void onError(Throwable error) {
        if (error != null) {
            error.printStackTrace();
        }
        // The document could not be opened; the user is told rather than left with an empty viewer.
        BaseDialogView.DefaultArgs.showErrorDialog$default(this, getString(R.string.pdf_open_error), null, 2, null);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
    }

    @Override
    public void loadComplete(int pageCount) {
        // The document's metadata was read here and dropped; nothing uses it.
    }

    @Override
    protected void onDestroy() {
        this.presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPageError(int page, Throwable error) {
        // The error is only logged; unlike onError, no dialog is shown for a single page.
        if (error != null) {
            error.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_view;
    }
}
