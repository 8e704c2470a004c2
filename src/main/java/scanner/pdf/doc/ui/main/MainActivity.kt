/*
 * MainActivity is the main screen. It sets up a toolbar with a drawer toggle, drawer entries that
 * open the support, language and about screens, and a "try premium" entry. Fragments are shown
 * through a multiple-stack navigator built from a list of fragment factories. Whether the premium
 * entries are visible follows `presenter.isReady()`, and it is checked again when the premium
 * screen returns `RESULT_OK`. Search text typed in the toolbar is posted to `rxEventBus` as
 * `SearchText` events. Back presses close the drawer first, then go back in the navigator, and
 * only then fall through to the default handling.
 */
package scanner.pdf.doc.ui.main

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.trendyol.medusalib.navigator.MultipleStackNavigator
import com.trendyol.medusalib.navigator.Navigator
import com.trendyol.medusalib.navigator.NavigatorConfiguration
import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction
import kotlinx.android.synthetic.main.activity_main.*
import m.android.ext.hide
import m.android.ext.onClick
import m.android.ext.show
import moxy.presenter.InjectPresenter
import scanner.pdf.doc.R
import scanner.pdf.doc.common.SearchText
import scanner.pdf.doc.ui.base.view.BaseActivity
import scanner.pdf.doc.ui.main.about.AboutAppActivity
import scanner.pdf.doc.ui.main.language.ChangeLanguageActivity
import scanner.pdf.doc.ui.main.premium.PremiumActivity
import scanner.pdf.doc.ui.main.scans.list.ScansFragment
import scanner.pdf.doc.ui.main.support.SupportActivity
import scanner.pdf.doc.util.onQueryChanged

class MainActivity : BaseActivity(), MainView, Navigator.NavigatorListener {

    override fun getLayoutId() = R.layout.activity_main

    @InjectPresenter lateinit var presenter: MainPresenter

    /**
     * Each factory builds the root fragment of one stack. This list has a single entry, so the
     * navigator has only one stack.
     */
    private val fragmentFactories: List<() -> Fragment> = listOf(
        { ScansFragment() }
    )

    /**
     * Created in a property initializer, so the navigator exists before `initScreen` calls
     * `initialize` on it.
     */
    private val stackNavigator: MultipleStackNavigator = MultipleStackNavigator(
        supportFragmentManager,
        R.id.fragment_container,
        fragmentFactories,
        this,
        NavigatorConfiguration(0, true, NavigatorTransaction.SHOW_HIDE)
    )

    override fun getNavigator(): MultipleStackNavigator = stackNavigator

    private var drawerToggle: ActionBarDrawerToggle? = null

    /**
     * Views are set up first. The navigator then restores its stacks from `savedInstanceState`, or
     * creates them when the bundle is null. Premium visibility is set last.
     */
    override fun initScreen(savedInstanceState: Bundle?) {
        setupViews()
        navigator.initialize(savedInstanceState)
        updatePremiumVisibility()
        this.presenter.subscribeOnDestroy()
    }

    /**
     * `invalidateOptionsMenu` makes `onCreateOptionsMenu` run again, so the premium menu item
     * stays in step with the text link.
     */
    private fun updatePremiumVisibility() {
        if (this.presenter.isReady()) {
            text_try_premium.hide()
        } else {
            text_try_premium.show()
        }
        invalidateOptionsMenu()
    }

    private fun setupViews() {
        setSupportActionBar(toolbar)
        // The toggle is kept in a field so that `onConfigurationChanged` can forward to it. After
        // `syncState`, the navigation icon is replaced with `ic_menu` and its click opens the
        // drawer directly.
        drawerToggle = object : ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {}
        drawerLayout.addDrawerListener(drawerToggle!!)
        drawerToggle?.syncState()
        toolbar.setNavigationIcon(R.drawable.ic_menu)
        toolbar.setNavigationOnClickListener { drawerLayout.openDrawer(GravityCompat.START) }

        text_try_premium.onClick {
            // The premium screen is launched 250 ms after the click rather than at once.
            Handler().postDelayed({
                // 27 is the request code of the premium screen
                val intent = Intent(this, PremiumActivity::class.java)
                this.startActivityForResult(intent, 27)
            }, 250L)
        }

        support.onClick {
            this.startActivity(Intent(this, SupportActivity::class.java))
        }

        changeLanguage.onClick {
            this.startActivity(Intent(this, ChangeLanguageActivity::class.java))
        }

        about.onClick {
            this.startActivity(Intent(this, AboutAppActivity::class.java))
        }
    }

    override fun onTabChanged(position: Int) {
    }

    /**
     * Only a premium-screen result with `RESULT_OK` calls `showNewDocument` and refreshes
     * visibility. Cancelled results and other request codes change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            presenter.showNewDocument()
            updatePremiumVisibility()
        }
    }

    /**
     * Back is handled in this order: an open drawer is closed, otherwise the navigator steps back
     * if it can, otherwise the activity's default back runs.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START))  {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else if (navigator.canGoBack()) {
            navigator.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        // The premium item is shown only while the presenter is not ready. Returning `true` lets
        // the menu be displayed.
        menu?.findItem(R.id.action_premium)?.setVisible(!this.presenter.isReady())
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The SearchView is set up each time the search item is selected, not when the menu is
            // created.
            R.id.action_search -> {
                val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
                val searchView = item.actionView as SearchView
                searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
                (searchView.findViewById<View>(R.id.search_close_btn) as ImageView).onClick {
                    searchView.setQuery("", false)
                    searchView.onActionViewCollapsed()
                    item.collapseActionView()
                }
                // Submitted text and changed text both go through `onQueryChanged`, whose block
                // posts a `SearchText` event. Returning `true` marks each event as handled here.
                val queryListener = object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        onQueryChanged(query) {
                            rxEventBus.post(SearchText(it))
                        }
                        return true
                    }
                    override fun onQueryTextChange(newText: String?): Boolean {
                        onQueryChanged(newText) {
                            rxEventBus.post(SearchText(it))
                        }
                        return true
                    }
                }
                searchView.setOnQueryTextListener(queryListener)
                searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
                true
            }
            R.id.action_premium -> {
                val intent = Intent(this, PremiumActivity::class.java)
                this.startActivityForResult(intent, 27)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The navigator writes its stack state into `outState` before the superclass saves, so
        // `initialize` can restore it later.
        navigator.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }
}
