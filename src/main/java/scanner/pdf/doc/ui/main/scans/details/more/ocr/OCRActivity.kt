/*
 * Hosts OCR for one scan in a single-tab fragment navigator. The tab's root is an analysis screen
 * for the scan id from the intent, and results are pushed on top of it through showResults. The
 * toolbar has two modes kept in menuResId, done for analysis and search for results. Each mode
 * change sets the title and rebuilds the menu. In search mode, text typed into the search view is
 * broadcast as SearchQuery events on the event bus. Back pops to the analysis screen and restores
 * done mode. The navigator's stacks are saved with the activity state.
 */
package scanner.pdf.doc.ui.main.scans.details.more.ocr

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.trendyol.medusalib.navigator.MultipleStackNavigator
import com.trendyol.medusalib.navigator.Navigator
import com.trendyol.medusalib.navigator.NavigatorConfiguration
import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction
import scanner.pdf.doc.R
import scanner.pdf.doc.common.SearchQuery
import scanner.pdf.doc.ui.base.view.BaseActivity
import scanner.pdf.doc.ui.base.view.BaseDialogView
import scanner.pdf.doc.ui.main.scans.details.more.ocr.analyze.OCRAnalyzeFragment
import scanner.pdf.doc.ui.main.scans.details.more.ocr.result.OCRResultFragment
import scanner.pdf.doc.util.ifNotNull

class OCRActivity : BaseActivity(), BaseDialogView, Navigator.NavigatorListener {

    /**
     * Property initializers run in declaration order, so this list must stay above
     * fragmentNavigator, which receives it. The lambda reads the intent only when the navigator
     * builds the tab, and uses -1 when the scan id extra is missing.
     */
    private val fragmentProviders: List<() -> Fragment> = listOf(
        { OCRAnalyzeFragment.newInstance(intent.getLongExtra("bundle_scan_id", -1)) }
    )

    override fun getNavigator(): MultipleStackNavigator {
        return fragmentNavigator
    }

    /**
     * Holds the single tab whose root is the analysis screen. Result screens are pushed onto that
     * same tab.
     */
    private val fragmentNavigator = MultipleStackNavigator(
        supportFragmentManager,
        R.id.fragment_container,
        fragmentProviders,
        this,
        NavigatorConfiguration(0, true, NavigatorTransaction.ATTACH_DETACH)
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_ocr
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        setupToolbar(savedInstanceState)
    }

    /**
     * The menu that the next onCreateOptionsMenu inflates. It also stands for the current mode:
     * done for analysis, search for results.
     */
    private var menuResId = R.menu.menu_done

    private fun setToolbarMode(menuResId: Int) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_view)
        // Done mode gives the toolbar the OCR title. Any other mode gives it the recognized-text
        // title.
        val resId = if (menuResId == R.menu.menu_done) R.string.ocr_toolbar_title else R.string.ocr_analyze_recognized_text
        toolbar.title = getString(resId)
        this.menuResId = menuResId
        // Rebuilds the menu so that the new menuResId is inflated.
        invalidateOptionsMenu()
    }

    private fun setupToolbar(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_view)
        setupToolbar(toolbar, View.OnClickListener { onBackPressed() }, true, R.string.app_name, getString(R.string.ocr_toolbar_title))
        // Sets up the navigator, restoring its stacks from savedInstanceState when there is one.
        fragmentNavigator.initialize(savedInstanceState)
    }

    /**
     * Switches to search mode first, then pushes the result screen with the recognized lines onto
     * the current tab.
     */
    fun showResults(resultText: List<String>) {
        setToolbarMode(R.menu.menu_search)
        fragmentNavigator.start(OCRResultFragment.newInstance(resultText))
    }

    override fun onTabChanged(tabIndex: Int) {
        // The navigator shows the (only) tab from its root, the analysis screen, so the toolbar
        // returns to done mode.
        if (tabIndex == 0) {
            setToolbarMode(R.menu.menu_done)
        }
    }

    override fun onBackPressed() {
        // When the result screen can be left, the toolbar is reset to done mode before going back. Otherwise back is
        // handled by the superclass.
        if (fragmentNavigator.canGoBack()) {
            setToolbarMode(R.menu.menu_done)
            fragmentNavigator.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(menuResId, menu)
        // The done item is hidden in every mode, so the done menu shows nothing from that item.
        menu?.findItem(R.id.action_done)?.isVisible = false
        if (menuResId == R.menu.menu_search) {
            val searchItem = menu?.findItem(R.id.action_search)
            val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
            val searchView = searchItem?.actionView as SearchView
            // Both a submitted query and each change of the text post a SearchQuery on the event
            // bus, so listeners see every keystroke. Null text posts nothing.
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    query.ifNotNull {
                        getRxEventBus().post(SearchQuery(it))
                    }
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    newText.ifNotNull {
                        getRxEventBus().post(SearchQuery(it))
                    }

                    return true
                }

            })
            // Links the search view to the searchable configuration the SearchManager holds for
            // this activity.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_done -> {
            }
            R.id.action_next -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the navigator's stacks into the same bundle that initialize reads back on
        // recreation.
        fragmentNavigator.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }
}
