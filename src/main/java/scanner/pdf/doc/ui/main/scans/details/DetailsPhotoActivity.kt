/*
 * Shows the pages of one scan, lets the user place overlays on the current page, and exports every
 * page to a PDF. The scan id arrives in the intent and goes to presenter.loadScan. The presenter
 * answers through showScan, which fills the title, the page counter, the large image and the
 * thumbnail list. The snapping list sets currentIndex, and retake, crop, edit and apply all read
 * it to choose the page. Overlays are UnderView children added to container_edit_photo from child
 * activities or dialogs; applying renders that container over the page's file. Non-premium users
 * reach savePdf through a rewarded ad, and moreMode picks which of two tab rows is built.
 */
package scanner.pdf.doc.ui.main.scans.details

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.davemorrissey.labs.subscaleview.ImageSource
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.lowagie.text.Document
import com.lowagie.text.Element
import com.lowagie.text.Image
import com.lowagie.text.pdf.PdfWriter
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_details_photo.*
import m.android.ext.BitmapExtensionsKt
import m.android.ext.ToastUtilsKt
import m.android.ext.hide
import m.android.ext.onClick
import m.android.ext.show
import m.android.ext.toBitmap
import me.shouheng.compress.Compress
import me.shouheng.compress.RequestBuilder
import me.shouheng.compress.strategy.Strategies
import moxy.presenter.InjectPresenter
import scanner.pdf.doc.R
import scanner.pdf.doc.ui.rating.RatingDialogFragment
import scanner.pdf.doc.data.db.scan.ScanEntity
import scanner.pdf.doc.ui.base.view.BaseActivity
import scanner.pdf.doc.ui.custom.UnderView
import scanner.pdf.doc.ui.custom.snap.OnPositionListener
import scanner.pdf.doc.ui.main.camera.CameraActivity
import scanner.pdf.doc.ui.main.gallery.GalleryActivity
import scanner.pdf.doc.ui.main.premium.PremiumActivity
import scanner.pdf.doc.ui.main.scans.details.collage.CollageActivity
import scanner.pdf.doc.ui.main.scans.details.crop.CropPhotoActivity
import scanner.pdf.doc.ui.main.scans.details.more.date.DateActivity
import scanner.pdf.doc.ui.main.scans.details.more.draw.DrawSignActivity
import scanner.pdf.doc.ui.main.scans.details.more.ocr.OCRActivity
import scanner.pdf.doc.util.RxSchedulers
import scanner.pdf.doc.util.attachSnapHelperWithListener
import scanner.pdf.doc.util.getPdfDirectory
import scanner.pdf.doc.util.getTimestamp
import scanner.pdf.doc.util.ifNotNull

/**
 * Implements DetailsView, so the presenter drives this screen through showScan, closeAfterSave and
 * showRatePrompt.
 */
class DetailsPhotoActivity : BaseActivity(), DetailsView {

    /**
     * Must be assigned before initScreen calls setupPhotoList; reading an unassigned lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var photoAdapter: PhotoAdapter

    /**
     * Null until the presenter calls showScan with a scan. Most handlers use safe calls and do
     * nothing while it is null, but those using !! throw.
     */
    private var scan: ScanEntity? = null
    /**
     * Index into scan.imagePaths of the page on screen. The snap listener sets it, showScan clamps
     * it, and retake, crop, apply and thumbnail refreshes all read it.
     */
    private var currentIndex: Int = 0
    /**
     * True while the "more" tab row is shown; toggleTabs and onBackPressed read it to decide which
     * row to rebuild or whether to leave.
     */
    private var moreMode = false
    /**
     * Increased once per added overlay, so each overlay in this activity instance gets a new id.
     * It is never decreased when overlays are removed.
     */
    private var viewIdCounter = 0

    /**
     * Holds a loaded ad until it is shown. It is cleared after dismissal or a failed show, so the
     * next loadRewardedAd fetches a fresh one.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * Only the most recent dialog from showProgressDialog is kept; the ad load callbacks dismiss
     * it whichever way the load ends.
     */
    private var progressDialog: AlertDialog? = null

    @InjectPresenter
    lateinit var presenter: DetailsPresenter

    /**
     * Only direct children of the edit container that are UnderView are touched. The photo and any
     * other child views are skipped.
     */
    private fun hideControls() {
        val childCount = container_edit_photo.childCount
        for (i in 0 until childCount) {
            if (container_edit_photo.getChildAt(i) is UnderView) {
                val underView = container_edit_photo.getChildAt(i) as UnderView
                underView.hideControls()
            }
        }
    }


    /**
     * Without the extra, no scan is requested and the screen stays empty until another intent
     * arrives through onNewIntent.
     */
    private fun readScanIdFromIntent(intent: Intent?) {
        if (intent != null && intent.hasExtra("bundle_scan_id")) {
            presenter.loadScan(intent.getLongExtra("bundle_scan_id", -1L))
        }
    }

    /**
     * The ad SDK calls back once initialised and a first ad is preloaded without showing it. The
     * list and listeners are set up before the scan id is read, so showScan finds the adapter
     * attached when it arrives.
     */
    override fun initScreen(savedInstanceState: Bundle?) {
        MobileAds.initialize(this) {
            loadRewardedAd()
        }

        setupPhotoList()
        readScanIdFromIntent(intent)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_details_photo
    }

    /**
     * Entering edit mode shows the overlay container in place of the header. Leaving it hides
     * handles, then drops every overlay that was not applied, so unapplied items are lost.
     */
    private fun setEditMode(isEdit: Boolean) {
        if (isEdit) {
            // The page may have changed since it was last shown (crop, retake), so the edit base
            // is read again from the current page's file when edit mode starts.
            if (container_edit_photo.visibility != View.VISIBLE) {
                scan?.imagePaths?.getOrNull(currentIndex)?.let { image_photo.setImage(ImageSource.uri(it)) }
            }
            container_edit_photo.show()
            header_options.hide()
            container_edit.show()

        } else {
            hideControls()
            container_edit_photo.hide()
            container_edit.hide()
            header_options.show()
            removeImageViews()

        }
    }

    /**
     * Children are copied into a list first, because removing views while indexing the live group
     * would shift later children down and skip some of them.
     */
    private fun removeImageViews() {
        val group: ViewGroup = container_edit_photo
        val views = (0 until group.childCount).map { group.getChildAt(it) }
        for (view in views) {
            if (view is UnderView) {
                container_edit_photo.removeView(view)
            }
        }
    }

    /**
     * Does nothing if an ad is already held. With show set, a progress dialog covers the wait. A
     * loaded ad is then shown at once, and a failed load falls through to savePdf, so a save
     * request still ends in a PDF.
     */
    private fun loadRewardedAd(show: Boolean = false) {
        if (rewardedAd == null) {
            val adRequest = AdRequest.Builder().build()
            if (show)
                showProgressDialog()
            RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                adRequest, object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d(TAG, adError.message)
                        rewardedAd = null
                        progressDialog?.dismiss()
                        if (show)
                            // Only a load started by a save request saves on failure; the silent
                            // preload from initScreen just leaves rewardedAd null.
                            savePdf()
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        Log.d(TAG, "Ad was loaded.")
                        // The qualified this is needed because the callback parameter shadows the
                        // field of the same name.
                        this@DetailsPhotoActivity.rewardedAd = rewardedAd
                        progressDialog?.dismiss()

                        if (show)
                            showRewardedAd()
                    }
                })
        }
    }

    /**
     * The callbacks are attached before show. Earning the reward saves the PDF, and a failed show
     * saves it anyway. Dismissing only clears the ad and preloads the next one. Closing the ad
     * without the reward saves nothing. With no ad held, loading with show set comes back here
     * once the ad arrives.
     */
    private fun showRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad was dismissed.")
                    rewardedAd = null
                    loadRewardedAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d(TAG, "Ad failed to show.")
                    rewardedAd = null
                    savePdf()
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(TAG, "Ad showed fullscreen content.")
                }
            }
            rewardedAd?.show(this, OnUserEarnedRewardListener { rewardItem ->
                Log.d(TAG, "User earned the reward.")
                savePdf()
            })
        } else {
            loadRewardedAd(true)
        }
    }

    /**
     * The dialog cannot be cancelled, so the user waits for the load callback to dismiss it. The
     * transparent window background leaves only the inflated layout visible.
     */
    private fun showProgressDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.save_pdf_progress, null, false)
        val builder = AlertDialog.Builder(this)
        builder.setView(view)
        progressDialog = builder.create()
        progressDialog?.setCancelable(false)
        progressDialog?.show()
        progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * The screen always finishes here. RESULT_OK is set only when resultOk is true.
     */
    override fun closeAfterSave(resultOk: Boolean) {
        if (resultOk) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    /**
     * The prompt is marked shown whatever the rating. Only a rating of exactly 5 opens the store
     * page under request 23, whose result handler finishes with RESULT_OK; any other or null
     * rating finishes with RESULT_OK at once.
     */
    override fun showRatePrompt() {
        val ratingDialogFragment = RatingDialogFragment()
        ratingDialogFragment.setRatingListener(object : RatingDialogFragment.RatingListener {
            override fun onRatingSubmitted(rating: Int?, comment: String?) {
                presenter.markRatePromptShown()
                if (rating != null && rating == 5) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                        startActivityForResult(intent, 23)
                    } catch (e: Exception) {
                        val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=$packageName"))
                        startActivityForResult(intent, 23)
                    }
                } else {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        })
        ratingDialogFragment.show(supportFragmentManager, "RatingDialog")
    }

    /**
     * The file name comes from the displayed title, so scans with the same title write to the same
     * file. The PDF is built on an IO thread, and only a successful write is passed to
     * presenter.addFileAsScan.
     */
    private fun savePdf() {
        val fileName = "${text_scan_title.text}.pdf"
        val pdfFile = File(getPdfDirectory(this), fileName)

        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        val pdfUri = FileProvider.getUriForFile(this,
                "scanner.pdf.doc.provider", pdfFile)

        presenter.addSubscription(Observable.fromCallable {
            val pdfDocument = Document()

            val outputStream = contentResolver.openOutputStream(pdfUri)
            PdfWriter.getInstance(pdfDocument, outputStream)

            pdfDocument.open()
            val photoPaths: List<String>? = scan?.imagePaths
            photoPaths?.forEachIndexed { i, imagePath ->
                val image = Image.getInstance(imagePath)
                // Scales each image so its width matches the page width, as a percent. With a page
                // 600 wide and an image 1200 wide, 600 / 1200 * 100 = 50, and the image is drawn
                // 600 wide. Height is scaled by the same factor.
                image.scalePercent(pdfDocument.pageSize.width / image.width * 100)
                image.alignment = Element.ALIGN_MIDDLE
                pdfDocument.add(image)
                // newPage is called only between images, so the document ends on the page of the
                // last image.
                if (i != photoPaths.size - 1) {
                    pdfDocument.newPage()
                }
            }
            // Closing the document flushes the PDF structure to the stream before the stream
            // itself is closed.
            pdfDocument.close()
            outputStream?.close()
        }
                .compose(RxSchedulers.ioMainObservableTransformer())
                .doOnSubscribe { setProgressVisible(true) }
                .subscribe(
                        {
                            // Registering the file and notifying the presenter happen only after
                            // the write completed. Closing the screen or prompting for a rating is
                            // left to the presenter's calls back into this view.
                            setProgressVisible(false)
                            presenter.addFileAsScan(pdfFile)
                            presenter.notifyFinished()
                        },
                        { e ->
                            setProgressVisible(false)
                            e.printStackTrace()
                            // Write failures surface to the user as a dialog with the exception
                            // message, and no file is registered.
                            showErrorDialog(e.message) {}
                        }
                )
        )
    }

    private fun setupPhotoList() {
        recycle_photos.adapter = photoAdapter

        recycle_photos.attachSnapHelperWithListener(LinearSnapHelper(),
                onSnapPositionChangeListener = object : OnPositionListener {
                    // Runs each time the list snaps to a new item. It updates the shared index,
                    // the counter and the large image. A new GestureDetector replaces the touch
                    // listener each time, so a confirmed single tap on the photo hides overlay
                    // handles.
                    override fun onPositionChanged(position: Int) {
                        currentIndex = position

                        // The counter is 1-based: snapping to position 0 of a four-page scan
                        // passes 1 and 4 to the format string.
                        text_images_count.text = getString(R.string.picture_details_count,
                                position + 1, scan?.imagePaths?.size)

                        // Throws if the scan or its paths are missing when a snap occurs.
                        image_photo.setImage(ImageSource.uri(scan?.imagePaths?.get(currentIndex)!!))
                        val gestureDetector = GestureDetector(this@DetailsPhotoActivity,
                                object : GestureDetector.SimpleOnGestureListener() {
                                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                                        hideControls()
                                        return true
                                    }
                                })
                        image_photo.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
                    }
                })


        image_back.onClick {
            finish()
        }
        text_scan_title.onClick {
            // The dialog starts from the current name. The new name is written into the held scan
            // and persisted; with no scan loaded, saveScan receives null.
            showFileTitleDialog(scan?.name) {
                scan?.name = it
                presenter.saveScan(scan)
            }
        }

        text_save_pdf.onClick {
            // Premium users save directly; everyone else goes through showRewardedAd, which
            // reaches savePdf on reward, on a failed show or on a failed load.
            if (presenter.isPremium()) savePdf() else showRewardedAd()
        }
        image_close_edit.onClick {
            setEditMode(false)
        }

        // A tap on empty space in the edit area hides every overlay's handles.
        container_edit_photo.onClick {
            hideControls()
        }

        // Applying records which overlay kinds were used and hides handles so they are not drawn.
        // It then renders the whole container, photo plus overlays, into one bitmap and writes it
        // as JPEG over the current page's file.
        image_apply_edit.onClick {
            val imagePath: String? = scan?.imagePaths?.get(currentIndex)
            val map = HashMap<String, String>()

            val group: ViewGroup = container_edit_photo
            val children = (0 until group.childCount).map { group.getChildAt(it) }
            // the first child is the photo itself, the rest are the added items
            for (view in children.drop(1)) {
                // The tag is the name given in addImageView, and the map is keyed by it, so kinds
                // collapse. Two signatures and one text overlay give two entries, one for sign and
                // one for text.
                val tag = view.tag.toString()
                map[tag] = tag
            }
            presenter.recordFeatureUsage(map)
            hideControls()
            presenter.addSubscription(Observable.fromCallable {
                val bitmap = container_edit_photo.toBitmap()
                // The page file is overwritten in place; there is no copy of the previous image.
                // Throws if there is no current path.
                BitmapExtensionsKt.saveBitmap(bitmap, imagePath!!, Bitmap.CompressFormat.JPEG)
                bitmap
            }
                    .compose(RxSchedulers.ioMainObservableTransformer())
                    .doOnSubscribe { setProgressVisible(true) }
                    .subscribe(
                            { bitmap ->
                                setProgressVisible(false)
                                // Only the written file is kept, so the rendered bitmap's memory
                                // is released here.
                                bitmap?.recycle()
                                presenter.notifyPhotoChanged()
                                // Leaving edit mode removes the overlays, which are now part of
                                // the saved image. The tabs are rebuilt to refresh the free-use
                                // counters the usage record may have changed.
                                setEditMode(false)
                                toggleTabs(false)
                                photoAdapter.notifyItemChanged(currentIndex)
                            },
                            { e ->
                                setProgressVisible(false)
                                e.printStackTrace()
                            }
                    )
            )
        }

        setupMoreTab()

        // The first row is built without animation, since it is the screen's initial state.
        showEditTabs(false)
    }

    /**
     * Takes either a bitmap or a file path; if both are given, both loads run with the path last.
     * The tag is the feature name that apply reads back, and the id comes from viewIdCounter after
     * the view is added.
     */
    private fun addImageView(bitmap: Bitmap? = null, path: String? = null, needSave: Boolean = false, name: String) {
        val underView = UnderView(this)
        bitmap.ifNotNull { underView.loadImage(it, needSave = needSave) }
        path.ifNotNull { underView.loadImage(path = it, needSave = needSave) }
        viewIdCounter++
        container_edit_photo.addView(underView)
        underView.id = viewIdCounter
        underView.tag = name
        underView.setDeleteViewListener(object : UnderView.OnDeleteViewListener {
            override fun onDelete() {
                // nothing to update when an item is deleted
            }
        })
        // Tapping any overlay hides the handles of all overlays, including its own.
        underView.setOnClickListener {
            hideControls()
        }
    }

    /**
     * Each request code matches a startActivityForResult call in the tab handlers or the rate
     * prompt, so changing one side requires the other.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            12 -> { // signature
                if (resultCode == Activity.RESULT_OK) {
                    val savePath = data?.getStringExtra("bundle_photo_path")
                    val name = getString(R.string.sign)
                    addImageView(path = savePath, name = name)
                }
            }

            // Only the first selected image is used. It is decoded to a bitmap at quality 100
            // through the compressor strategy, off the click path. It is added with needSave set,
            // and the progress indicator stays up until success or error.
            14 -> { // image from the gallery
                if (resultCode == Activity.RESULT_OK) {
                    setProgressVisible(true)
                    val paths = data?.getStringArrayExtra("bundle_images")
                    val path: String? = paths?.firstOrNull()

                    // Without an image there is nothing to load, so the indicator shown just above
                    // is hidden again before returning.
                    if (path == null) {
                        setProgressVisible(false)
                        return
                    }

                    val imageRequest = Compress.with(this, File(path))
                    imageRequest.setQuality(100)
                    val loader = imageRequest.strategy(Strategies.compressor()).asBitmap()
                    loader.setCompressListener(object : RequestBuilder.Callback<Bitmap> {
                        override fun onError(throwable: Throwable) {
                            // A failed decode only clears the indicator; no overlay is added and
                            // nothing is shown to the user.
                            setProgressVisible(false)
                        }

                        override fun onStart() {}

                        override fun onSuccess(result: Bitmap) {
                            val name = getString(R.string.img)
                            addImageView(result, needSave = true, name = name)
                            setProgressVisible(false)
                        }
                    })
                    loader.launch()
                }
            }

            15 -> { // date
                if (resultCode == Activity.RESULT_OK) {
                    val savePath = data?.getStringExtra("bundle_photo_path")
                    val name = getString(R.string.date)
                    addImageView(path = savePath, name = name)
                }
            }

            // Both cases wrote over the current page's file, so only the thumbnail needs
            // redrawing.
            17, 19 -> { // photo edited or cropped
                if (resultCode == Activity.RESULT_OK) {
                    photoAdapter.notifyItemChanged(currentIndex)
                }
            }

            // The returned photo is copied into the PDF directory under a timestamp name and
            // replaces the current page's path. The scan is then persisted. Throws if the result
            // carries no images.
            20 -> { // current photo retaken
                if (resultCode == Activity.RESULT_OK) {
                    val path: String = data?.getStringArrayExtra("bundle_images")?.first()!!
                    val timestamp = getTimestamp()

                    val photoFile = File(path)
                    val resultFile = File(getPdfDirectory(this), "$timestamp.jpg")
                    photoFile.copyTo(target = resultFile, overwrite = true)

                    scan?.imagePaths?.set(currentIndex, resultFile.path)
                    presenter.saveScan(scan)
                }
            }

            // Handled whatever the result code, since it only marks the return from the store page
            // opened by the rate prompt.
            23 -> { // back from the store page
                setResult(Activity.RESULT_OK)
                finish()
            }

            // The new photo is copied under a timestamp name and appended as the last page, then
            // persisted. A use of the page feature is recorded under the same key the camera tab
            // checks against its limit, and the tabs are rebuilt to show the new count.
            24 -> { // new page added
                if (resultCode == Activity.RESULT_OK) {
                    val path: String = data?.getStringArrayExtra("bundle_images")?.first()!!
                    val timestamp = getTimestamp()

                    val photoFile = File(path)
                    val resultFile = File(getPdfDirectory(this), "$timestamp.jpg")
                    photoFile.copyTo(target = resultFile, overwrite = true)

                    scan?.imagePaths?.add(resultFile.path)
                    presenter.saveScan(scan)
                    text_images_count.text = getString(R.string.picture_details_count,
                            currentIndex + 1, photoAdapter.itemCount)
                    presenter.recordFeatureUsage(mapOf(Pair(getString(R.string.page), getString(R.string.page))))
                    toggleTabs(false)
                }
            }

            // Any result, including cancel, rebuilds the tabs so collage usage counters are
            // current.
            26 -> { // collage
                toggleTabs(false)
            }

            // After a purchase, the premium state is re-read before rebuilding, so lock badges and
            // counters disappear.
            27 -> { // premium
                if (resultCode == Activity.RESULT_OK) {
                    presenter.refreshPremiumStatus()
                    runOnUiThread { toggleTabs(false) }
                }
            }
        }
    }

    /**
     * The same tab view switches between "more" and "back"; each click installs the other
     * listener, so repeated taps alternate between the two rows.
     */
    private fun setupMoreTab() {
        tab_icon.setImageResource(R.drawable.ic_more)
        tab_title.text = getString(R.string.more)
        tab_more.onClick {
            moreMode = true
            setupBackTab()
            showMoreTabs()
        }
    }

    private fun setupBackTab() {
        tab_icon.setImageResource(R.drawable.ic_arrow_back)
        tab_title.text = getString(R.string.back)
        tab_more.onClick {
            moreMode = false
            setupMoreTab()
            showEditTabs()
        }
    }

    /**
     * Rebuilds whichever row is current, used after actions that can change usage counts or
     * premium state.
     */
    private fun toggleTabs(isAnimate: Boolean) {
        if (moreMode) {
            showMoreTabs(isAnimate)
        } else {
            showEditTabs(isAnimate)
        }
    }

    /**
     * Labels come from a string array and icons from a list, paired by position, so both must keep
     * the same order and length. The click handler also switches on position, so reordering the
     * array changes which action a label runs.
     */
    private fun showEditTabs(isAnimate: Boolean = true) {
        nav_tabs.removeAllViews()

        val resources = resources.getStringArray(R.array.edit_tabs)
        val drawables = arrayListOf(
                R.drawable.ic_reorder,
                R.drawable.ic_date,
                R.drawable.ic_sign,
                R.drawable.ic_text,
                R.drawable.ic_ocr)

        // Maps a feature name to its use count, looked up by the visible tab label, so labels must
        // equal the keys the presenter records.
        val map = presenter.getPreferenceHelper().getPremiumFunctions()?.getFunctions()

        for ((pos, text) in resources.withIndex()) {
            val view = LayoutInflater.from(this).inflate(R.layout.nav_layout, nav_tabs, false)
            val navImagePremium = view.findViewById<ImageView>(R.id.image_premium)
            val navTextCountUsage = view.findViewById<TextView>(R.id.text_free_count)
            val navIcon = view.findViewById<ImageView>(R.id.nav_icon)
            val navText = view.findViewById<TextView>(R.id.nav_title)

            navIcon.setImageResource(drawables[pos])
            navText.text = text

            // Positions 2 to 4 are sign, text and OCR, metered for non-premium users.
            if (pos in 2..4 && !presenter.isPremium()) {

                val count = map?.get(text)
                if (count != null) {
                    // free uses left out of 3
                    val leftCount = (3 - count).coerceAtLeast(0)

                    when (leftCount) {
                        0 -> {
                            navImagePremium.show()
                        }
                        else -> {
                            navTextCountUsage.text = leftCount.toString()
                            navTextCountUsage.show()
                        }
                    }

                } else {
                    navTextCountUsage.text = 3.toString()
                    navTextCountUsage.show()
                }
            }

            // Weight 1 with full width gives each tab an equal share of the row.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
            view.onClick {
                val imagePath: String? = scan?.imagePaths?.get(currentIndex)
                when (pos) {
                    // Edit mode is left first, discarding overlays, because the page under them is
                    // about to be replaced.
                    0 -> { //RETAKE
                        setEditMode(false)
                        val intent = Intent(this, CameraActivity::class.java)
                        intent.putExtra("bundle_photo_path", imagePath)
                        intent.putExtra("bundle_max_images", 1)
                        startActivityForResult(intent, 20)
                    }
                    1 -> { //DATE
                        // Edit mode is entered before the child starts, so the container is
                        // visible and reloaded from the current page when the result adds an
                        // overlay.
                        setEditMode(true)
                        startActivityForResult(Intent(this, DateActivity::class.java), 15)
                    }
                    2 -> { //SIGN
                        // Non-premium users at the limit go to the premium screen instead; its OK
                        // result refreshes the status and rebuilds the tabs.
                        if (!presenter.isPremium() && presenter.isFeatureAtLimit(getString(R.string.sign))) {
                            startActivityForResult(Intent(this, PremiumActivity::class.java), 27)

                        } else {
                            setEditMode(true)
                            startActivityForResult(Intent(this, DrawSignActivity::class.java), 12)
                        }
                    }
                    3 -> { //TEXT
                        if (!presenter.isPremium() && presenter.isFeatureAtLimit(getString(R.string.text))) {
                            startActivityForResult(Intent(this, PremiumActivity::class.java), 27)
                        } else {
                            setEditMode(true)
                            // The dialog returns a bitmap, which becomes an overlay tagged as
                            // text.
                            showTextDialog {
                                addImageView(it, name = getString(R.string.text))
                            }
                        }
                    }
                    4 -> { //OCR
                        if (!presenter.isPremium() && presenter.isFeatureAtLimit(getString(R.string.ocr))) {
                            startActivityForResult(Intent(this, PremiumActivity::class.java), 27)

                        } else {
                            val intent = Intent(this, OCRActivity::class.java)
                            // Started without a result code, so returning from OCR changes nothing
                            // on this screen.
                            intent.putExtra("bundle_scan_id", presenter.getCurrentScanEntity()?.scanId)
                            startActivity(intent)
                        }
                    }
                }
            }
            view.layoutParams = params
            if (isAnimate) {
                // Starting a delayed transition before each addView makes the new tab slide in
                // from the end.
                TransitionManager.beginDelayedTransition(nav_tabs, Slide(Gravity.END))
            }
            nav_tabs.addView(view)
        }
    }

    /**
     * Unlike the edit row, metering here is decided by comparing label text with the collage and
     * page strings rather than by position. Click handling still goes by position.
     */
    private fun showMoreTabs(isAnimate: Boolean = true) {
        nav_tabs.removeAllViews()
        val resources = resources.getStringArray(R.array.more_tabs)
        val drawables = arrayListOf(
                R.drawable.ic_hand_drawn,
                R.drawable.ic_img,
                R.drawable.ic_note_add_white,
                R.drawable.ic_crope,
                R.drawable.ic_grid_view
        )

        val map = presenter.getPreferenceHelper().getPremiumFunctions()?.getFunctions()

        for ((pos, text) in resources.withIndex()) {
            val view = LayoutInflater.from(this).inflate(R.layout.nav_layout, nav_tabs, false)
            val navImagePremium = view.findViewById<ImageView>(R.id.image_premium)
            val navTextCountUsage = view.findViewById<TextView>(R.id.text_free_count)
            val navIcon = view.findViewById<ImageView>(R.id.nav_icon)
            val navText = view.findViewById<TextView>(R.id.nav_title)

            navIcon.setImageResource(drawables[pos])
            navText.text = text


            if (text == getString(R.string.collage) || text == getString(R.string.page)) {

                if (!presenter.isPremium()) {
                    val count = map?.get(text)
                    if (count != null) {
                        // free uses left out of 3
                        val leftCount = (3 - count).coerceAtLeast(0)

                        when (leftCount) {
                            0 -> {
                                navImagePremium.show()
                            }
                            else -> {
                                navTextCountUsage.text = leftCount.toString()
                                navTextCountUsage.show()
                            }
                        }

                    } else {
                        navTextCountUsage.text = 3.toString()
                        navTextCountUsage.show()
                    }
                }
            }

            // Wrap width with weight 1 lets each tab keep its content width and share the leftover
            // space equally.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
            view.layoutParams = params

            view.onClick {
                val imagePath: String? = scan?.imagePaths?.get(currentIndex)
                when (pos) {
                    0 -> { //DRAW
                        setEditMode(true)
                        showDrawDialog {
                            addImageView(it, name = getString(R.string.hand_drawn))
                        }
                    }
                    1 -> { //IMPORT
                        setEditMode(true)
                        // The chosen image comes back under request 14 and is added as an overlay.
                        val intent = Intent(this, GalleryActivity::class.java)
                        startActivityForResult(intent, 14)
                    }
                    2 -> { //CAMERA
                        // Adding a page is metered under the page key; result 24 appends the photo
                        // as a new last page.
                        if (!presenter.isPremium() && presenter.isFeatureAtLimit(getString(R.string.page))) {
                            startActivityForResult(Intent(this, PremiumActivity::class.java), 27)

                        } else {
                            val intent = Intent(this, CameraActivity::class.java)
                            intent.putExtra("bundle_photo_path", imagePath)
                            intent.putExtra("bundle_max_images", 1)
                            startActivityForResult(intent, 24)
                        }
                    }
                    3 -> { //CROP
                        val cropPhotoIntent = Intent(this, CropPhotoActivity::class.java)
                        // Only the current page is sent, as a one-element array; its cropped file
                        // comes back under request 19.
                        cropPhotoIntent.putExtra("bundle_images", arrayListOf(imagePath).toTypedArray())
                        cropPhotoIntent.putExtra("bundle_show_styles", false)
                        startActivityForResult(cropPhotoIntent, 19)
                    }
                    4 -> { //COLLAGE
                        if (!presenter.isPremium() && presenter.isFeatureAtLimit(getString(R.string.collage))) {
                            startActivityForResult(Intent(this, PremiumActivity::class.java), 27)

                        } else {
                            // A collage takes at most 9 pages; with 10 or more only a toast is
                            // shown. Throws if no scan is loaded.
                            val size = scan?.imagePaths?.size!!
                            if (size > 9) {
                                ToastUtilsKt.showToast(getString(R.string.max_collage), true)
                            } else {
                                val collageIntent = Intent(this, CollageActivity::class.java)
                                collageIntent.putExtra("bundle_images", scan?.imagePaths?.toTypedArray())
                                startActivityForResult(collageIntent, 26)
                            }
                        }
                    }
                }
            }
            if (isAnimate) {
                TransitionManager.beginDelayedTransition(nav_tabs, Slide(Gravity.END))
            }
            nav_tabs.addView(view)
        }
    }

    override fun onBackPressed() {
        if (moreMode) {
            // In the more row, back acts like the back tab and returns to the edit row instead of
            // leaving the screen.
            tab_more.performClick()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * A null scan is ignored. currentIndex is kept, so a reload after a save stays on the same
     * page. A scan with no images throws.
     */
    override fun showScan(scan: ScanEntity?) {
        if (scan != null) {
            this.scan = scan
            text_scan_title.text = scan.name
            text_images_count.text = getString(R.string.picture_details_count, currentIndex + 1, scan.imagePaths?.size)
            // The edit base is the current page, the one that applying overwrites.
            currentIndex = currentIndex.coerceIn(0, (scan.imagePaths?.size ?: 1) - 1)
            // After the clamp, index 3 with a two-page scan becomes 1. A null path list gives an
            // upper bound of 0, and the !! on the next get then throws.
            image_photo.setImage(ImageSource.uri(scan.imagePaths?.get(currentIndex)!!))

            // The counter is hidden for a single page, where "1 of 1" adds nothing.
            if (scan.imagePaths?.size == 1) {
                text_images_count.hide()
            } else {
                text_images_count.show()
            }
            // The thumbnails get the new list and scroll to the clamped index, so the list and the
            // large image show the same page.
            photoAdapter.setNewData(scan.imagePaths)
            recycle_photos.scrollToPosition(currentIndex)
        }
    }

    companion object {
        /**
         * Log tag used by the ad callbacks.
         */
        val TAG = DetailsPhotoActivity::class.java.simpleName
    }

    /**
     * A reused activity loads the scan named in the new intent. currentIndex is not reset, so
     * showScan clamps the old index into the new scan's range.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        readScanIdFromIntent(intent)
    }
}
