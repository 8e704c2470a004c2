/*
 * Provides the shared base for Moxy MVP fragments that run inside a BaseActivity. Dagger injects
 * the event bus and scan repository in onCreate, onCreateView inflates the layout named by
 * getLayoutId, and onActivityCreated hands off to the subclass's initView. Dialogs, toolbar setup
 * and the progress indicator are passed straight to the hosting activity, so every such call needs
 * the fragment attached to a BaseActivity.
 */
package scanner.pdf.doc.ui.base.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.trendyol.medusalib.navigator.MultipleStackNavigator
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import moxy.MvpAppCompatFragment
import scanner.pdf.doc.data.db.repository.ScanRepository
import scanner.pdf.doc.util.RxBus

abstract class BaseFragment : MvpAppCompatFragment(), LayoutIdView, BaseDialogView, LifecycleObserver {
    @Inject
    lateinit var rxEventBus: RxBus
    @Inject
    lateinit var dbManager: ScanRepository
    /**
     * Casts the host on every read, so it throws when the fragment is detached (activity is null)
     * or hosted by any other activity type.
     */
    val baseActivity get() = activity as BaseActivity
    /**
     * Open so a subclass can supply its own stack navigator instead of the activity's.
     */
    open val navigator: MultipleStackNavigator? get() = baseActivity.navigator
    private var rootView: View? = null
    override fun showDialog(title: String?, message: String?, negativeBtnText: String?, positiveBtnText: String?, onPositiveBtnClicked: () -> Unit, onNegativeBtnClicked: () -> Unit, onCancelDialog: () -> Unit) {
        baseActivity.showDialog(title, message, negativeBtnText, positiveBtnText, onPositiveBtnClicked, onNegativeBtnClicked, onCancelDialog)
    }

    override fun setupToolbar(toolbar: Toolbar, listener: View.OnClickListener?, backBtnEnabled: Boolean, titleStringId: Int, title: String) {
        baseActivity.setupToolbar(toolbar, listener, backBtnEnabled, titleStringId, title)
    }

    protected abstract fun initView(savedInstanceState: Bundle?)
    override fun showErrorDialog(message: String?, onPositiveBtnClicked: () -> Unit) {
        baseActivity.showErrorDialog(message, onPositiveBtnClicked)
    }

    override fun showFileTitleDialog(title: String?, onScanTitleFilled: ((String) -> Unit)) {
        baseActivity.showFileTitleDialog(title, onScanTitleFilled)
    }

    override fun setProgressVisible(visible: Boolean) {
        baseActivity.setProgressVisible(visible)
    }

    /**
     * The fragment itself serves as the lifecycle owner that the view interfaces ask for.
     */
    override fun getLifecycleOwner(): LifecycleOwner = this

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here rather than in onCreateView, so the inflated views exist and the host activity
        // is available when the subclass wires them up.
        initView(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, the order dagger-android expects, so the injected
        // fields are set before the superclass's creation logic runs.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
