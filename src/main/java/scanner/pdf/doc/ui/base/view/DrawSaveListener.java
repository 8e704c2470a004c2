/*
 * Handles Save in the drawing dialog. It takes the drawing view's bitmap, passes it through
 * FileUtils.ifNotNull to the nested BitmapListener, which forwards it to onDrawSaved, and then
 * cancels the dialog.
 */
package scanner.pdf.doc.ui.base.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import scanner.pdf.doc.ui.custom.DrawingView;
import scanner.pdf.doc.util.FileUtils;

final class DrawSaveListener extends Lambda<Unit> implements Function1<ImageView, Unit> {
    final AlertDialog dialog;
    final DrawingView drawingView;
    final Function1<? super Bitmap, Unit> onDrawSaved;

    DrawSaveListener(DrawingView drawingView, Function1<? super Bitmap, Unit> onDrawSaved, AlertDialog dialog) {
        super(1);
        this.drawingView = drawingView;
        this.onDrawSaved = onDrawSaved;
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(ImageView imageView) {
        onSaveClicked(imageView);
        return Unit.INSTANCE;
    }

    public final void onSaveClicked(ImageView it) {
        // getBitmap is called at click time, so the bitmap reflects the drawing as it is when Save
        // is pressed.
        FileUtils.ifNotNull(this.drawingView.getBitmap(), new BitmapListener());
        // Cancel runs after the callback on every click, so the dialog closes even when no bitmap
        // was handed on.
        this.dialog.cancel();
    }

    /**
     * Passes the bitmap through to onDrawSaved unchanged.
     */
    final class BitmapListener extends Lambda<Unit> implements Function1<Bitmap, Unit> {
        BitmapListener() {
            super(1);
        }

        @Override
        public Unit invoke(Bitmap bitmap) {
            apply(bitmap);
            return Unit.INSTANCE;
        }

        public final void apply(Bitmap it) {
            DrawSaveListener.this.onDrawSaved.invoke(it);
        }
    }
}
