package scanner.pdf.doc.ui.main.scans.details.collage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.PuzzleView
import io.reactivex.rxjava3.core.Observable
import java.io.File
import m.android.ext.BitmapExtensionsKt
import moxy.presenter.InjectPresenter
import scanner.pdf.doc.R
import scanner.pdf.doc.ui.base.view.BaseActivity
import scanner.pdf.doc.ui.main.scans.details.collage.layouts.PuzzleLayouts
import scanner.pdf.doc.util.RxSchedulers
import scanner.pdf.doc.util.getPdfDirectory
import scanner.pdf.doc.util.getTimestamp

/**
 * Puts the pages given in "bundle_images" (1 to 9 paths) into one image: the pages fill the cells
 * of a layout chosen from PuzzleLayouts for that many pages, a page dragged onto another swaps
 * with it, and Done saves the collage as a JPEG that becomes a new scan, then returns RESULT_OK
 * with the collage's path in "bundle_images".
 */
class CollageActivity : BaseActivity(), CollageView {

    @InjectPresenter
    lateinit var presenter: CollagePresenter

    private lateinit var puzzleView: PuzzleView
    private lateinit var layoutAdapter: CollageLayoutAdapter

    /** The layouts the collage itself is cut by; the strip shows copies of them. */
    private var layouts: List<PuzzleLayout> = emptyList()
    /** The pages, decoded once, in the order of the paths. */
    private val pieces = ArrayList<Bitmap?>()
    private var savedFile: File? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_collage
    }

    /**
     * No layout exists for no page or more than 9, so the screen closes at once then.
     */
    override fun initScreen(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_view)
        setupToolbar(toolbar, { finish() }, true, R.string.collage, "")

        val images = intent.getStringArrayExtra("bundle_images") ?: emptyArray()
        layouts = PuzzleLayouts.createLayouts(images.size)
        if (layouts.isEmpty()) {
            finish()
            return
        }

        puzzleView = findViewById(R.id.puzzle_view)
        puzzleView.setPuzzleLayout(layouts[0])

        layoutAdapter = CollageLayoutAdapter(PuzzleLayouts.createLayouts(images.size))
        layoutAdapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            selectLayout(position)
        })
        findViewById<RecyclerView>(R.id.recycle_layouts).adapter = layoutAdapter

        loadPieces(images)
    }

    /**
     * Pages are decoded on an IO thread, at most MAX_PIECE_SIZE pixels on their longer side.
     */
    private fun loadPieces(images: Array<String>) {
        presenter.addSubscription(Observable.fromCallable {
            images.map { decodePiece(it) }
        }
                .compose(RxSchedulers.ioMainObservableTransformer())
                .doOnSubscribe { setProgressVisible(true) }
                .subscribe(
                        { bitmaps ->
                            setProgressVisible(false)
                            pieces.clear()
                            pieces.addAll(bitmaps)
                            puzzleView.addPieces(pieces)
                        },
                        { e ->
                            setProgressVisible(false)
                            e.printStackTrace()
                        }
                )
        )
    }

    /** Null when the file cannot be decoded; its cell then stays empty. */
    private fun decodePiece(path: String): Bitmap? {
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, bounds)
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= MAX_PIECE_SIZE
                || bounds.outHeight / (sampleSize * 2) >= MAX_PIECE_SIZE) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options()
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeFile(path, options)
    }

    /** Shows the pages in the layout at this position of the strip. */
    private fun selectLayout(position: Int) {
        if (position !in layouts.indices || position == layoutAdapter.selectedPosition) {
            return
        }
        puzzleView.setPuzzleLayout(layouts[position])
        puzzleView.addPieces(pieces)
        layoutAdapter.selectedPosition = position
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_done) {
            saveCollage()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The collage is drawn at the size it has on screen, over white, and written to
     * "<pdf directory>/<timestamp>.jpg" on an IO thread; the presenter then records it.
     */
    private fun saveCollage() {
        if (puzzleView.width == 0 || puzzleView.height == 0 || pieces.isEmpty()) {
            return
        }
        val bitmap = Bitmap.createBitmap(puzzleView.width, puzzleView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        puzzleView.draw(canvas)
        val file = File(getPdfDirectory(this), "${getTimestamp()}.jpg")

        presenter.addSubscription(Observable.fromCallable {
            BitmapExtensionsKt.saveBitmap(bitmap, file.path, Bitmap.CompressFormat.JPEG)
            bitmap.recycle()
            file
        }
                .compose(RxSchedulers.ioMainObservableTransformer())
                .doOnSubscribe { setProgressVisible(true) }
                .subscribe(
                        { saved ->
                            savedFile = saved
                            presenter.saveCollage(saved, getString(R.string.collage))
                        },
                        { e ->
                            setProgressVisible(false)
                            e.printStackTrace()
                        }
                )
        )
    }

    override fun onCollageSaved(scanId: Long) {
        setProgressVisible(false)
        val data = Intent()
        data.putExtra("bundle_images", arrayOf(savedFile?.path))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    companion object {
        /** Longest side, in pixels, a page is decoded at. */
        private const val MAX_PIECE_SIZE = 1024
    }
}
