/*
 * Checks the file-title dialog under Robolectric. It opens the dialog on a host screen and records
 * every name the callback receives. Save is pressed first with a name made only of spaces, then
 * with a real one. The blank try must leave the list empty, put an error on the field and keep the
 * dialog open. The real name must reach the callback once, unchanged, and close the dialog.
 */
package scanner.pdf.doc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ui.base.view.BaseDialogView;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class FileTitleDialogTest {

    @Test
    public void refusesBlankNameAndReturnsTypedOne() {
        List<String> names = new ArrayList<>();
        // The mask 1 makes the first argument take its default value, so the null given in its
        // place is not used. The callback must return Unit to match the Kotlin function type it
        // implements.
        BaseDialogView.DefaultArgs.showFileTitleDialog$default(TestHost.start(), null, name -> {
            names.add((String) name);
            return Unit.INSTANCE;
        }, 1, null);
        // The dialog is taken from Robolectric's record of the latest dialog shown, so this relies
        // on nothing else opening a dialog after the call above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.edit_text);

        // Three spaces count as blank: the click below must not reach the callback, and the field
        // must report an error instead.
        field.setText("   ");
        dialog.findViewById(R.id.btn_save).performClick();
        assertTrue(names.isEmpty());
        assertNotNull(field.getError());
        assertTrue(dialog.isShowing());

        field.setText("Scan 7");
        dialog.findViewById(R.id.btn_save).performClick();
        // Comparing the whole list fails on a second delivery as well as on any change to the
        // typed text.
        assertEquals(List.of("Scan 7"), names);
        assertFalse(dialog.isShowing());
    }
}
