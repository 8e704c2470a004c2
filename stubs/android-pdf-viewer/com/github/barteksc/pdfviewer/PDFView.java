// A small working replacement of AndroidPdfViewer (com.github.barteksc.pdfviewer), written from this
// app's callers (PdfViewActivity, ScrollHandleView); the served fork renders through native pdfium,
// which cannot run on the JVM. Pages are drawn with android.graphics.pdf.PdfRenderer; where that has no
// native renderer (a plain JVM under Robolectric), PDFBox reads the page sizes and draws each page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.Util;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the pages of one PDF document one below the other, each as wide as the view, with the
 * configured spacing between them. The document is opened by fromFile/fromUri(...)...load().
 */
public class PDFView extends RelativeLayout {

    private static final String TAG = PDFView.class.getSimpleName();

    private final RecyclerView pageList;
    private final PageAdapter adapter = new PageAdapter();
    private final SpacingDecoration spacingDecoration = new SpacingDecoration();

    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    /** The document opened with PDFBox where PdfRenderer cannot run. */
    private PDDocument document;
    /** Width and height (in points) of each page. */
    private int[][] pageSizes;
    private int currentPage;
    /** False while the handle drives the scroll, so the scroll does not move the handle back. */
    private boolean handleMovesWithScroll = true;

    private ScrollHandle scrollHandle;
    private boolean scrollHandleInit;
    private OnPageChangeListener onPageChangeListener;
    private OnPageErrorListener onPageErrorListener;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pageList = new RecyclerView(context);
        pageList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        pageList.addItemDecoration(spacingDecoration);
        pageList.setAdapter(adapter);
        pageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (pageSizes == null) {
                    return;
                }
                if (dy != 0 && handleMovesWithScroll && scrollHandle != null && scrollHandleInit && !documentFitsView()) {
                    scrollHandle.setScroll(getPositionOffset());
                }
                updateCurrentPage();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollHandle != null && scrollHandleInit) {
                    scrollHandle.hideDelayed();
                }
            }
        });
        addView(pageList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(null, uri);
    }

    /**
     * Pages of the open document; 0 before a document is loaded.
     */
    public int getPageCount() {
        return pageSizes == null ? 0 : pageSizes.length;
    }

    /**
     * Pages always run top to bottom here.
     */
    public boolean isSwipeVertical() {
        return true;
    }

    /**
     * Whether all pages fit in the view at once, so there is nothing to scroll.
     */
    public boolean documentFitsView() {
        return pageList.computeVerticalScrollRange() <= pageList.getHeight();
    }

    /**
     * Snapping to page borders is off by default in the library and cannot be turned on through
     * this app's calls, so this leaves the position as it is.
     */
    public void performPageSnap() {
    }

    public void stopFling() {
        pageList.stopScroll();
    }

    /**
     * Scrolls to this fraction (0..1) of the document. With moveHandle false the scroll handle is
     * left where it is (the handle itself is being dragged).
     */
    public void setPositionOffset(float progress, boolean moveHandle) {
        int scrollable = pageList.computeVerticalScrollRange() - pageList.computeVerticalScrollExtent();
        if (scrollable <= 0) {
            return;
        }
        float clamped = Math.max(0f, Math.min(1f, progress));
        int target = Math.round(clamped * scrollable);
        handleMovesWithScroll = moveHandle;
        try {
            pageList.scrollBy(0, target - pageList.computeVerticalScrollOffset());
        } finally {
            handleMovesWithScroll = true;
        }
    }

    /**
     * Closes the document and takes the scroll handle off the view.
     */
    public void recycle() {
        if (scrollHandle != null && scrollHandleInit) {
            scrollHandle.destroyLayout();
        }
        scrollHandleInit = false;
        closeRenderer();
        pageSizes = null;
        currentPage = 0;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private void load(Configurator configurator) {
        recycle();
        scrollHandle = configurator.scrollHandle;
        onPageChangeListener = configurator.onPageChangeListener;
        onPageErrorListener = configurator.onPageErrorListener;
        spacingDecoration.spacing = Util.getDP(getContext(), configurator.spacing);
        int pageCount;
        try {
            try {
                pageSizes = openWithRenderer(configurator);
            } catch (IOException | SecurityException e) {
                throw e;
            } catch (RuntimeException | LinkageError e) {
                // PdfRenderer has no native renderer here: PDFBox reads and draws the pages.
                Log.w(TAG, "PdfRenderer cannot run here; PDFBox draws the pages", e);
                closeRenderer();
                pageSizes = openWithPdfBox(configurator);
            }
            pageCount = pageSizes.length;
        } catch (Exception e) {
            recycle();
            if (configurator.onErrorListener != null) {
                configurator.onErrorListener.onError(e);
            } else {
                Log.e(TAG, "load pdf error", e);
            }
            return;
        }
        adapter.notifyDataSetChanged();
        if (scrollHandle != null) {
            scrollHandle.setupLayout(this);
            scrollHandleInit = true;
            scrollHandle.setPageNum(1);
        }
        if (configurator.onLoadCompleteListener != null) {
            configurator.onLoadCompleteListener.loadComplete(pageCount);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(0, pageCount);
        }
    }

    /**
     * Opens the document with PdfRenderer and returns each page's width and height.
     */
    private int[][] openWithRenderer(Configurator configurator) throws IOException {
        if (configurator.file != null) {
            descriptor = ParcelFileDescriptor.open(configurator.file, ParcelFileDescriptor.MODE_READ_ONLY);
        } else if (configurator.uri != null) {
            descriptor = getContext().getContentResolver().openFileDescriptor(configurator.uri, "r");
        }
        if (descriptor == null) {
            throw new FileNotFoundException("No document: " + (configurator.file != null ? configurator.file : configurator.uri));
        }
        renderer = new PdfRenderer(descriptor);
        int count = renderer.getPageCount();
        int[][] sizes = new int[count][];
        for (int i = 0; i < count; i++) {
            PdfRenderer.Page page = renderer.openPage(i);
            try {
                sizes[i] = new int[]{Math.max(1, page.getWidth()), Math.max(1, page.getHeight())};
            } finally {
                page.close();
            }
        }
        return sizes;
    }

    /**
     * Opens the document with PDFBox and returns each page's width and height as it shows (rotation
     * applied).
     */
    private int[][] openWithPdfBox(Configurator configurator) throws IOException {
        if (configurator.file != null) {
            document = PDDocument.load(configurator.file);
        } else {
            InputStream input = getContext().getContentResolver().openInputStream(configurator.uri);
            if (input == null) {
                throw new FileNotFoundException("No document: " + configurator.uri);
            }
            try {
                document = PDDocument.load(input);
            } finally {
                input.close();
            }
        }
        int count = document.getNumberOfPages();
        int[][] sizes = new int[count][];
        for (int i = 0; i < count; i++) {
            PDPage page = document.getPage(i);
            PDRectangle box = page.getCropBox();
            int width = Math.max(1, Math.round(box.getWidth()));
            int height = Math.max(1, Math.round(box.getHeight()));
            sizes[i] = page.getRotation() % 180 == 0 ? new int[]{width, height} : new int[]{height, width};
        }
        return sizes;
    }

    private void closeRenderer() {
        if (renderer != null) {
            try {
                renderer.close();
            } catch (RuntimeException | LinkageError e) {
                Log.w(TAG, "Cannot close the renderer", e);
            }
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException | RuntimeException | LinkageError e) {
                Log.w(TAG, "Cannot close the document", e);
            }
            descriptor = null;
        }
        if (document != null) {
            try {
                document.close();
            } catch (IOException e) {
                Log.w(TAG, "Cannot close the document", e);
            }
            document = null;
        }
    }

    private float getPositionOffset() {
        int scrollable = pageList.computeVerticalScrollRange() - pageList.computeVerticalScrollExtent();
        if (scrollable <= 0) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, pageList.computeVerticalScrollOffset() / (float) scrollable));
    }

    /**
     * The current page is the one at the middle of the view.
     */
    private void updateCurrentPage() {
        View middle = pageList.findChildViewUnder(pageList.getWidth() / 2f, pageList.getHeight() / 2f);
        int page = middle != null ? pageList.getChildAdapterPosition(middle)
                : ((LinearLayoutManager) pageList.getLayoutManager()).findFirstVisibleItemPosition();
        if (page < 0 || page == currentPage) {
            return;
        }
        currentPage = page;
        if (scrollHandle != null && scrollHandleInit) {
            scrollHandle.setPageNum(page + 1);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, getPageCount());
        }
    }

    private int pageWidth() {
        int width = pageList.getWidth() - pageList.getPaddingLeft() - pageList.getPaddingRight();
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Draws one page into a white bitmap of the given size; null without a document, and null (and
     * the page error listener) when the page cannot be drawn.
     */
    private Bitmap renderPage(int index, int width, int height) {
        if (renderer == null && document == null) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            if (renderer == null) {
                drawWithPdfBox(index, bitmap);
                return bitmap;
            }
            PdfRenderer.Page page = renderer.openPage(index);
            try {
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            } finally {
                page.close();
            }
            return bitmap;
        } catch (Exception e) {
            if (onPageErrorListener != null) {
                onPageErrorListener.onPageError(index, e);
            } else {
                Log.e(TAG, "Cannot draw page " + index, e);
            }
            return null;
        }
    }

    /**
     * Draws the page with PDFBox, scaled to the bitmap's size, over the bitmap's white.
     */
    private void drawWithPdfBox(int index, Bitmap bitmap) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        try {
            // PDFBox clears the page to the background colour before it draws.
            graphics.setBackground(java.awt.Color.WHITE);
            graphics.clearRect(0, 0, width, height);
            int[] size = pageSizes[index];
            new PDFRenderer(document).renderPageToGraphics(index, graphics, width / (float) size[0], height / (float) size[1]);
        } finally {
            graphics.dispose();
        }
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Settings of one load; the document is opened by load().
     */
    public class Configurator {
        private final File file;
        private final Uri uri;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private OnPageChangeListener onPageChangeListener;
        private OnPageErrorListener onPageErrorListener;
        private boolean annotationRendering;
        private ScrollHandle scrollHandle;
        private int spacing;

        private Configurator(File file, Uri uri) {
            this.file = file;
            this.uri = uri;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        /**
         * Kept for the library's API; PdfRenderer draws a page's content as its own display mode
         * defines, with no switch for annotations.
         */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /**
         * Space between pages, in dp.
         */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return getPageCount();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView pageView = new ImageView(parent.getContext());
            pageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pageView.setScaleType(ImageView.ScaleType.FIT_XY);
            pageView.setBackgroundColor(Color.WHITE);
            return new RecyclerView.ViewHolder(pageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int[] size = pageSizes[position];
            int width = pageWidth();
            int height = Math.max(1, Math.round(width * (float) size[1] / size[0]));
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.height = height;
            holder.itemView.setLayoutParams(params);
            ((ImageView) holder.itemView).setImageBitmap(renderPage(position, width, height));
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            ((ImageView) holder.itemView).setImageDrawable(null);
        }
    }

    private static final class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The space goes above every page but the first.
            outRect.set(0, parent.getChildAdapterPosition(view) > 0 ? spacing : 0, 0, 0);
        }
    }
}
