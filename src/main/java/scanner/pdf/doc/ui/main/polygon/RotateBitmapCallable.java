/*
 * Rotates the fragment's bitmap by a fixed angle on call. The bitmap is read from the field at
 * call time, not construction. The fragment runs this through Observable.fromCallable and stores
 * the result.
 */
package scanner.pdf.doc.ui.main.polygon;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

import n.photo.util.PhotoUtils;

final class RotateBitmapCallable<V> implements Callable<Bitmap> {
    RotateBitmapCallable(int rotation, PolygonPhotoFragment fragment) {
        this.rotation = rotation;
        this.fragment = fragment;
    }

    @Override
    public final Bitmap call() {
        return PhotoUtils.rotateBitmap(this.fragment.bitmap, this.rotation);
    }

    final  int rotation;

    final PolygonPhotoFragment fragment;
}
