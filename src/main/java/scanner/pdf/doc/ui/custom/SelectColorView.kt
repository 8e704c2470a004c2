/*
 * Shows a scrollable row or column of colour swatches in which exactly one colour is meant to be
 * highlighted, plus a leading header that adds a custom colour. The layout is inflated into this
 * FrameLayout and the orientation is read from XML. An adapter is then filled from DefaultValues
 * with the first entry preselected. Tapping a swatch or picking a new colour updates the selection
 * flags, refreshes the whole list and reports the colour to onColorSelectedListener.
 */
package scanner.pdf.doc.ui.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.layout_color_list.view.recycle_colors
import m.android.ext.onClick
import scanner.pdf.doc.AttrIds
import scanner.pdf.doc.R
import scanner.pdf.doc.common.DefaultValues
import scanner.pdf.doc.model.ColorItem
import scanner.pdf.doc.ui.base.view.BaseActivity
import scanner.pdf.doc.ui.main.color.ColorAdapter

class SelectColorView : FrameLayout {
    private var inflater: LayoutInflater? = null

    var onColorSelectedListener: OnColorSelectedListener? = null

    /**
     * This is the only constructor, so the view is built from layout XML with its attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs, 0, 0)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        inflater = LayoutInflater.from(context)
        inflater?.inflate(R.layout.layout_color_list, this, true)
        val attributes: TypedArray = context.obtainStyledAttributes(attrs, AttrIds.orientationAttrs, defStyleRes, defStyleRes)
        // The same value is passed to the layout manager below.
        val orientation = attributes.getInt(0, LinearLayoutManager.HORIZONTAL)
        // The TypedArray must be recycled once the value has been read.
        attributes.recycle()
        val colorAdapter = ColorAdapter()
        val headerLayout = LayoutInflater.from(context).inflate(R.layout.layout_add_color, null, false)
        // The picker is opened through the hosting activity, so the context must be a BaseActivity
        // or the cast throws on click.
        headerLayout.onClick {
            (context as BaseActivity).showColorPicker { color ->
                colorAdapter.addData(0, ColorItem(true, color))
                // The picked colour is inserted first and kept selected, and every other colour is
                // cleared, so a picked colour that duplicates an existing swatch leaves both
                // selected.
                colorAdapter.data.forEach { if (it.color != color) it.selected = false }
                colorAdapter.notifyDataSetChanged()
                onColorSelectedListener?.onColorSelected(color)
            }
        }
        // The header is placed at index 0 with the list's orientation, so the add button sits
        // before the first swatch in the same direction.
        colorAdapter.setHeaderView(headerLayout,0,orientation)
        recycle_colors.adapter = colorAdapter
        recycle_colors.layoutManager = LinearLayoutManager(context, orientation, false)
        // first() throws NoSuchElementException if the default colour list is empty.
        colorAdapter.setList(DefaultValues.instance.colors.map { ColorItem(false, it) }.toMutableList().apply {
            first().selected = true
            onColorSelectedListener?.onColorSelected(first().color)
        })
        colorAdapter.setOnItemClickListener { _, _, position ->
            val colorItem = colorAdapter.getItem(position)

            // Selection is decided by colour value, not position, so if red appears twice then
            // tapping either copy highlights both.
            colorAdapter.data.forEach {
                it.selected = it.color == colorItem.color
            }
            colorAdapter.notifyDataSetChanged()
            onColorSelectedListener?.onColorSelected(colorItem.color)
        }
    }

    interface OnColorSelectedListener {
        fun onColorSelected(color: Int)
    }
}
