/*
 * Lets the user pick images from the device's albums and hands copies of the chosen files back to
 * the caller. Once camera and image-read permissions are granted, the albums are loaded off the
 * main thread and the first one fills a three-column grid. Checkbox taps, the preview screen's
 * result and the album popup all work on the same GalleryImage objects, with selectedMap and
 * selectedCount holding the selection across albums under an optional cap. The select button
 * copies each picked file into the cache directory and returns those paths as the activity result.
 */
package scanner.pdf.doc.ui.main.gallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest
import io.reactivex.rxjava3.core.Observable
import java.io.File
import m.android.ext.onClick
import moxy.presenter.InjectPresenter
import n.photo.util.PhotoUtils
import scanner.pdf.doc.R
import scanner.pdf.doc.model.GalleryAlbum
import scanner.pdf.doc.model.GalleryImage
import scanner.pdf.doc.ui.base.view.BaseActivity
import scanner.pdf.doc.ui.main.gallery.loader.ImageQuery
import scanner.pdf.doc.ui.main.gallery.preview.GalleryPreviewActivity
import scanner.pdf.doc.ui.main.gallery.adapter.FolderAdapter
import scanner.pdf.doc.ui.main.gallery.adapter.GalleryItemAdapter
import scanner.pdf.doc.util.FileUtils
import scanner.pdf.doc.util.RxSchedulers

class GalleryActivity : BaseActivity(), GalleryView {


    @InjectPresenter lateinit var presenter: GalleryPresenter
    /**
     * Must be set before initScreen runs, because setupViews attaches it to the grid and registers
     * its click listeners.
     */
    lateinit var galleryAdapter: GalleryItemAdapter
    lateinit var galleryManager: ImageQuery
    override fun getLayoutId(): Int {
        return R.layout.activity_gallery
    }

    /**
     * Tracks how many images are ticked. It moves by one on each checkbox tap and is reset to
     * selectedMap.size after the preview returns, so it should match the map's size.
     */
    private var selectedCount = 0
    /**
     * The album whose pages are in the grid. An id of null is read by openPreview as the combined
     * first album.
     */
    private var currentDirectory: GalleryAlbum? = null

    private val directoryDocuments: MutableList<GalleryAlbum> = mutableListOf()
    /**
     * Keyed by the image path, so one image selected from two directory views counts once. The
     * "all" list holds the same GalleryImage objects as the album pages, so isSelected marks show up in
     * both views.
     */
    private val selectedMap: HashMap<String?, GalleryImage> = HashMap()
    /**
     * Index of the most recently ticked image in the shown list. The preview button opens at this
     * index.
     */
    private var lastPosition = 0
    /**
     * Upper limit on ticked images, read from the intent. Zero means there is no limit.
     */
    private var maxImages = 0

    /**
     * Registers the subscription with the presenter. A failed load is only printed, so the grid
     * stays empty.
     */
    private fun loadImagesFromProvider() {
        val allTitle = getString(R.string.all)

        // The albums and their images are read on the io scheduler; the "All" album comes first
        // and is shown first.
        val subscription =
            Observable.fromCallable { galleryManager.loadAlbums(allTitle) }
                .compose(RxSchedulers.ioMainObservableTransformer())
                .subscribe({ albums ->
                    directoryDocuments.clear()
                    directoryDocuments.addAll(albums)
                    // With no albums, currentDirectory stays null, and the grid gets null instead
                    // of a list.
                    currentDirectory = albums.firstOrNull()
                    galleryAdapter.setNewData(currentDirectory?.pages)
                }, {
                    it.printStackTrace()
                })

        presenter.addSubscription(subscription)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        setupViews()
        readIntent()

        val permissionRequester: PermissionRequest
        val listener: PermissionRequest.Listener

        // From API 33 on, gallery images need READ_MEDIA_IMAGES. Older releases use
        // READ_EXTERNAL_STORAGE, so each branch asks for that version's permission together with
        // CAMERA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionRequester = permissionsBuilder(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES).build()
             listener =object : PermissionRequest.Listener {
                override fun onPermissionsResult(permissionResult: List<PermissionStatus>) {
                    if (permissionResult.allGranted()) {
                        loadImagesFromProvider()
                    } else {
                        showErrorDialog(getString(R.string.no_permission)) {
                            finish()
                        }
                    }
                    // The listener removes itself after its first result, so a later send on this
                    // request does not run the load or the dialog again.
                    permissionRequester.removeListener(this)
                }
            }
        } else {
            permissionRequester = permissionsBuilder(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE).build()
             listener =object : PermissionRequest.Listener {
                override fun onPermissionsResult(permissionResult: List<PermissionStatus>) {
                    if (permissionResult.allGranted()) {
                        loadImagesFromProvider()
                    } else {
                        showErrorDialog(getString(R.string.no_permission)) {
                            finish()
                        }
                    }
                    permissionRequester.removeListener(this)
                }
            }
        }
        // The listener is added before send so that the result is delivered to it.
        permissionRequester.addListener(listener)
        permissionRequester.send()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 13 matches the one openPreview starts the preview with. Any other result,
        // or a cancelled preview, leaves the ticks unchanged.
        if(requestCode ==13 && resultCode == Activity.RESULT_OK){
            val selectedPositions = data?.getIntArrayExtra("bundle_selected_positions") ?: IntArray(0)
            // The shown list's ticks are replaced by the returned ones (an empty array clears
            // them). Ticks in other albums stay, and new ticks stop at the cap.
            galleryAdapter.data.forEach {
                it.isSelected = false
                selectedMap.remove(it.path)
            }
            // Indexes are positions in the shown list. For example, maxImages is 2, one image in
            // another album is already ticked, and positions [0, 3] come back. Index 0 is ticked
            // and the map reaches 2, so index 3 fails the size check and is skipped.
            galleryAdapter.data.forEachIndexed { index, image ->
                if (selectedPositions.contains(index) && (maxImages == 0 || selectedMap.size < maxImages)) {
                    image.isSelected = true
                    selectedMap[image.path] = image
                }
            }
            // The count is taken from the map instead of being adjusted step by step, because
            // ticks from other albums are also counted.
            selectedCount = selectedMap.size
                updateSelectLabel()
            galleryAdapter.notifyDataSetChanged()
        }
    }

    private fun readIntent() {
        maxImages = intent.getIntExtra("bundle_max_images", 0)
    }



    private fun setupViews() {
        // The toolbar's navigation click closes the picker without setting a result.
        val toolbar = findViewById<Toolbar>(R.id.toolbar_view)!!
        setupToolbar(toolbar, View.OnClickListener { finish() }, true, R.string.app_name, " ")


        findViewById<AppCompatTextView>(R.id.text_selected_directory)!!.onClick {
            // Before the albums have loaded, a tap on the album label does nothing.
            if (directoryDocuments.isNotEmpty()) {
                showDirectoryPopup(it)
            }
        }


        // Setup recycler
        val rvPhotos = findViewById<RecyclerView>(R.id.recycle_images)!!
        rvPhotos.adapter = galleryAdapter
        rvPhotos.layoutManager = GridLayoutManager(this@GalleryActivity, 3, GridLayoutManager.VERTICAL, false)
        // The spacing decoration uses the same span count of 3 as the layout manager, so the gaps
        // line up with the columns.
        rvPhotos.addItemDecoration(GridSpacingItemDecoration(3, PhotoUtils.getDimenPixelSize(this, R.dimen.grid_spacing), false))

        galleryAdapter.addChildClickViewIds(R.id.btn_checkbox)
        // With no item animator, notifyItemChanged redraws a toggled cell without the default
        // change animation.
        rvPhotos.itemAnimator = null
        galleryAdapter.setOnItemChildClickListener { _, _, position ->
            val item = galleryAdapter.getItem(position)
            // At the cap, only taps that untick an image get through. For example, with maxImages
            // 3 and three ticked images, tapping an unticked one returns before anything changes.
            if(maxImages != 0)
                if (selectedCount >= maxImages && !item.isSelected) {
                    return@setOnItemChildClickListener
                }
            item.isSelected = !item.isSelected
            if (item.isSelected) {
                selectedMap[item.path] = item
            } else {
                selectedMap.remove(item.path)
            }
            selectedCount = if(item.isSelected) {
                lastPosition = position
                selectedCount+1
            } else
                selectedCount-1



            updateSelectLabel()
            galleryAdapter.notifyItemChanged(position)
        }

        // Tapping the image itself, rather than its checkbox, opens the preview at that image.
        galleryAdapter.setOnItemClickListener { _, _, position ->
            openPreview(position)
            }

        findViewById<AppCompatTextView>(R.id.text_preview)!!.onClick {
            if (galleryAdapter.itemCount != 0) {
                openPreview(lastPosition)
            }
        }

        findViewById<AppCompatTextView>(R.id.text_select)!!.onClick {
            // Finish activity with these results
            val intent = Intent()
            // The paths come out in HashMap iteration order, not in the order the images were
            // ticked.
            val imageFiles = selectedMap
                .values
                .map { selectedImage -> selectedImage.path }
            if (imageFiles.isEmpty()) {
                PhotoUtils.showToast(this, getString(R.string.select_photo), Toast.LENGTH_SHORT)
                return@onClick
            }

            // Each file is copied to a new temp file in cacheDir, and the index is added to the
            // prefix. A file that fails to copy is logged and left out, and the others are still
            // returned.
            val files = arrayListOf<String>()
            for ((index, sourcePath) in imageFiles.withIndex()) {
                try {
                    val sourceFile = File(sourcePath!!)
                    val destinationFile = File.createTempFile(FileUtils.createFileName() + index, ".jpg", cacheDir)
                    sourceFile.copyTo(destinationFile, true)
                    files.add(destinationFile.path)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The result is set only if at least one copy succeeded. Otherwise finish returns
            // without a set result.
            if (files.isNotEmpty()) {
                intent.putExtra("bundle_images", files.toTypedArray())
                setResult(Activity.RESULT_OK, intent)
            }

            finish()
        }
    }

    private fun openPreview(position: Int) {
        val selectedPositions = arrayListOf<Int>()
        // Sends the indexes of the ticked images in the current album so the preview can show the
        // same ticks. The positions that come back replace these in onActivityResult.
        currentDirectory?.pages?.forEachIndexed { index, image ->
            if (image.isSelected)
                selectedPositions.add(index)
        }
        val intent = Intent(this@GalleryActivity, GalleryPreviewActivity::class.java)
        // A null id, including the case where no album is loaded, stands for the combined album.
        // The preview then gets every other album's id, with the first entry dropped.
        if(currentDirectory?.id == null) {
            val directoryPaths = directoryDocuments.drop(1).map { it.id!! }
            intent.putExtra("bundle_directories_path", directoryPaths.toTypedArray())
        }else{
            intent.putExtra("bundle_directory_uri", currentDirectory?.id)
        }
        intent.putExtra("bundle_current_position", position)
        intent.putExtra("bundle_max_images", maxImages)
        intent.putExtra("bundle_selected_positions", selectedPositions.toIntArray())
        startActivityForResult(intent, 13)
    }

    private fun showDirectoryPopup(view: View) {
        val popupWindow = PopupWindow(findViewById<AppCompatTextView>(R.id.text_selected_directory)!!, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        val dropdown = LayoutInflater.from(this)
            .inflate(R.layout.container_gallery_directories, null as ViewGroup?, false)
        val rvDirectories = dropdown.findViewById<RecyclerView>(R.id.recycle_gallery_preview)!!
        val adapter = FolderAdapter()
        adapter.setNewData(directoryDocuments)
        rvDirectories.adapter = adapter
        rvDirectories.layoutManager = LinearLayoutManager(this@GalleryActivity, LinearLayoutManager.VERTICAL, false)
        rvDirectories.setHasFixedSize(true)

        // When the album changes, the grid gets that album's pages. Ticks are kept on the image
        // objects, so they show again, and selectedMap is not touched.
        adapter.setOnItemClickListener { _, _, position ->
            currentDirectory = directoryDocuments[position]
            val tvSelected = findViewById<TextView>(R.id.text_selected_directory)!!
            tvSelected.text = currentDirectory?.title
            popupWindow.dismiss()
            galleryAdapter.setNewData(currentDirectory?.pages)
        }

        popupWindow.contentView = dropdown
        // Shows the list below the label, shifted 100 pixels left and moved down by the label's y
        // position.
        popupWindow.showAsDropDown(view, -100, view.y.toInt(), 0)
    }

    private fun updateSelectLabel() {
        // Shows the plain select label at zero and the counted label otherwise.
        if (selectedCount == 0) {
            val tvSelect = findViewById<AppCompatTextView>(R.id.text_select)!!
            tvSelect.setText(R.string.select)
        } else {
            val tvSelect = findViewById<TextView>(R.id.text_select)!!
            tvSelect.text = getString(R.string.select_count, selectedCount)
        }
    }

    override fun onDestroy() {
        // The presenter is cleaned up before the activity's own teardown.
        presenter.onDestroy()
        super.onDestroy()
    }

}
