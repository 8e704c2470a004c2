/*
 * Shows a row or column of style buttons and applies the picked style as spans over a
 * SpannableString that mirrors a text view, as typeface and paint flags on an EditText, or both. A
 * click runs the span toggle for the text view first, then the edit toggle for the EditText. Both
 * toggles read and write the one textStyles map, keyed by the style ids 1 to 6, so the second sees
 * the map as the first left it. Picking the size item hides the list and shows a size slider, and
 * releasing the slider swaps the list back. After each span change the listener, when one is set,
 * gets the current spannable text.
 */
package scanner.pdf.doc.ui.custom.textstyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import m.android.ext.ViewUtils;
import scanner.pdf.doc.R;
import scanner.pdf.doc.ResourceIds;
import scanner.pdf.doc.Styleables;
import scanner.pdf.doc.util.FileUtils;

/**
 * This view is used to set styles to a text.
 */
public final class TextStyleView extends FrameLayout {

    /**
     * Static holder that gives code outside the class, such as the item click listener, the
     * text-size style id.
     */
    public static final class Companion {

        private Companion() {
        }

        public final int getTextSizeStyle() {
            return TextStyleView.textSizeStyle;
        }
    }

    /**
     * Created on first use by findCachedView; maps view ids to child views that were already
     * looked up.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Gets the spannable text after span changes; it may stay null, and every call site in this
     * class checks for that.
     */
    private OnTextStyleSelectedListener onTextStyleSelected;
    private EditText editText;
    private AppCompatTextView textView;
    private LayoutInflater inflater;
    /**
     * Shared style state that maps a style id to the span attached to spannableText, or, on the
     * EditText path, to a placeholder whose only role is to mark the style as on.
     */
    private HashMap<Integer, Object> textStyles = new HashMap<>();
    /**
     * Copy of the displayed text that carries the style spans; initView sets it to an empty
     * string, and setTextToEdit and rebuildSpannableText replace it.
     */
    public SpannableString spannableText;

    /**
     * Style ids used both as map keys and as StyleItem styles; they must stay distinct, because
     * one map holds all of them.
     */
    private static int styleNone = 1;
    private static int styleBold = 2;
    private static int styleItalic = 3;
    private static int styleUnderline = 4;
    private static int styleStrikethrough = 5;
    private static int textSizeStyle = 6;
    /**
     * Single shared instance through which outside code reads the size id.
     */
    public static final Companion Companion = new Companion();

    /**
     * Applies the style directly to the typeface and paint flags of the edit text.
     */
    private final void toggleEditStyle(int style) {
        // A tap on a style that is already on turns it off, and otherwise turns it on; the map
        // entry alone records the current state, so the branch taken depends on earlier taps.
        if (textStyles.containsKey(style)) {
            this.textStyles.remove(style);
            // None resets both typeface and paint flags; writing zero wipes every paint flag, not
            // only underline and strike-through.
            if (style == styleNone) {
                EditText editText = this.editText;
                if (editText != null) {
                    editText.setPaintFlags(0);
                }
                EditText editText2 = this.editText;
                if (editText2 != null) {
                    editText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // The whole map is emptied, so every style counts as off after this reset.
                this.textStyles.clear();
            } else if (style == styleBold) {
                // Dropping bold keeps italic if it is still on.
                if (!this.textStyles.containsKey(styleItalic)) {
                    EditText editText = this.editText;
                    if (editText != null) {
                        editText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                } else {
                    EditText editText2 = this.editText;
                    if (editText2 != null) {
                        editText2.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                    }
                }
            } else if (style == styleItalic) {
                if (!this.textStyles.containsKey(styleBold)) {
                    EditText editText = this.editText;
                    if (editText != null) {
                        editText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                } else {
                    EditText editText2 = this.editText;
                    if (editText2 != null) {
                        editText2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }
            } else if (style == styleUnderline) {
                EditText editText = this.editText;
                if (editText == null) {
                    return;
                }
                // Clears only the underline paint flag and leaves the others.
                editText.setPaintFlags(editText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            } else if (style == styleStrikethrough) {
                EditText editText = this.editText;
                if (editText == null) {
                    return;
                }
                // With both lines on, the flags hold 8 for underline plus 16 for strike-through,
                // 24 in all; masking with the inverse of 16 leaves 8, so only the underline stays.
                editText.setPaintFlags(editText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

        } else {
            // Turning None on does the same reset, and its own marker is stored below, so the next
            // None tap takes the removal branch and resets again.
            if (style == styleNone) {
                EditText editText = this.editText;
                if (editText != null) {
                    editText.setPaintFlags(0);
                }
                EditText editText2 = this.editText;
                if (editText2 != null) {
                    editText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                this.textStyles.clear();
            } else if (style == styleBold) {
                // Adding bold while italic is on gives bold italic.
                if (!this.textStyles.containsKey(styleItalic)) {
                    EditText editText = this.editText;
                    if (editText != null) {
                        editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                } else {
                    EditText editText2 = this.editText;
                    if (editText2 != null) {
                        editText2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                    }
                }
            } else if (style == styleItalic) {
                if (!this.textStyles.containsKey(styleBold)) {
                    EditText editText = this.editText;
                    if (editText != null) {
                        editText.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                    }
                } else {
                    EditText editText2 = this.editText;
                    if (editText2 != null) {
                        editText2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                    }
                }
            } else if (style == styleUnderline) {
                EditText editText = this.editText;
                if (editText != null) {
                    // OR keeps the other flags.
                    editText.setPaintFlags(editText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
            } else if (style == styleStrikethrough) {
                EditText editText = this.editText;
                if (editText != null) {
                    editText.setPaintFlags(editText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }

            // Every style turned on here gets this placeholder, None and the size id included; for
            // the size id no typeface or flag branch matches, so only the marker changes.
            this.textStyles.put(style, new StyleSpan(-1));
        }
    }

    /**
     * Toggles the style as a span over the whole spannable text.
     */
    private final void toggleSpanStyle(int style) {
        CharacterStyle span = null;
        // Unlike the edit path, the map holds the real span object here, so turning a style off
        // detaches exactly the span that was attached.
        if (this.textStyles.containsKey(style)) {
            // Works for any tracked id, including the size span set by the vertical slider, so a
            // tap on the size item takes that span off before the slider appears.
            this.spannableText.removeSpan(this.textStyles.get(style));
            this.textStyles.remove(style);
        } else {
            // None strips every tracked span except the text-size one, then keeps only that entry.
            if (style == styleNone) {
                for (Map.Entry<Integer, Object> entry : this.textStyles.entrySet()) {
                    if (entry.getKey().intValue() != textSizeStyle) {
                        this.spannableText.removeSpan(entry.getValue());
                    }
                }

                // At most the size entry is left, so a later slider move can still find that span
                // and replace it.
                this.textStyles.keySet().retainAll(Collections.singleton(textSizeStyle));
            } else {
                if (style == styleBold) {
                    span = new StyleSpan(Typeface.BOLD);
                    SpannableString spannable = this.spannableText;
                    // Each new span covers the whole current text, from 0 to its length; text that
                    // changes later needs setTextToEdit or rebuildSpannableText to carry the spans
                    // over.
                    spannable.setSpan(span, 0, spannable.length(), 0);
                } else if (style == styleItalic) {
                    span = new StyleSpan(Typeface.ITALIC);
                    SpannableString spannable = this.spannableText;
                    spannable.setSpan(span, 0, spannable.length(), 0);
                } else if (style == styleUnderline) {
                    span = new UnderlineSpan();
                    SpannableString spannable = this.spannableText;
                    spannable.setSpan(span, 0, spannable.length(), 0);
                } else if (style == styleStrikethrough) {
                    span = new StrikethroughSpan();
                    SpannableString spannable = this.spannableText;
                    spannable.setSpan(span, 0, spannable.length(), 0);
                }
            }

            // Stores the new span under its style id. None and the text size create no span here,
            // so span stays null for them.
            final class StyleRecorder implements Function1<Object, Unit> {

                /**
                 * Writes into the outer view's map, using the style id captured from the enclosing
                 * toggle call.
                 */
                public final void store(Object storedSpan) {
                    getTextStyles(TextStyleView.this).put(style, storedSpan);
                }

                @Override
                public Unit invoke(Object it) {
                    store(it);
                    return Unit.INSTANCE;
                }
            }

            FileUtils.runIfNotNull(span, new StyleRecorder());
        }

    }

    /**
     * Builds the six buttons in display order; the click handler looks items up by list position,
     * so moving entries changes which icon sits where, not which style an icon applies.
     */
    private final List<StyleItem> getStylesData() {
        List<StyleItem> styles = new ArrayList<>();
        styles.add(new StyleItem(R.drawable.ic_format_bold, styleBold));
        styles.add(new StyleItem(R.drawable.ic_format_no_style, styleNone));
        styles.add(new StyleItem(R.drawable.ic_format_italic, styleItalic));
        styles.add(new StyleItem(R.drawable.ic_format_underlined, styleUnderline));
        styles.add(new StyleItem(R.drawable.ic_format_strikethrough, styleStrikethrough));
        styles.add(new StyleItem(R.drawable.ic_change_text_size_up, textSizeStyle));
        return styles;
    }

    @Nullable
    public final EditText getEditText() {
        return this.editText;
    }

    public final void setEditText(@Nullable EditText editText) {
        this.editText = editText;
    }

    @Nullable
    public final AppCompatTextView getTextView() {
        return this.textView;
    }

    public final void setTextView(@Nullable AppCompatTextView textView) {
        this.textView = textView;
    }

    public final OnTextStyleSelectedListener getOnTextStyleSelected() {
        return this.onTextStyleSelected;
    }

    public final void setOnTextStyleSelected(OnTextStyleSelectedListener listener) {
        this.onTextStyleSelected = listener;
    }

    /**
     * Static bridges that let the click classes call the private toggles.
     */
    public static final void applyEditStyle(TextStyleView view, int style) {
        view.toggleEditStyle(style);
    }

    public static final void applySpanStyle(TextStyleView view, int style) {
        view.toggleSpanStyle(style);
    }

    public final @NotNull SpannableString getSpannableText() {
        return this.spannableText;
    }

    public final void setSpannableText(@NotNull SpannableString spannableText) {
        this.spannableText = spannableText;
    }

    /**
     * Rebuilds spannableText from a plain string and reattaches every stored map value across its
     * full length, including placeholders from the edit path, then notifies the listener. For a
     * five-character string each span covers 0 to 5.
     */
    public final void setTextToEdit(@NotNull String textToEdit) {
        this.spannableText = new SpannableString(textToEdit);

        for (Object styleObject : this.textStyles.values()) {
            this.spannableText.setSpan(styleObject, 0, textToEdit.length(), 0);
        }

        OnTextStyleSelectedListener listener = this.onTextStyleSelected;
        if (listener != null) {
            listener.onSpannableChanged(this.spannableText);
        }

    }

    /**
     * Works like setTextToEdit, but takes the text from the text view and reads its length again
     * for each stored span.
     */
    public final void rebuildSpannableText() {
        AppCompatTextView currentTextView = this.textView;
        this.spannableText = new SpannableString(String.valueOf(currentTextView != null ? currentTextView.getText() : null));

        for (Object styleObject : this.textStyles.values()) {
            AppCompatTextView sourceView = this.textView;
            CharSequence text;
            Integer length;
            if (sourceView != null && (text = sourceView.getText()) != null) {
                length = text.length();
            } else {
                length = null;
            }
            this.spannableText.setSpan(styleObject, 0, length, 0);
        }

        OnTextStyleSelectedListener listener = this.onTextStyleSelected;
        if (listener != null) {
            listener.onSpannableChanged(this.spannableText);
        }

    }

    /**
     * Only the inflation constructor exists, so this view is created from a layout with its
     * attributes.
     */
    public TextStyleView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs, 0, 0);
    }

    /**
     * Inflates the list layout into this view, reads the orientation, and wires the style list and
     * both sliders; every child lookup depends on that inflate having run first.
     */
    private final void initView(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.inflater = LayoutInflater.from(context);
        LayoutInflater layoutInflater = this.inflater;
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.layout_style_list, this, true);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.textStyleView, defStyleRes, defStyleRes);
        // Index 0 with default 0 gives the list direction: LinearLayoutManager treats 0 as
        // horizontal and 1 as vertical, and the same value decides which slider the size item
        // reveals.
        final int orientation = typedArray.getInt(0, 0);
        typedArray.recycle();
        this.spannableText = new SpannableString("");
        final StyleAdapter styleAdapter = new StyleAdapter();
        // The first lookup caches the RecyclerView, so the second lookup below returns the same
        // object.
        RecyclerView styleList = (RecyclerView)this.findCachedView(ResourceIds.recycleTextStyles);
        styleList.setAdapter(styleAdapter);
        styleList = (RecyclerView)this.findCachedView(ResourceIds.recycleTextStyles);
        styleList.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        // Items come from getStylesData, so the click position maps straight to a style.
        styleAdapter.setList(this.getStylesData());
        // Click order is the span toggle for the text view, then the edit toggle for the EditText,
        // then the swap to a slider for the size item.
        styleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View v, final int position) {
                // Every item from getStylesData has a non-null style, which the toggles unbox to
                // int.
                final StyleItem styleItem = styleAdapter.getItem(position);

                final class TextViewClick implements Function1<Object, Unit> {

                    public final void onTextClick(AppCompatTextView textView) {
                        // Runs before the EditText toggle below, so when both views are set that
                        // toggle sees the map as this one left it.
                        applySpanStyle(TextStyleView.this, styleItem.getStyle());
                        OnTextStyleSelectedListener listener = getOnTextStyleSelected();
                        if (listener != null) {
                            // Notifies with the span text after every tap, even when the tap
                            // changed no span, as with the size item when no size span is tracked.
                            listener.onSpannableChanged(getSpannableText());
                        }
                    }

                    @Override
                    public Unit invoke(Object it) {
                        onTextClick((AppCompatTextView)it);
                        return Unit.INSTANCE;
                    }
                }

                FileUtils.runIfNotNull(getTextView(), new TextViewClick());

                final class EditTextClick implements Function1<Object, Unit> {

                    public final void onEditClick(EditText editText) {
                        // Changes only typeface and paint flags; no listener call follows on this
                        // path.
                        applyEditStyle(TextStyleView.this, styleItem.getStyle());
                    }

                    @Override
                    public Unit invoke(Object it) {
                        onEditClick((EditText)it);
                        return Unit.INSTANCE;
                    }
                }

                FileUtils.runIfNotNull(getEditText(), new EditTextClick());
                Integer selectedStyle = styleItem.getStyle();
                int sizeStyle = TextStyleView.Companion.getTextSizeStyle();
                // Runs after both toggles above, so a size tap has already gone through them
                // before the list is swapped for a slider.
                if (selectedStyle != null && selectedStyle == sizeStyle) {
                    RecyclerView styleList = (RecyclerView)findCachedView(ResourceIds.recycleTextStyles);
                    ViewUtils.hide(styleList);
                    RangeSeekBar seekbar;
                    // Orientation 1, a vertical list, pairs with the vertical slider; any other
                    // value uses the horizontal one.
                    if (orientation == 1) {
                        seekbar = (VerticalRangeSeekBar)findCachedView(ResourceIds.rangeBarVertical);
                    } else {
                        seekbar = (RangeSeekBar)findCachedView(ResourceIds.rangeBarHorizontal);
                    }

                    ViewUtils.show(seekbar);
                }

            }
        });
        VerticalRangeSeekBar verticalBar = (VerticalRangeSeekBar)this.findCachedView(ResourceIds.rangeBarVertical);
        // Starting positions of 24 on the vertical slider and 18 on the horizontal one are set
        // before either listener is attached, so they change no text.
        verticalBar.setProgress(24.0F);
        RangeSeekBar horizontalBar = (RangeSeekBar)this.findCachedView(ResourceIds.rangeBarHorizontal);
        horizontalBar.setProgress(18.0F);
        verticalBar = (VerticalRangeSeekBar)this.findCachedView(ResourceIds.rangeBarVertical);
        // The vertical slider styles the spannable text and notifies the listener.
        verticalBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onStopTrackingTouch(@Nullable RangeSeekBar view, boolean isLeft) {
                // Releasing the slider hides it and brings back the style list.
                VerticalRangeSeekBar bar = (VerticalRangeSeekBar)findCachedView(ResourceIds.rangeBarVertical);
                ViewUtils.hide(bar);
                RecyclerView recyclerView = (RecyclerView)findCachedView(ResourceIds.recycleTextStyles);
                ViewUtils.show(recyclerView);
            }

            @Override
            public void onStartTrackingTouch(@Nullable RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onRangeChanged(@Nullable RangeSeekBar view, final float start, float end, boolean fromUser) {
                // The slider's start value becomes a size in dip, truncated, so 24.7 gives 24.
                AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan((int) start, true);
                SpannableString spannable = TextStyleView.this.getSpannableText();
                // The earlier size span comes off, so the text keeps only the tracked one.
                spannable.removeSpan(textStyles.get(textSizeStyle));
                spannable.setSpan(textSizeSpan, 0, getSpannableText().length(), 0);
                // The map entry is replaced so that the next slider move, a size-item tap or a
                // None tap finds this span and not an older one.
                textStyles.put(textSizeStyle, textSizeSpan);

                OnTextStyleSelectedListener listener = getOnTextStyleSelected();
                if(listener != null) {
                    listener.onSpannableChanged(getSpannableText());
                }
            }
        });
        // The horizontal slider drives the EditText instead of the spannable text.
        horizontalBar = (RangeSeekBar)this.findCachedView(ResourceIds.rangeBarHorizontal);
        horizontalBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onStopTrackingTouch(@Nullable RangeSeekBar view, boolean isLeft) {
                RangeSeekBar bar = (RangeSeekBar)findCachedView(ResourceIds.rangeBarHorizontal);
                ViewUtils.hide(bar);
                RecyclerView recyclerView = (RecyclerView)findCachedView(ResourceIds.recycleTextStyles);
                ViewUtils.show(recyclerView);
            }

            @Override
            public void onStartTrackingTouch(@Nullable RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onRangeChanged(@Nullable RangeSeekBar view, float start, float end, boolean fromUser) {
                // Only a placeholder goes into the map under the size id, marking the size as set;
                // the size value itself is handed with the EditText to FontSizeSetter.
                getTextStyles(TextStyleView.this)
                        .put(TextStyleView.Companion.getTextSizeStyle(),
                            new StyleSpan(Typeface.NORMAL));
                FileUtils.runIfNotNull(getEditText(),
                        new FontSizeSetter(start));
            }
        });
    }

    /**
     * Finds a child view by id and caches the result of the lookup.
     */
    public View findCachedView(int id) {
        // The cache is created on first use, so this method works whenever it is first called.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        // A view that findViewById cannot find is stored as null, which reads the same as a
        // missing entry, so it is looked up again on the next call.
        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Static access to the private map for the inner classes; it returns the field itself, so
     * callers change the view's own map.
     */
    public static final HashMap getTextStyles(TextStyleView view) {
        return view.textStyles;
    }

    /**
     * Static read of the size id, the same value that Companion.getTextSizeStyle returns.
     */
    public static final int accessTextSizeStyle() {
        return textSizeStyle;
    }
}
