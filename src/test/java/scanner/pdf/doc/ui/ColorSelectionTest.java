/*
 * Checks SelectColorView's colour list: exactly one entry is marked selected, a tap moves the
 * selection and tells the listener, and a colour confirmed in the picker dialog is inserted first
 * and becomes the selected one. Each test builds the view in a TestHost screen. The adapter's
 * first position is a header row, so adapter position p is data entry p - 1, and
 * assertOnlySelected checks both the data flags and the bound rows.
 */
package scanner.pdf.doc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.ColorItem;
import scanner.pdf.doc.ui.custom.SelectColorView;
import scanner.pdf.doc.ui.main.color.ColorAdapter;

import top.defaults.colorpicker.ColorPickerView;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class ColorSelectionTest {

    /**
     * Every colour passed to the listener, in call order.
     */
    private final List<Integer> told = new ArrayList<>();
    private RecyclerView list;
    private ColorAdapter adapter;

    private void showColours() {
        TestHost.Screen screen = TestHost.start();
        SelectColorView view = new SelectColorView(screen, Robolectric.buildAttributeSet().build());
        view.setOnColorSelectedListener(told::add);
        screen.setContentView(view);
        ShadowLooper.idleMainLooper();
        list = view.findViewById(R.id.recycle_colors);
        adapter = (ColorAdapter) list.getAdapter();
    }

    /** Exactly one entry is selected, it is the given one, and only its row shows the ring. */
    private void assertOnlySelected(int index) {
        ShadowLooper.idleMainLooper();
        List<ColorItem> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            assertEquals("entry " + i, i == index, data.get(i).isSelected());
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            // Header rows are skipped; the ring is the row background, which only the selected
            // entry's row has.
            if (row.getItemViewType() != BaseQuickAdapter.HEADER_VIEW) {
                // Adapter positions count the header, so position 4 is entry 3.
                int entry = row.getBindingAdapterPosition() - 1;
                assertEquals("row " + entry, entry == index, row.itemView.getBackground() != null);
            }
        }
    }

    @Test
    public void keepsOneColourSelected() {
        showColours();
        // Entry 0 starts out selected.
        assertOnlySelected(0);
        int third = adapter.getData().get(3).getColor();
        // Adapter position 4 is entry 3, and the listener must get exactly that colour, once.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertOnlySelected(3);
        assertEquals(List.of(third), told);
    }

    @Test
    public void pickedColourGoesFirstAndIsTheSelectedOne() {
        showColours();
        int before = adapter.getData().size();
        // Entry 1 is selected first, so the new colour has to take the selection away from it.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The add-colour control is the header row's first child.
        View addColour = ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0);
        addColour.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Reads the colour the picker shows, which text_select then confirms.
        int picked = ((ColorPickerView) picker.findViewById(R.id.color_picker)).getColor();
        picker.findViewById(R.id.text_select).performClick();

        // One new entry, at index 0, selected, and it is also the latest colour the listener got.
        assertEquals(before + 1, adapter.getData().size());
        assertEquals(picked, adapter.getData().get(0).getColor());
        assertOnlySelected(0);
        assertEquals(picked, (int) told.get(told.size() - 1));
    }
}
