package scanner.pdf.doc.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import scanner.pdf.doc.ui.custom.snap.OnPositionListener
import scanner.pdf.doc.ui.custom.snap.ScrollNotify
import scanner.pdf.doc.ui.custom.snap.SnapScrollListener

object FileUtils {

    /** Runs the block only when the value is there. */
    @JvmStatic
    fun <T> ifNotNull(value: T?, block: (T) -> Unit) {
        if (value != null) block(value)
    }

    // The same null-guarded call under the names its callers use.
    @JvmStatic fun <T> runIfNotNull(value: T?, block: (T) -> Unit) = ifNotNull(value, block)
    @JvmStatic fun <T> handleIntent(value: T?, block: (T) -> Unit) = ifNotNull(value, block)
    @JvmStatic fun <T> withArguments(value: T?, block: (T) -> Unit) = ifNotNull(value, block)
    @JvmStatic fun <T> withBundle(value: T?, block: (T) -> Unit) = ifNotNull(value, block)
    @JvmStatic fun <T> withBitmap(value: T?, block: (T) -> Unit) = ifNotNull(value, block)

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        hideKeyboard(activity, activity.currentFocus ?: View(activity))
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity, view: View) {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The bitmap cut to the box of its non-transparent pixels; null when all of it is transparent. */
    @JvmStatic
    fun trimBitmap(bitmap: Bitmap): Bitmap? {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        var left = width
        var top = height
        var right = -1
        var bottom = -1
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                }
            }
        }
        if (right < 0) return null
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1)
    }

    @JvmStatic
    fun copyBitmap(bitmap: Bitmap): Bitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)

    @JvmStatic
    fun getLocale(): Locale = Locale.getDefault()

    @JvmStatic
    fun getLocale(context: Context): Locale {
        val configuration = context.resources.configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales[0] else configuration.locale
    }

    @JvmStatic
    fun getMimeType(extension: String): String {
        return when (extension.lowercase(Locale.ROOT)) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "pdf" -> "application/pdf"
            "doc" -> "application/msword"
            "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            "ppt" -> "application/vnd.ms-powerpoint"
            "pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            "xls" -> "application/vnd.ms-excel"
            "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            "txt" -> "text/plain"
            else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
        }
    }

    /** The part of the name after the last dot, lower case; empty when there is none. */
    @JvmStatic
    fun getExtension(file: File): String = file.extension.lowercase(Locale.ROOT)

    /** The format of a saved file: its extension. */
    @JvmStatic
    fun getFormat(file: File): String = getExtension(file)

    /** The name without its extension. */
    @JvmStatic
    fun getFileName(file: File): String = file.nameWithoutExtension

    @JvmStatic
    fun getFileName(uri: Uri, context: Context): String {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val name = cursor.getString(0)
                if (name != null) return name
            }
        }
        return uri.lastPathSegment?.substringAfterLast('/') ?: ""
    }

    /** A name made from the time now, e.g. 20261216_173102_123. */
    @JvmStatic
    fun createFileName(): String = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())

    @JvmStatic fun namePrefix(): String = createFileName()
    @JvmStatic fun getFileNamePrefix(): String = createFileName()
    @JvmStatic fun generateScanName(): String = createFileName()

    /** Where the scans' images are kept. */
    @JvmStatic
    fun getScansDirectory(context: Context): File = directory(context, "scans")

    /** Where exported and saved documents are written. */
    @JvmStatic
    fun getExportDirectory(context: Context): File = directory(context, "export")

    @JvmStatic
    fun getOutputDir(context: Context): File = getExportDirectory(context)

    internal fun directory(context: Context, name: String): File = File(context.filesDir, name).apply { mkdirs() }

    @JvmStatic
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val params = view.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            params.setMargins(left, top, right, bottom)
            view.layoutParams = params
        }
    }

    /** The adapter position of the view the snap helper snaps to, or NO_POSITION. */
    @JvmStatic
    fun getSnapPosition(snapHelper: SnapHelper, recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)

    /**
     * Levels: channel values below lower (0..1) turn black, above upper turn white, and the range
     * between is stretched over 0..255.
     */
    @JvmStatic
    fun adjustBitmap(bitmap: Bitmap, upper: Float, lower: Float): Bitmap {
        val low = lower * 255f
        val span = Math.max((upper - lower) * 255f, 1f)
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        fun level(value: Int) = ((value - low) * 255f / span).toInt().coerceIn(0, 255)
        for (i in pixels.indices) {
            val p = pixels[i]
            pixels[i] = Color.argb(Color.alpha(p), level(Color.red(p)), level(Color.green(p)), level(Color.blue(p)))
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}

/** Where the saved PDF documents are kept. */
fun getPdfDirectory(context: Context): File = FileUtils.directory(context, "pdf")

fun getTimestamp(): String = FileUtils.createFileName()

inline fun <T> T?.ifNotNull(block: (T) -> Unit) {
    if (this != null) block(this)
}

/** Runs the block with the query's text whenever it is submitted or changed. */
fun onQueryChanged(query: String?, block: (String) -> Unit) {
    block(query ?: "")
}

/** Snaps the list's items with the helper and reports each new snapped position to the listener. */
fun RecyclerView.attachSnapHelperWithListener(
    snapHelper: SnapHelper,
    behavior: ScrollNotify = ScrollNotify.NOTIFY_ON_SCROLL,
    onSnapPositionChangeListener: OnPositionListener
) {
    snapHelper.attachToRecyclerView(this)
    addOnScrollListener(SnapScrollListener(snapHelper, behavior, onSnapPositionChangeListener))
}
