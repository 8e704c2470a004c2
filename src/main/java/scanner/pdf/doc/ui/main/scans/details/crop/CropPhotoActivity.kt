/*
 * Lets the user mark the four corners of each page image and straightens it, one page at a time.
 * Setup loads OpenCV first and only then loads the first pending path into the PhotoView. A posted
 * run() then places the PolygonView frame over the visible picture. A crop sends the frame points
 * and the PhotoView size to PerspectiveCorrector off the main thread, writes the result over the
 * page's own file and moves that path from images to croppedImages. When no page is left, the list
 * goes either to PhotoEffectsActivity, whose result is passed back unchanged, or straight back to
 * the caller.
 */
package scanner.pdf.doc.ui.main.scans.details.crop

import addDefaultAlgorithm
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.github.chrisbanes.photoview.PhotoView
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable
import kotlin.math.roundToInt
import m.android.ext.BitmapExtensionsKt
import m.android.ext.hide
import m.android.ext.onClick
import m.android.ext.show
import me.shouheng.compress.Compress
import me.shouheng.compress.RequestBuilder
import moxy.presenter.InjectPresenter
import n.photo.util.PhotoUtils
import org.opencv.core.Point
import scanner.pdf.doc.R
import scanner.pdf.doc.ui.base.view.BaseActivity
import scanner.pdf.doc.ui.main.scans.details.filters.PhotoEffectsActivity
import scanner.pdf.doc.util.FileUtils
import scanner.pdf.doc.util.RxSchedulers
import scanner.pdf.doc.imaging.LoadResult
import scanner.pdf.doc.imaging.LoadStatus
import scanner.pdf.doc.imaging.OpenCvLoader
import scanner.pdf.doc.imaging.PerspectiveCorrector

/**
 * Implements Runnable so that run(), the frame placement, can be posted to the PhotoView and
 * removed again by the same reference.
 */
class CropPhotoActivity : BaseActivity(), CropView, Runnable {

    @InjectPresenter
    lateinit var presenter: CropPresenter

    lateinit var openCVLoader: OpenCvLoader

    /**
     * Count of pages cropped so far; it only feeds the step counter in nextImage.
     */
    private var pageIndex = 0
    /**
     * Path of the page on screen; set by loadImage and overwritten in place by a crop.
     */
    private lateinit var selectedImagePath: String
    /**
     * Pages still to crop, in the order received; the head is always the next page shown.
     */
    private var images = mutableListOf<String>()
    /**
     * Cropped paths in crop order, sent on as the result.
     */
    private var croppedImages = mutableListOf<String>()
    /**
     * Bitmap that is shown and cropped; replaced by rotation, and recycled when another page loads
     * or the screen is destroyed.
     */
    private var currentBitmap: Bitmap? = null
    /**
     * When true, finishing the last page opens the effects screen instead of returning at once. It
     * comes from the intent extra (default true) and is forced true for a shared URI.
     */
    private var showStyles = true
    /**
     * Degrees per tap of the rotate control; each tap rotates the current bitmap again, so taps
     * add up.
     */
    private var rotationAngle = 90

    override fun getLayoutId() = R.layout.activity_crop

    /**
     * Order matters: the image list must be filled before OpenCV reports LOADED, because that
     * callback reads images.first().
     */
    override fun initScreen(savedInstanceState: Bundle?) {
        setupViews()
        readIntentImages()
        initOpenCv()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 17 is the request code cropImage uses for PhotoEffectsActivity; that screen's list is
        // passed back to this screen's caller, and any other outcome keeps the crop screen open.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            val images = data?.getStringArrayExtra("bundle_images")
            val intent = Intent()
            intent.putExtra("bundle_images", images)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onDestroy() {
        presenter.onDestroy()
        // The posted frame placement is dropped so it does not run after destruction.
        findViewById<PhotoView>(R.id.image_photo)?.removeCallbacks(this)
        currentBitmap?.recycle()
        currentBitmap = null
        super.onDestroy()
    }

    private fun setupViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_view)
        setupToolbar(
            toolbar,
            View.OnClickListener { finish() },
            true, R.string.crop
        )

        findViewById<AppCompatImageView>(R.id.folder_details_edit_doc)
            .onClick { cropImage() }

        findViewById<LinearLayout>(R.id.folder_details_crop_doc)
            .onClick { cropImage() }

        // The only control wired to rotateImage.
        findViewById<LinearLayout>(R.id.folder_details_resize_doc)
            .onClick { rotateImage() }

        findViewById<LinearLayout>(R.id.picture_details_rotate)
            .onClick { cropImage() }

    }

    /**
     * Reads two sources: a string array of file paths, or a single shared URI copied into
     * cacheDir. If both extras are present, the URI copy replaces the list. The !! throws when the
     * key exists but holds no string array.
     */
    private fun readIntentImages() {
        intent?.let { intentData ->
            if (intentData.hasExtra("bundle_images")) {
                images = intentData.getStringArrayExtra("bundle_images")?.toMutableList()!!
                showStyles = intentData.getBooleanExtra("bundle_show_styles", true)
                // A single page needs no step counter; otherwise the counter starts with 1 and the
                // list size, e.g. 1 and 3.
                if (images.size == 1) {
                    findViewById<LinearLayout>(R.id.container_step).hide()
                } else {
                    findViewById<AppCompatTextView>(R.id.text_images_count)
                        .text = getString(R.string.picture_details_count, 1, images.size)
                }
            }


            if (intentData.hasExtra("bundle_image_uri")) {
                val uri = intent.getParcelableExtra<Parcelable>("bundle_image_uri") as? Uri

                if (uri != null) {
                    // The copy gives the page a real file path, which loadImage, the EXIF read and
                    // the crop's in-place save all need.
                    val tempFile = File.createTempFile(FileUtils.createFileName(), ".jpg", cacheDir)
                    val inputStream = contentResolver.openInputStream(uri)

                    FileOutputStream(tempFile).use { outputStream ->
                        try {
                            inputStream?.copyTo(outputStream)
                            images = mutableListOf(tempFile.path)
                            showStyles = true
                            findViewById<LinearLayout>(R.id.container_step).hide()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // With nothing to crop the screen closes, as if cancelled.
                            finish()
                        }
                    }
                    inputStream?.close()
                }
            }
        }
    }

    /**
     * The counter's second number stays the original total: with three pages, after the first crop
     * pageIndex is 1 and two paths remain, giving 2 and 3.
     */
    private fun nextImage() {
        // Cropped paths have left the pending list, so the next page is always its first one;
        // pageIndex counts the pages cropped so far.
        pageIndex++
        findViewById<AppCompatTextView>(R.id.text_images_count)
            .text = getString(R.string.picture_details_count, pageIndex + 1, pageIndex + images.size)
        loadImage(images.first())
    }

    private fun loadImage(path: String) {
        // Frees the previous page's bitmap and hides the frame first; run() shows the frame again
        // once the new picture is laid out.
        currentBitmap?.recycle()
        currentBitmap = null
        findViewById<PhotoView>(R.id.image_photo)?.setImageBitmap(null)
        findViewById<PolygonView>(R.id.polygon_view).hide()

        selectedImagePath = path

        // Read up front but used only on the uncompressed branch.
        val rotation = PhotoUtils.getExifRotation(selectedImagePath)

        // Large files are compressed before they are shown
        if (File(selectedImagePath).length() / 1024000 > 3) {
            // Integer division means only files of at least 4 × 1,024,000 bytes take this branch:
            // 3,500,000 bytes gives 3, while 4,096,000 gives 4.
            val compressor = Compress.with(this, File(selectedImagePath))
            compressor.setQuality(100)
            val task = compressor.addDefaultAlgorithm().asBitmap()
            task.setCompressListener(object : RequestBuilder.Callback<Bitmap> {
                override fun onError(throwable: Throwable) {
                    setProgressVisible(false)
                }

                override fun onStart() {
                    setProgressVisible(true)
                }

                override fun onSuccess(result: Bitmap) {
                    setProgressVisible(false)
                    // The compressed bitmap becomes currentBitmap; crop and rotate act on it, not
                    // on the file.
                    currentBitmap = result
                    showImage()
                }
            })
            // The bitmap arrives through the callbacks above, and the progress indicator covers
            // the wait.
            task.launch()
        } else {
            currentBitmap = BitmapFactory.decodeFile(selectedImagePath)

            // Apply rotation if needed
            if (rotation > 0) {
                // Rotation runs on an io thread and is shown on the main thread, with the
                // subscription registered with the presenter. On failure the unrotated bitmap is
                // still shown.
                Observable.fromCallable(Callable<Bitmap> { PhotoUtils.rotateBitmap(currentBitmap!!, rotation) })
                    .compose(RxSchedulers.ioMainObservableTransformer<Bitmap>())
                    .subscribe({ bitmap ->
                        currentBitmap = bitmap
                        showImage()
                    }) { throwable ->
                        showImage()
                        throwable.printStackTrace()
                    }.also { presenter.addSubscription(it) }
            } else {
                showImage()
            }
        }
    }

    private fun initOpenCv() {
        openCVLoader = OpenCvLoader(this)
        openCVLoader.load(object : OpenCvLoader.ResultListener {
            override fun onResult(result: LoadResult) {
                // Only LOADED and ERROR act; other statuses are ignored.
                when (result.status) {
                    LoadStatus.LOADED -> {
                        // A shared image that could not be copied has already closed the screen.
                        if (isFinishing) return
                        // Images are loaded only after OpenCV is ready, starting from the first
                        // one. This throws if the list is empty.
                        loadImage(images.first())
                    }
                    LoadStatus.ERROR -> {
                        // On failure the image area is swapped for a text carrying the loader's
                        // code.
                        findViewById<AppCompatTextView>(R.id.text_placeholder)
                            .text = getString(R.string.opencv_error, result.code.toString())
                        showPlaceholder(true)
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Swaps the image container and the placeholder text; isError true shows the text.
     */
    private fun showPlaceholder(isError: Boolean) {
        if (isError) {
            findViewById<FrameLayout>(R.id.container_main).hide()
            findViewById<AppCompatTextView>(R.id.text_placeholder).show()
        } else {
            findViewById<AppCompatTextView>(R.id.text_placeholder).hide()
            findViewById<FrameLayout>(R.id.container_main).show()
        }
    }

    private fun showImage() {
        findViewById<PhotoView>(R.id.image_photo)?.apply {
            // Zoom is off so that the on-screen mapping run() reads from imageMatrix does not
            // change under the frame.
            isZoomable = false
            setImageBitmap(currentBitmap)
        }
        postCropOverlay()
    }

    private fun postCropOverlay() {
        // Posting waits until the view has laid out the new bitmap, so the width, height and
        // imageMatrix that run() reads are current.
        findViewById<PhotoView>(R.id.image_photo)?.post(this)
    }

    override fun run() {
        val photoView = findViewById<PhotoView>(R.id.image_photo)
        photoView?.let { photo ->
            val rect = Rect()
            // Without a drawable, the frame falls back to the view's visible area.
            photo.getLocalVisibleRect(rect)
            // Fit-centre leaves bands beside the picture, so the frame starts on the picture itself
            // (PolygonView takes this frame as the whole picture).
            photo.drawable?.let { drawable ->
                val bounds = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
                // Example: a 1000×2000 picture in a 500×500 view scales by 0.25 to 250×500, giving
                // left 125, top 0, right 375, bottom 500.
                photo.imageMatrix.mapRect(bounds)
                rect.set(bounds.left.roundToInt(), bounds.top.roundToInt(), bounds.right.roundToInt(), bounds.bottom.roundToInt())
                // Clips the mapped bounds to the view so no corner lies outside it.
                rect.intersect(0, 0, photo.width, photo.height)
            }

            // Crop frame starts at the corners of the visible photo
            val corners = HashMap<Int, Point>()
            // Key order: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
            corners[0] = Point(rect.left.toDouble(), rect.top.toDouble())
            corners[1] = Point(rect.right.toDouble(), rect.top.toDouble())
            corners[2] = Point(rect.left.toDouble(), rect.bottom.toDouble())
            corners[3] = Point(rect.right.toDouble(), rect.bottom.toDouble())

            findViewById<PolygonView>(R.id.polygon_view).setPoints(corners)

            // The overlay is centred and 1.5 margins larger than the photo in each dimension, so
            // it extends 0.75 margin past each side.
            val offset = (resources.getDimension(R.dimen.main_margin) * 1.5).toInt()

            val params = FrameLayout.LayoutParams(photo.width + offset, photo.height + offset)
            params.gravity = Gravity.CENTER

            findViewById<PolygonView>(R.id.polygon_view).layoutParams = params
            findViewById<PolygonView>(R.id.polygon_view).show()
        }
    }

    private fun cropImage() {
        FileUtils.ifNotNull(currentBitmap) { bitmap ->
            presenter.addSubscription(
                Observable.fromCallable(Callable {
                    // Points are in PhotoView space with the picture stretched over it; that size is
                    // passed along with them.
                    val points = findViewById<PolygonView>(R.id.polygon_view).listPoint
                    // Correction and saving run off the main thread, with progress shown from
                    // subscription.
                    val resultBitmap = PerspectiveCorrector.correctPerspective(
                        bitmap, points,
                        findViewById<PhotoView>(R.id.image_photo).width,
                        findViewById<PhotoView>(R.id.image_photo).height
                    )
                    resultBitmap?.let {
                        // The straightened page overwrites its own file as JPEG, so croppedImages
                        // holds the same paths as the input. When the corrector returns null
                        // nothing is written, yet the page still counts as done.
                        BitmapExtensionsKt.saveBitmap(resultBitmap, selectedImagePath, Bitmap.CompressFormat.JPEG)
                        resultBitmap.recycle()
                    }
                    // Unit gives the Observable an item to emit, so the success branch runs.
                    Unit
                })
                    .compose(RxSchedulers.ioMainObservableTransformer<Unit?>())
                    .doOnSubscribe { setProgressVisible(true) }
                    .subscribe({
                        setProgressVisible(false)
                        // Drops any pending frame placement for this page before the next one
                        // loads.
                        findViewById<PhotoView>(R.id.image_photo)?.removeCallbacks(this)
                        images.remove(selectedImagePath)
                        // Cropped again after the effects screen was cancelled, a page is listed once.
                        if (selectedImagePath !in croppedImages) croppedImages.add(selectedImagePath)
                        // If pages remain, nextImage runs in both modes. With none left,
                        // showStyles picks between the effects screen (request 17, answered in
                        // onActivityResult) and an immediate result.
                        if (showStyles) {
                            if (images.size == 0) {
                                val intent = Intent(this, PhotoEffectsActivity::class.java)
                                intent.putExtra("bundle_images", croppedImages.toTypedArray())
                                startActivityForResult(intent, 17)
                            } else {
                                nextImage()
                            }
                        } else if (images.size == 0) {
                            returnImages(croppedImages)
                        } else {
                            nextImage()
                        }
                    }) { throwable: Throwable ->
                        setProgressVisible(false)
                        // On error the page stays on screen and in images, so it can be cropped
                        // again.
                        throwable.printStackTrace()
                    })
        }
    }

    /**
     * Rotates the current bitmap by rotationAngle off the main thread and resets the frame to the
     * new picture's corners. The file on disk changes only when a crop saves the rotated result.
     */
    private fun rotateImage() {
        FileUtils.ifNotNull(currentBitmap) { bitmap ->
            presenter.addSubscription(
                Observable.fromCallable(Callable {
                    PhotoUtils.rotateBitmap(bitmap,
                        rotationAngle
                    ) })
                    .compose(RxSchedulers.ioMainObservableTransformer<Bitmap>())
                    .doOnSubscribe { setProgressVisible(true) }
                    .subscribe({ rotated ->
                        setProgressVisible(false)
                        findViewById<PhotoView>(R.id.image_photo).setImageBitmap(rotated)
                        currentBitmap = rotated
                        postCropOverlay()
                    }) { throwable ->
                        setProgressVisible(false)
                        throwable.printStackTrace()
                    })
        }
    }

    /**
     * Closes the screen with the cropped paths, under the same key used for the input.
     */
    private fun returnImages(images: List<String>) {
        val intent = Intent()
        intent.putExtra("bundle_images", images.toTypedArray())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
