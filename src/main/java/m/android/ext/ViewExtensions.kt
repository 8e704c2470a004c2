@file:JvmName("ViewUtils")

package m.android.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun <T : View> T.onClick(block: (T) -> Unit) {
    setOnClickListener { block(this) }
}

/**
 * Draws the view as it is laid out now into a new bitmap of its size.
 */
fun View.toBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}
