package scanner.pdf.doc.ui.base.view

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import moxy.MvpView
import scanner.pdf.doc.R

/**
 * The members of BaseDialogView. They are declared in Kotlin so that Kotlin callers may leave out
 * the arguments that have defaults; Java callers fill those in through BaseDialogView.DefaultArgs.
 */
interface DialogView : MvpView {

    fun showErrorDialog(message: String?, onPositiveBtnClicked: () -> Unit = {})

    fun showDialog(title: String? = null, message: String? = null, negativeBtnText: String? = null, positiveBtnText: String? = null, onPositiveBtnClicked: () -> Unit = {}, onNegativeBtnClicked: () -> Unit = {}, onCancelDialog: () -> Unit = {})

    fun showFileTitleDialog(title: String? = null, listener: (String) -> Unit)

    fun getLifecycleOwner(): LifecycleOwner

    fun setProgressVisible(visible: Boolean)

    fun setupToolbar(toolbar: Toolbar, listener: View.OnClickListener? = null, backBtnEnabled: Boolean = false, titleStringId: Int = R.string.app_name, title: String = "")
}
