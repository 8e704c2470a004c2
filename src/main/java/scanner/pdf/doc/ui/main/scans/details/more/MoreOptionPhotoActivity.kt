/*
 * Loads one photo of a scan, lets the user stack overlay views (dates, signatures, text, hand
 * drawings, gallery images) on top of it, and on Done flattens the layout into a JPEG written over
 * that photo's file. The scan id from the intent goes to the presenter, which calls back
 * `onScanLoaded` to set `photoPath` and show the image. Each tab is checked against premium status
 * and free-use limits. It then either starts an activity, whose result returns through
 * `onActivityResult`, or shows a dialog; both paths end in `addUnderView`, which records the
 * overlay in `viewIdToPath`. Done needs `photoPath` to be set first.
 */
package scanner.pdf.doc.ui.main.scans.details.more

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_more.*
import m.android.ext.BitmapExtensionsKt
import m.android.ext.onClick
import m.android.ext.toBitmap
import moxy.presenter.InjectPresenter
import scanner.pdf.doc.R
import scanner.pdf.doc.data.db.scan.ScanEntity
import scanner.pdf.doc.di.module.GlideProviders
import scanner.pdf.doc.ui.base.view.BaseActivity
import scanner.pdf.doc.ui.custom.UnderView
import scanner.pdf.doc.ui.main.gallery.GalleryActivity
import scanner.pdf.doc.ui.main.premium.PremiumActivity
import scanner.pdf.doc.ui.main.scans.details.more.date.DateActivity
import scanner.pdf.doc.ui.main.scans.details.more.draw.DrawSignActivity
import scanner.pdf.doc.ui.main.scans.details.more.ocr.OCRActivity
import scanner.pdf.doc.util.ifNotNull

/**
 * [MoreOptionPhotoActivity] is an Activity class that represents a screen where users can apply more options to an image.
 * Users can add text, hand drawings, dates, images or a signature to the image, or open OCR for it.
 */
class MoreOptionPhotoActivity : BaseActivity(), MoreOptionView {

    @InjectPresenter
    lateinit var presenter: MoreOptionPresenter

    /**
     * Read from the presenter on every access, so a change in premium status applies to the next
     * tab tap.
     */
    private val isPremium: Boolean
        get() = presenter.isPremium()
    /**
     * Incremented once per overlay and used as its view id, so ids start at 1 and are not reused,
     * even after an overlay is deleted.
     */
    var viewCounter: Int = 0
        private set
    /**
     * Stays null until a scan loads; Done dereferences it with !!, so saving needs a loaded scan.
     */
    var photoPath: String? = null
        private set
    /**
     * Maps each overlay's view id to its feature key ("date", "image", "text" and so on), not to a
     * file path; deleting an overlay removes its entry.
     */
    val viewIdToPath = HashMap<Int, String?>()
    override fun getLayoutId() = R.layout.activity_more


    override fun initScreen(savedInstanceState: Bundle?) {
        loadScanFromIntent()
        setupToolbarAndTabs()
    }

    /**
     * Takes the photo path from the loaded scan and shows the photo.
     */
    override fun onScanLoaded(scan: ScanEntity?) {
        scan?.let {
            // With the extra, the chosen index is used (position 2 gives imagePaths[2]); without
            // it, the first image is used. An index out of range throws.
            photoPath =
                if (intent.hasExtra("bundle_selected_position")) it.imagePaths?.get(intent.getIntExtra("bundle_selected_position", 0))!!
                else it.imagePaths?.get(0)
            GlideProviders.with(this)
                .load(photoPath)
                .into(findViewById<AppCompatImageView>(R.id.image))
        }
    }

    /**
     * Loads the scan whose id is passed in the intent.
     **/
    private fun loadScanFromIntent() {
        // Without bundle_scan_id no load is requested, so `photoPath` stays null.
        intent?.let { intent ->
            intent.ifNotNull {
                if (it.hasExtra("bundle_scan_id")) {
                    presenter.loadScan(it.getLongExtra("bundle_scan_id", -1))
                }
            }
        }
    }
    /**
     * This function is used when setup toolbar and tabs.
     **/
    private fun setupToolbarAndTabs() {
        setupToolbar(
            toolbar_view,
            View.OnClickListener { finish() },
            true,
            R.string.app_name,
            " "
        )
        // Tapping the background hides the controls of every overlay.
        root.onClick { applyUnderViewStates() }

        // Clearing first keeps a repeated setup from adding the tabs twice.
        tl_navigation.removeAllTabs()
        // One tab per feature, in the order openTabFeature handles them.
        val tabTitles = arrayOf(R.string.date, R.string.sign, R.string.text, R.string.hand_drawn, R.string.ocr, R.string.img)
            .map { getString(it) }
        // Icons are indexed in parallel with the titles, so both lists must keep the same length
        // and order.
        val tabIcons = arrayListOf(
            R.drawable.ic_date,
            R.drawable.ic_sign,
            R.drawable.ic_text,
            R.drawable.ic_hand_drawn,
            R.drawable.ic_ocr,
            R.drawable.ic_img
        )
        for (entry in tabTitles.withIndex()) {
            val nextTab = tl_navigation.newTab()
            val tabInstance = LayoutInflater.from(this).inflate(R.layout.nav_layout, tl_navigation, false)
            val tabTitle = tabInstance.findViewById(R.id.nav_title) as TextView
            val imagePremium = tabInstance.findViewById(R.id.image_premium) as ImageView
            val navIcon = tabInstance.findViewById(R.id.nav_icon) as ImageView
            navIcon.setImageResource(tabIcons[entry.index])
            tabTitle.text = entry.value
            nextTab.setCustomView(tabInstance)
            tl_navigation.addTab(nextTab)
        }
        // Reselecting calls the same handler, so tapping the current tab again reopens its
        // feature; unselecting does nothing.
        tl_navigation.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                openTabFeature(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {
                openTabFeature(tab)
            }
        })
    }

    private fun openTabFeature(tab: TabLayout.Tab?) {
        // Request codes 15, 12 and 14 must match the branches in `onActivityResult`. A null tab
        // matches no branch and does nothing.
        when (tab?.position) {
            0 -> {
                // For a non-premium user whose "date" uses are spent, `tryFeatureAccess` returns
                // true, the condition is false, and the premium screen opens instead.
                if (isPremium || !tryFeatureAccess("date")) {
                    startActivityForResult(Intent(this, DateActivity::class.java), 15)
                } else {
                    startActivity(Intent(this, PremiumActivity::class.java))
                }
            }
            1 -> {
                if (isPremium || !tryFeatureAccess("draw_sign")) {
                    startActivityForResult(Intent(this, DrawSignActivity::class.java), 12)
                } else {
                    startActivity(Intent(this, PremiumActivity::class.java))
                }
            }
            2 -> {
                if (isPremium || !tryFeatureAccess("text")) {
                    showTextDialog { addUnderView(it, null, false, "text") }
                } else {
                    startActivity(Intent(this, PremiumActivity::class.java))
                }
            }
            3 -> {
                if (isPremium || !tryFeatureAccess("hand_draw")) {
                    showDrawDialog { addUnderView(it, null, false, "hand_draw") }
                } else {
                    startActivity(Intent(this, PremiumActivity::class.java))
                }
            }
            4 -> {
                if (isPremium || !tryFeatureAccess("ocr")) {
                    val ocrIntent = Intent(this, OCRActivity::class.java)
                    // Passes on this screen's scan id, or -1 if the intent had none.
                    ocrIntent.putExtra("bundle_scan_id", intent.getLongExtra("bundle_scan_id", -1))
                    startActivity(ocrIntent)
                } else {
                    startActivity(Intent(this, PremiumActivity::class.java))
                }
            }
            5 -> {
                if (isPremium || !tryFeatureAccess("image")) {
                    startActivityForResult(Intent(this, GalleryActivity::class.java), 14)
                } else {
                    startActivity(Intent(this, PremiumActivity::class.java))
                }
            }
        }
    }

    // True when the feature's free uses are spent, so it needs premium.
    private fun tryFeatureAccess(feature: String): Boolean {
        return presenter.isFeatureAtLimit(feature)
    }

    private fun applyUnderViewStates() {
        // Only direct children of root are checked, so overlays must be added straight to root.
        for (i in 0 until root.childCount) {
            if (root.getChildAt(i) is UnderView) {
                (root.getChildAt(i) as UnderView).hideControls()
            }
        }
    }

    /**
     * Builds an overlay from a bitmap (text and drawing dialogs) or from a file path (activity
     * results). The `needSave` flag is passed only for gallery images.
     */
    private fun addUnderView(bitmap: Bitmap?, text: String?, isFromGallery: Boolean, viewKey: String?) {
        val underView = UnderView(this@MoreOptionPhotoActivity)
        bitmap.ifNotNull { underView.loadImage(bitmap = it, needSave = isFromGallery) }
        text.ifNotNull { underView.loadImage(path = it, needSave = isFromGallery) }
        viewCounter++
        root.addView(underView)
        // The id is set to the counter value, which is also the map key below; the delete listener
        // reads this id, so the removal hits the same entry.
        underView.id = viewCounter
        underView.setDeleteViewListener(
            object : UnderView.OnDeleteViewListener {
                override fun onDelete() {
                    viewIdToPath.remove(underView.id)
                }
            })
        viewIdToPath.set(viewCounter, viewKey)
        // Tapping an overlay hides the controls of all overlays, including its own.
        underView.setOnClickListener({ applyUnderViewStates() })
    }




    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var extra: String? = null
        // Only RESULT_OK adds an overlay; a cancelled child activity leaves the photo unchanged.
        when (requestCode) {
            15 -> {
                if (resultCode == Activity.RESULT_OK) {
                    addUnderView(null, data?.getStringExtra("bundle_photo_path"), false, "date")
                }
            }
            14 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first returned path is used. A missing or empty array gives null,
                    // so the overlay is added and registered without an image.
                    extra = data?.getStringArrayExtra("bundle_images")?.firstOrNull()
                    addUnderView(null, extra, true, "image")
                }
            }
            12 -> {
                if (resultCode == Activity.RESULT_OK) {
                    extra = data?.getStringExtra("bundle_photo_path")
                    addUnderView(null, extra, false, "draw_sign")
                }
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_done -> {
                // The overlay map is handed to the presenter before rendering, whether or not the
                // save later succeeds.
                presenter.saveViewPaths(viewIdToPath)
                // Controls are hidden first so their handles are not drawn into the saved bitmap.
                applyUnderViewStates()
                // Rendering and JPEG writing run in a callable on the io scheduler, overwriting
                // the original photo file. The subscription is registered with the presenter.
                presenter.addSubscription(Observable.fromCallable {
                    val bitmap = root.toBitmap()
                    BitmapExtensionsKt.saveBitmap(bitmap, photoPath!!, Bitmap.CompressFormat.JPEG)
                    bitmap
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { setProgressVisible(true) }
                    .subscribe(
                        { bitmap ->
                            setProgressVisible(false)
                            // Only the written file is needed afterwards, so the bitmap's memory
                            // is released before finishing.
                            bitmap?.recycle()
                            presenter.onDone()
                            finish()
                        },
                        {
                            // On failure the progress indicator is hidden and the screen stays
                            // open with its overlays, so the user can try again.
                            setProgressVisible(false)
                            it.printStackTrace()
                        }
                    )
                )
                // Returning true marks the Done item as handled before the save completes.
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

}
