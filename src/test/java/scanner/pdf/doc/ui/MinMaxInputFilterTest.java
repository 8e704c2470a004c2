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
        assertEquals("100", type(new MinMaxInputFilter(1, 100), "1", "0", "0", "0"));
        assertEquals("5", type(new MinMaxInputFilter(1, 100), "0", "x", "-", "5"));
        assertEquals("50", type(new MinMaxInputFilter(100, 1), "5", "0", "0"));
    }
}
