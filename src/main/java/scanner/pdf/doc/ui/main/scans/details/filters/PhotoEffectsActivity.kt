/*
 * Lets the user apply a filter to each image from the "bundle_images" intent extra in turn, then
 * returns the edited paths as the result. Only one PhotoFilterFragment is shown at a time, for the
 * path at currentIndex. Next asks that fragment to save, puts the saved path in place of the
 * original and moves on. Done saves the last image and finishes with RESULT_OK and the updated
 * list. The options menu and the "i/n" counter both follow currentIndex.
 */
package scanner.pdf.doc.ui.main.scans.details.filters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import moxy.presenter.InjectPresenter
import scanner.pdf.doc.R
import scanner.pdf.doc.ResourceIds
import scanner.pdf.doc.util.ifNotNull
import scanner.pdf.doc.ui.base.view.BaseActivity
import scanner.pdf.doc.ui.main.scans.details.crop.filter.FilterAdapter
import scanner.pdf.doc.ui.main.scans.details.filters.fragment.PhotoFilterFragment

class PhotoEffectsActivity : BaseActivity(), PhotoEffectsView {

    @InjectPresenter
    lateinit var presenter: PhotoEffectsPresenter

    /**
     * Image paths in order. Each entry is replaced by its saved file's path once its filter step
     * is saved, and the whole list becomes the result.
     */
    private var imagePaths: MutableList<String> = mutableListOf()

    /**
     * The fragment now in the container. Both menu actions call its saveFile and act only once
     * that callback runs.
     */
    private var filterFragment: PhotoFilterFragment? = null

    lateinit var filterAdapter: FilterAdapter

    /**
     * Zero-based position in imagePaths. The counter shows it plus one, and it is kept across
     * recreation under "bundle_index".
     */
    private var currentIndex = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_effect
    }

    /**
     * Without the extra nothing is shown and the list stays empty. The extra must hold at least
     * one path, because indexing throws on an empty list.
     */
    private fun readImagesFromIntent() {
        intent?.ifNotNull {
            if (it.hasExtra("bundle_images")) {
                imagePaths = it.getStringArrayExtra("bundle_images")?.toMutableList()!!
                showFilterFragment(imagePaths[currentIndex])
                updateCounterText()
            }
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(ResourceIds.toolbar_view)
        setupToolbar(toolbar, View.OnClickListener { finish() }, true, title = " ")
    }

    private fun showFilterFragment(imagePath: String) {
        this.filterFragment = PhotoFilterFragment.FACTORY.newInstance(imagePath)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, filterFragment!!)
            commit()
        }
    }

    private fun updateCounterText() {
        // For example, index 1 of 3 paths reads 2/3.
        findViewById<TextView>(ResourceIds.text_image_count).text = "${currentIndex + 1}/${imagePaths.size}"
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        // A recreated screen goes on from the image it was on; earlier ones are already saved.
        currentIndex = savedInstanceState?.getInt("bundle_index") ?: 0
        readImagesFromIntent()
        setupToolbar()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("bundle_index", currentIndex)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Done is offered only on the last image, so with a single image it appears at once. Every
        // earlier image gets Next.
        val menuRes = if (currentIndex == imagePaths.size - 1) R.menu.menu_done else R.menu.menu_next
        menuInflater.inflate(menuRes, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_next -> {
                filterFragment?.let { fragment ->
                    fragment.saveFile {
                        // The saved path replaces the original before moving on, so the result
                        // holds the edited files rather than the sources.
                        imagePaths[currentIndex] = it!!
                        currentIndex++
                        showFilterFragment(imagePaths[currentIndex])
                        // Reaching the last index redraws the menu so that Next becomes Done. With
                        // 3 images this happens when the index moves from 1 to 2.
                        if (currentIndex == imagePaths.size - 1) {
                            invalidateOptionsMenu()
                        }
                        updateCounterText()
                    }
                }
                return true
            }
            R.id.action_done -> {
                filterFragment?.let { fragment ->
                    fragment.saveFile {
                        // If the index has run one past the end, it is pulled back to the last
                        // image so the write below lands inside the list.
                        if (currentIndex == imagePaths.size) {
                            currentIndex--
                        }
                        imagePaths[currentIndex] = it!!
                        with(Intent()) {
                            // The result holds every path in its original order, with saved files
                            // in place of the originals.
                            putExtra("bundle_images", imagePaths.toTypedArray())
                            setResult(Activity.RESULT_OK, this)
                            finish()
                        }
                    }
                }
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }


}
