/*
 * Exercises MinMaxInputFilter on a real EditText. The helper types keys one at a time, so each key
 * is filtered against the text built so far. The second test inserts and replaces inside the text,
 * so the filter must judge the number as it would read after the edit.
 */
package scanner.pdf.doc.ui;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scanner.pdf.doc.ui.custom.MinMaxInputFilter;

@RunWith(RobolectricTestRunner.class)
public class MinMaxInputFilterTest {

    /**
     * Returns what the field holds after each key has been offered to the filter in order; refused
     * keys leave the text as it was.
     */
    private String type(MinMaxInputFilter filter, String... keys) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{filter});
        for (String key : keys) {
            field.append(key);
        }
        return field.getText().toString();
    }

    @Test
    public void keepsInputWithinRange() {
        // A fourth 0 would make 1000, above 100, so it is refused and 100 stays.
        assertEquals("100", type(new MinMaxInputFilter(1, 100), "1", "0", "0", "0"));
        // Expected "5" and not "05", so a leading 0 (below the minimum 1), a letter and a minus
        // sign are all refused.
        assertEquals("5", type(new MinMaxInputFilter(1, 100), "0", "x", "-", "5"));
        // Bounds given high first still act as 1..100: 500 would be too large, so the last 0 is
        // dropped and 50 remains.
        assertEquals("50", type(new MinMaxInputFilter(100, 1), "5", "0", "0"));
    }

    @Test
    public void checksTheNumberAsEdited() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new MinMaxInputFilter(1, 70)});
        field.setText("9");
        // Inserting 1 before 9 makes 19, inside 1..70, so it is kept.
        field.getText().insert(0, "1");
        assertEquals("19", field.getText().toString());
        field.getText().replace(0, 2, "6");
        assertEquals("6", field.getText().toString());
        // A 9 before the 6 would read 96, above 70, so the insert is refused.
        field.getText().insert(0, "9");
        assertEquals("6", field.getText().toString());
    }
}
