/*
 * Draws TextViewEx onto a recording Canvas to see which words and bitmaps it emits. NATIVE
 * graphics mode gives real text measurement, so widths taken from the view's own paint match how
 * it breaks lines. The tests cover wrapping, the ellipsis when the line limit cuts text off, and
 * the drawing-cache bitmap.
 */
package scanner.pdf.doc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import scanner.pdf.doc.ui.custom.justifytext.TextViewEx;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextViewExTest {

    /** Notes the words and bitmaps the view draws. */
    private static final class Recorder extends Canvas {
        final List<String> words = new ArrayList<>();
        final List<Bitmap> bitmaps = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            words.add(text);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            bitmaps.add(bitmap);
        }
    }

    /**
     * The view is built with no attribute set, given the line limit, and handed its text through
     * setJustifiedText.
     */
    private static TextViewEx view(String text, int maxLines) {
        TextViewEx view = new TextViewEx(RuntimeEnvironment.getApplication(), null);
        view.setMaxLines(maxLines);
        view.setJustifiedText(text, true);
        return view;
    }

    /** Lays the view out so its text gets the given width, and draws it. */
    private static Recorder draw(TextViewEx view, float textWidth) {
        // Padding is added so the text itself gets the requested width; ceil keeps the integer
        // width from falling below the measured one.
        view.layout(0, 0, (int) Math.ceil(textWidth) + view.getPaddingLeft() + view.getPaddingRight(), 200);
        Recorder canvas = new Recorder();
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void wrapsIndentedTextAndWordsWiderThanTheView() {
        TextViewEx view = view("  aa bb cc", 3);
        Paint paint = view.getPaint();
        // The text area holds "aa bb" plus one space, so the words wrap. The leading spaces
        // produce no drawn word.
        float width = paint.measureText("aa bb") + paint.measureText(" ");
        assertEquals(List.of("aa", "bb", "cc"), draw(view, width).words);

        view.setJustifiedText("wwwwwwwwwwww ab", true);
        // A word wider than the view is still drawn whole, and the next word follows it.
        assertEquals(List.of("wwwwwwwwwwww", "ab"), draw(view, width).words);
    }

    @Test
    public void ellipsisOnlyWhenTextIsLeftOver() {
        assertEquals(List.of("aa", "bb"), draw(view("aa\nbb", 2), 500).words);
        // Two lines fit the limit of two, so no ellipsis. With a third line left over, "..." takes
        // the place of bb.
        assertEquals(List.of("aa", "..."), draw(view("aa\nbb\ncc", 2), 500).words);
    }

    @Test
    public void cachedBitmapFollowsTextAndSize() {
        TextViewEx view = view("aa", 3);
        // With the cache on, the view reaches the canvas as a bitmap, which the recorder keeps.
        view.setDrawingCacheEnabled(true);
        Bitmap first = draw(view, 200).bitmaps.get(0);
        view.setJustifiedText("bb bb bb", true);
        // New text at the same size must give different pixels, so the cached bitmap is not
        // reused.
        assertFalse(first.sameAs(draw(view, 200).bitmaps.get(0)));
        Bitmap resized = draw(view, 300).bitmaps.get(0);
        // A wider layout must give a cached bitmap as wide as the view.
        assertEquals(view.getWidth(), resized.getWidth());
    }
}
