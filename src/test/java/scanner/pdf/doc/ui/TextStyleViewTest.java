/*
 * Checks TextStyleView against its two kinds of target. In the text dialog it styles the EditText
 * itself, through its typeface, its paint flags and a text size in sp. Bound to a plain text view,
 * it builds a SpannableString for a listener instead, with spans over the whole text and a size in
 * dip. The second test follows the single size span as the size item is switched on and off, as
 * None is pressed and as the text is replaced.
 */
package scanner.pdf.doc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ui.custom.textstyle.TextStyleView;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class TextStyleViewTest {

    // Positions in the style list.
    private static final int BOLD = 0, NONE = 1, ITALIC = 2, UNDERLINE = 3, STRIKE = 4, SIZE = 5;

    /**
     * The looper runs before each click so the list has laid out and bound a holder for the
     * position; an unbound position would give a null holder.
     */
    private static void press(TextStyleView view, int... positions) {
        RecyclerView list = view.findViewById(R.id.recycle_text_styles);
        for (int position : positions) {
            ShadowLooper.idleMainLooper();
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    @Test
    public void appliesEachStyleAndSizeToItsTarget() {
        // The text dialog's edit text: typeface, paint flags and text size in sp.
        TestHost.Screen screen = TestHost.start();
        // The dialog's callback ignores the bitmap it is handed.
        screen.showTextDialog(bitmap -> Unit.INSTANCE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextStyleView dialogStyles = dialog.findViewById(R.id.container_text_style);
        EditText field = dialog.findViewById(R.id.edit_text);
        press(dialogStyles, BOLD, ITALIC, UNDERLINE, STRIKE, SIZE);
        assertEquals(Typeface.BOLD_ITALIC, field.getTypeface().getStyle());
        // Only the underline and strike-through bits are compared; any other paint flags the field
        // carries are masked off.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG,
                field.getPaintFlags() & (Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
        RangeSeekBar sizeBar = dialogStyles.findViewById(R.id.range_bar_horizontal);
        assertEquals(View.VISIBLE, sizeBar.getVisibility());
        sizeBar.setProgress(30f);
        // getTextSize is in pixels, so 30 sp is converted with the screen's display metrics and
        // compared within 0.01.
        float sp30 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30f, screen.getResources().getDisplayMetrics());
        assertEquals(sp30, field.getTextSize(), 0.01f);

        // A text view target, as on the date screen: spans over the whole text, size in dip.
        TextStyleView spanStyles = new TextStyleView(screen, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.orientation, "vertical").build());
        // The view is put on screen so its list gets laid out and press finds bound holders.
        screen.setContentView(spanStyles);
        AppCompatTextView date = new AppCompatTextView(screen);
        date.setText("12.05.2024");
        List<SpannableString> told = new ArrayList<>();
        // The listener is set before the target is bound and the text rebuilt, so it sees every
        // text built afterwards.
        spanStyles.setOnTextStyleSelected(told::add);
        spanStyles.setTextView(date);
        spanStyles.rebuildSpannableText();
        press(spanStyles, BOLD, ITALIC, UNDERLINE, STRIKE, SIZE);
        // A vertical view uses the vertical size bar, not the horizontal one.
        RangeSeekBar verticalBar = spanStyles.findViewById(R.id.range_bar_vertical);
        assertEquals(View.VISIBLE, verticalBar.getVisibility());
        verticalBar.setProgress(30f);

        // Only the last text delivered is checked, since it carries the size set by the bar.
        SpannableString text = told.get(told.size() - 1);
        assertEquals("12.05.2024", text.toString());
        List<Integer> styles = new ArrayList<>();
        // Bold and italic arrive as separate StyleSpans, which is why the checks below look for
        // each style on its own rather than a bold-italic one.
        for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
            assertWhole(text, span);
            styles.add(span.getStyle());
        }
        assertTrue(styles.contains(Typeface.BOLD) && styles.contains(Typeface.ITALIC));
        assertWhole(text, text.getSpans(0, text.length(), UnderlineSpan.class)[0]);
        assertWhole(text, text.getSpans(0, text.length(), StrikethroughSpan.class)[0]);
        AbsoluteSizeSpan size = text.getSpans(0, text.length(), AbsoluteSizeSpan.class)[0];
        assertWhole(text, size);
        // The span holds the bar's 30 as given, and getDip true means it is measured in dip, not
        // pixels.
        assertEquals(30, size.getSize());
        assertTrue(size.getDip());
    }

    @Test
    public void tracksTheOneSizeOnTheText() {
        TestHost.Screen screen = TestHost.start();
        TextStyleView styles = new TextStyleView(screen, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.orientation, "vertical").build());
        screen.setContentView(styles);
        AppCompatTextView date = new AppCompatTextView(screen);
        date.setText("12.05.2024");
        styles.setTextView(date);
        styles.rebuildSpannableText();
        RangeSeekBar bar = styles.findViewById(R.id.range_bar_vertical);
        // Pressing size turns it on and the two bar moves change it. Pressing size again turns it
        // off, and no size span may remain.
        press(styles, SIZE);
        bar.setProgress(30f);
        bar.setProgress(40f);
        press(styles, SIZE);
        assertEquals(List.of(), sizes(styles.getSpannableText()));

        // None keeps the size, also on new text.
        bar.setProgress(20f);
        press(styles, NONE);
        // New text rebuilds the spans; the size of 20 must come through as exactly one span, not
        // two.
        styles.setTextToEdit("13.05.2024");
        assertEquals(List.of(20), sizes(styles.getSpannableText()));
    }

    /**
     * Lists each AbsoluteSizeSpan's size, so a test sees both how many there are and their values.
     */
    private static List<Integer> sizes(Spanned text) {
        List<Integer> sizes = new ArrayList<>();
        for (AbsoluteSizeSpan span : text.getSpans(0, text.length(), AbsoluteSizeSpan.class)) {
            sizes.add(span.getSize());
        }
        return sizes;
    }

    /**
     * Fails unless the span runs from 0 to the end of the text.
     */
    private static void assertWhole(Spanned text, Object span) {
        assertEquals(0, text.getSpanStart(span));
        assertEquals(text.length(), text.getSpanEnd(span));
    }
}
