package scanner.pdf.doc.ui.base.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import moxy.MvpView;

import scanner.pdf.doc.R;

/**
 * Moxy view contract for screens that show dialogs, a progress indicator and a toolbar.
 */
public interface BaseDialogView extends DialogView {

    void showErrorDialog(String message, Function0<Unit> function0);

    void showDialog(String message, String message2, String message3, String message4, Function0<Unit> function0, Function0<Unit> function02, Function0<Unit> function03);

    void showFileTitleDialog(String str, Function1<? super String, Unit> listener);

    LifecycleOwner getLifecycleOwner();

    void setProgressVisible(boolean z);

    void setupToolbar(Toolbar toolbar, View.OnClickListener onClickListener, boolean z, int i2, String str);

    // Helpers that fill in default values for arguments flagged in the bit mask.
    public final class DefaultArgs {
        /**
         * Bit n of i2 replaces the nth argument with its default: 1..8 null the four strings, and
         * 16/32/64 swap in the no-op actions. For example, i2 = 48 (16 + 32) keeps all strings and
         * the third action, and uses no-ops for the first two actions.
         */
        public static void showDialog$default(BaseDialogView baseDialogView, String str, String str2, String str3, String str4, Function0 action, Function0 action2, Function0 action3, int i2, Object obj) {
            if (obj == null) {
                if ((i2 & 1) != 0) {
                    str = null;
                }
                if ((i2 & 2) != 0) {
                    str2 = null;
                }
                if ((i2 & 4) != 0) {
                    str3 = null;
                }
                if ((i2 & 8) != 0) {
                    str4 = null;
                }
                if ((i2 & 16) != 0) {
                    action = EmptyActionOne.INSTANCE;
                }
                if ((i2 & 32) != 0) {
                    action2 = EmptyActionTwo.INSTANCE;
                }
                if ((i2 & 64) != 0) {
                    action3 = EmptyActionThree.INSTANCE;
                }
                baseDialogView.showDialog(str, str2, str3, str4, action, action2, action3);
                return;
            }
            // Reached only when obj is non-null, so callers must pass null as the last argument.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showDialog");
        }

        /**
         * Only bit 2 (the action) has a default, and the message is always passed through
         * unchanged.
         */
        public static void showErrorDialog$default(BaseDialogView baseDialogView, String str, Function0 action, int i2, Object obj) {
            if (obj == null) {
                if ((i2 & 2) != 0) {
                    action = EmptyActionFour.INSTANCE;
                }
                baseDialogView.showErrorDialog(str, action);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showErrorDialog");
        }

        /**
         * Bit 1 nulls the title text, and the listener is always passed as given.
         */
        public static void showFileTitleDialog$default(BaseDialogView baseDialogView, String str, Function1 listener, int i2, Object obj) {
            if (obj == null) {
                if ((i2 & 1) != 0) {
                    str = null;
                }
                baseDialogView.showFileTitleDialog(str, listener);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showFileTitleDialog");
        }

        public static void showDialogWithDefaults$default(BaseDialogView baseDialogView, String str, String str2, String str3, String str4, Function0 action, Function0 action2, Function0 action3, int i2, Object obj) {
            showDialog$default(baseDialogView, str, str2, str3, str4, action, action2, action3, i2, obj);
        }

        public static void showErrorDialogWithDefaults$default(BaseDialogView baseDialogView, String str, Function0 action, int i2, Object obj) {
            showErrorDialog$default(baseDialogView, str, action, i2, obj);
        }

        public static void showFileTitleDialogWithDefaults$default(BaseDialogView baseDialogView, String str, Function1 listener, int i2, Object obj) {
            showFileTitleDialog$default(baseDialogView, str, listener, i2, obj);
        }

        /**
         * The toolbar (bit 1) has no default. Bits 2/4/8/16 give a null listener, false,
         * R.string.app_name and an empty title. For example, i3 = 24 keeps the listener and flag
         * and uses the app name with an empty title.
         */
        public static void setupToolbar$default(BaseDialogView baseDialogView, Toolbar toolbar, View.OnClickListener onClickListener, boolean z, int i2, String str, int i3, Object obj) {
            if (obj == null) {
                if ((i3 & 2) != 0) {
                    onClickListener = null;
                }
                if ((i3 & 4) != 0) {
                    z = false;
                }
                if ((i3 & 8) != 0) {
                    i2 = R.string.app_name;
                }
                if ((i3 & 16) != 0) {
                    str = "";
                }
                baseDialogView.setupToolbar(toolbar, onClickListener, z, i2, str);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setupToolbar");
        }

        public static void setupToolbarWithDefaults$default(BaseDialogView baseDialogView, Toolbar toolbar, View.OnClickListener onClickListener, boolean z, int i2, String str, int i3, Object obj) {
            setupToolbar$default(baseDialogView, toolbar, onClickListener, z, i2, str, i3, obj);
        }

        public static void setupToolbarWithDefaults(BaseDialogView baseDialogView, Toolbar toolbar, View.OnClickListener onClickListener, boolean z, int i2, String str, int i3, Object obj) {
            setupToolbar$default(baseDialogView, toolbar, onClickListener, z, i2, str, i3, obj);
        }
    }

    // The same toolbar helper under the name some callers use.
    final class DefaultImpls {
        public static void setupToolbarWithDefaults$default(BaseDialogView baseDialogView, Toolbar toolbar, View.OnClickListener onClickListener, boolean z, int i2, String str, int i3, Object obj) {
            DefaultArgs.setupToolbar$default(baseDialogView, toolbar, onClickListener, z, i2, str, i3, obj);
        }
    }
}
