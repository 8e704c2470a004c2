/*
 * Checks that the choice dialog's search field filters its list by title while ignoring case, and
 * that clearing the search brings back every entry in its first order. The dialog is shown in a
 * TestHost screen, and the adapter's data is read after each change to the field.
 */
package scanner.pdf.doc.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ui.custom.choice.ChoiceDialog;
import scanner.pdf.doc.ui.custom.choice.OptionItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class ChoiceDialogTest {

    @Test
    public void filtersCaseInsensitively() {
        ChoiceDialog dialog = new ChoiceDialog();
        List<OptionItem> choices = new ArrayList<>();
        for (String title : new String[]{"English", "French", "Greek", "Spanish"}) {
            choices.add(new OptionItem(title, title, false));
        }
        dialog.setChoices(choices);
        dialog.show(TestHost.start().getSupportFragmentManager(), "choice");
        ShadowLooper.idleMainLooper();
        EditText search = dialog.requireView().findViewById(R.id.edit_search);
        ChoiceDialog.ChoiceAdapter adapter = (ChoiceDialog.ChoiceAdapter)
                ((RecyclerView) dialog.requireView().findViewById(R.id.recycle_list)).getAdapter();

        // "EN" matches English and French, which both contain "en", and keeps their input order.
        search.setText("EN");
        assertEquals(List.of("English", "French"), titles(adapter));
        // "gR" matches only Greek; English, French and Spanish contain no "gr".
        search.setText("gR");
        assertEquals(List.of("Greek"), titles(adapter));
        // An empty query shows all four again, in the original order.
        search.setText("");
        assertEquals(List.of("English", "French", "Greek", "Spanish"), titles(adapter));
    }

    /**
     * Titles of the rows the adapter holds now, so the filtered list rather than the full one.
     */
    private static List<String> titles(ChoiceDialog.ChoiceAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (OptionItem item : adapter.getData()) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
