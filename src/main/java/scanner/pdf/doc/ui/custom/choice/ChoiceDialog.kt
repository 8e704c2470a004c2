/*
 * Shows a searchable single-choice list in a dialog with no title bar, and passes the tapped
 * option to listener before closing. onViewCreated reads choices once to fill a ChoiceAdapter, so
 * choices must be set before the view is created. The search box refilters that same list on every
 * edit. A tap marks matching rows checked and redraws the list, then after 100 ms notifies
 * listener and dismisses.
 */
package scanner.pdf.doc.ui.custom.choice

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import scanner.pdf.doc.R

class ChoiceDialog : DialogFragment() {

    /**
     * May stay null, in which case a tap only closes the dialog.
     */
    var listener: ItemListener? = null

    /**
     * Source for both the first fill and every search; each title must be non-null because the
     * filter dereferences it with !!.
     */
    var choices: List<OptionItem> = arrayListOf()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requested here, before DialogFragment installs the content view, because a window
        // feature cannot be requested after that.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_search, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, after the dialog is shown, so full width with content height
        // replaces the default dialog size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the window's own background so nothing is painted behind the inflated layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        val adapter = ChoiceAdapter()

        view.findViewById<RecyclerView>(R.id.recycle_list).adapter = adapter
        view.findViewById<RecyclerView>(R.id.recycle_list).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Checks by title rather than position, so two options with the same title would
                // both end up checked.
                val item = adapter.getItem(position)
                adapter.data.forEach {
                    it.checked = item.title == it.title
                }
                adapter.notifyDataSetChanged()
                // The 100 ms delay lets the redrawn radio icon show before the dialog closes; the
                // listener runs first, then dismiss.
                Handler().postDelayed({
                    this@ChoiceDialog.listener?.onItemSelected(item)
                    dismiss()
                }, 100)
            }
        })

        adapter.setList(choices)

        view.findViewById<AppCompatEditText>(R.id.edit_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // Case-insensitive substring match, so "pd" keeps "PDF Scan"; an empty query keeps
                // every choice.
                adapter.setList(choices.filter {
                    it.title!!.lowercase().contains(text.toString().lowercase())
                }.toList())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })


    }

    /**
     * Binds each row's title and picks the checked or unchecked radio icon from the item's checked
     * flag.
     */
    class ChoiceAdapter : BaseQuickAdapter<OptionItem, BaseViewHolder>(R.layout.layout_single_choice_item) {

        override fun convert(holder: BaseViewHolder, item: OptionItem) {

            holder.setText(R.id.text_title, item.title)
            holder.getView<ImageView>(R.id.btn_radio).setImageResource(if (item.checked) R.drawable.ic_radio_button_checked else R.drawable.ic_radio_unchecked)

        }
    }
}
