/*
 * Bottom sheet that lets the user pick one of six output formats and reports the choice through a
 * listener callback. The host sets listener before showing the sheet. Each of six image views
 * dismisses the sheet and then calls the matching listener method, so with a null listener a tap
 * only closes the sheet. The theme is set in onCreate, and a show listener forces the sheet fully
 * open once it appears.
 */
package scanner.pdf.doc.ui.main.scans.details.more.ocr.result

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import m.android.ext.onClick
import scanner.pdf.doc.R

class FormatPickerSheet: BottomSheetDialogFragment() {

    /**
     * Not saved in the fragment state, so after the fragment is recreated this is null until the
     * host assigns it again.
     */
    var listener: FormatListener? = null

    interface FormatListener {

        fun onXlsSelected()

        fun onPdfSelected()

        fun onJpgSelected()

        fun onPptxSelected()

        fun onTxtSelected()

        fun onDocSelected()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which happens after onCreate, so it cannot
        // move to onCreateView.
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog already exists when onCreateView runs, so the show listener can be attached
        // here.
        dialog?.setOnShowListener(ExpandOnShowListener)
        return layoutInflater.inflate(R.layout.bottom_sheet_select_file_format, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>(R.id.m0).onClick {
            dismiss()
            // Dismissal comes first, so the callback runs while the sheet is already closing.
            listener?.onDocSelected()
        }

        requireView().findViewById<AppCompatImageView>(R.id.s0).onClick {
            dismiss()
            listener?.onPdfSelected()
        }

        requireView().findViewById<AppCompatImageView>(R.id.C0).onClick {
            dismiss()
            listener?.onTxtSelected()
        }

        requireView().findViewById<AppCompatImageView>(R.id.q0).onClick {
            dismiss()
            listener?.onJpgSelected()
        }

        requireView().findViewById<AppCompatImageView>(R.id.o0).onClick {
            dismiss()
            listener?.onXlsSelected()
        }

        requireView().findViewById<AppCompatImageView>(R.id.v0).onClick {
            dismiss()
            listener?.onPptxSelected()
        }
    }

    // Shows the sheet fully expanded as soon as the dialog appears.
    private object ExpandOnShowListener: DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            // The cast throws if the dialog is not a BottomSheetDialog, and the !! below throws if
            // it has no view with this id.
            val bottomSheetInternal = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheetInternal!!)

            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
