/*
 * Declares the dialog, toolbar, progress and lifecycle calls that a screen view offers, and pairs
 * them with static helpers that fill in default arguments. Each helper in DefaultArgs takes the
 * view, the full argument list, an int bit mask and a handler object. With a null handler it
 * replaces every argument whose bit is set, then forwards to the matching interface method. A
 * non-null handler makes each helper throw UnsupportedOperationException instead. The WithDefaults
 * helpers and DefaultImpls add no logic of their own and delegate to a $default helper with the
 * same mask and handler.
 */
package scanner.pdf.doc.ui.base.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import moxy.MvpView;

import scanner.pdf.doc.R;

public interface BaseDialogView extends DialogView {

    /**
     * The action is a Kotlin Function0 returning Unit; callers that want no action can go through
     * showErrorDialog$default with bit 2 set to get NoAction.
     */
    void showErrorDialog(String message, Function0<Unit> onPositiveBtnClicked);

    /**
     * The bits tested by showDialog$default follow this parameter order, so reordering the
     * parameters here changes which argument each mask bit replaces.
     */
    void showDialog(String title, String message, String negativeBtnText, String positiveBtnText, Function0<Unit> onPositiveBtnClicked, Function0<Unit> onNegativeBtnClicked, Function0<Unit> onCancelDialog);

    /**
     * The listener is a Function1 that is handed a String; its default helper can null only the
     * title, never the listener.
     */
    void showFileTitleDialog(String title, Function1<? super String, Unit> listener);

    LifecycleOwner getLifecycleOwner();

    void setProgressVisible(boolean visible);

    /**
     * Takes both a string resource id and a literal title; setupToolbar$default supplies
     * R.string.app_name and an empty string for these when bits 8 and 16 are set.
     */
    void setupToolbar(Toolbar toolbar, View.OnClickListener listener, boolean backBtnEnabled, int titleStringId, String title);

    // Helpers that fill in default values for arguments flagged in the bit mask.
    public final class DefaultArgs {
        /**
         * Bit n of mask replaces the nth argument with its default: 1..8 null the four strings, and
         * 16/32/64 swap in the no-op actions. For example, mask = 48 (16 + 32) keeps all strings and
         * the third action, and uses no-ops for the first two actions.
         */
        public static void showDialog$default(BaseDialogView baseDialogView, String title, String message, String negativeBtnText, String positiveBtnText, Function0 onPositiveBtnClicked, Function0 onNegativeBtnClicked, Function0 onCancelDialog, int mask, Object handler) {
            // Bits above 64 are ignored, and a set bit replaces the value even when a real one was
            // passed: mask = 1 with a non-null title still shows a null title.
            if (handler == null) {
                if ((mask & 1) != 0) {
                    title = null;
                }
                if ((mask & 2) != 0) {
                    message = null;
                }
                if ((mask & 4) != 0) {
                    negativeBtnText = null;
                }
                if ((mask & 8) != 0) {
                    positiveBtnText = null;
                }
                if ((mask & 16) != 0) {
                    onPositiveBtnClicked = NoAction.INSTANCE;
                }
                if ((mask & 32) != 0) {
                    onNegativeBtnClicked = NoAction.INSTANCE;
                }
                if ((mask & 64) != 0) {
                    onCancelDialog = NoAction.INSTANCE;
                }
                baseDialogView.showDialog(title, message, negativeBtnText, positiveBtnText, onPositiveBtnClicked, onNegativeBtnClicked, onCancelDialog);
                return;
            }
            // Reached only when handler is non-null, so callers must pass null as the last argument.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showDialog");
        }

        /**
         * Only bit 2 is checked, and the message (bit 1) has no default and is passed through. For
         * example, mask = 3 keeps the message as given and uses NoAction for the button action.
         */
        public static void showErrorDialog$default(BaseDialogView baseDialogView, String message, Function0 onPositiveBtnClicked, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    onPositiveBtnClicked = NoAction.INSTANCE;
                }
                baseDialogView.showErrorDialog(message, onPositiveBtnClicked);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showErrorDialog");
        }

        /**
         * Only bit 1 is checked, nulling the title; the listener is forwarded as given for any
         * mask, so mask = 2 changes nothing.
         */
        public static void showFileTitleDialog$default(BaseDialogView baseDialogView, String title, Function1 listener, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 1) != 0) {
                    title = null;
                }
                baseDialogView.showFileTitleDialog(title, listener);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showFileTitleDialog");
        }

        /**
         * Follows the same mask and handler rules as showDialog$default, to which it forwards
         * every argument unchanged.
         */
        public static void showDialogWithDefaults$default(BaseDialogView baseDialogView, String title, String message, String negativeBtnText, String positiveBtnText, Function0 onPositiveBtnClicked, Function0 onNegativeBtnClicked, Function0 onCancelDialog, int mask, Object handler) {
            showDialog$default(baseDialogView, title, message, negativeBtnText, positiveBtnText, onPositiveBtnClicked, onNegativeBtnClicked, onCancelDialog, mask, handler);
        }

        public static void showErrorDialogWithDefaults$default(BaseDialogView baseDialogView, String message, Function0 onPositiveBtnClicked, int mask, Object handler) {
            showErrorDialog$default(baseDialogView, message, onPositiveBtnClicked, mask, handler);
        }

        public static void showFileTitleDialogWithDefaults$default(BaseDialogView baseDialogView, String title, Function1 listener, int mask, Object handler) {
            showFileTitleDialog$default(baseDialogView, title, listener, mask, handler);
        }

        /**
         * The toolbar (bit 1) has no default. Bits 2/4/8/16 give a null listener, false,
         * R.string.app_name and an empty title. For example, mask = 24 keeps the listener and flag
         * and uses the app name with an empty title.
         */
        public static void setupToolbar$default(BaseDialogView baseDialogView, Toolbar toolbar, View.OnClickListener listener, boolean backBtnEnabled, int titleStringId, String title, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    listener = null;
                }
                if ((mask & 4) != 0) {
                    backBtnEnabled = false;
                }
                if ((mask & 8) != 0) {
                    titleStringId = R.string.app_name;
                }
                if ((mask & 16) != 0) {
                    title = "";
                }
                // Bit 1 is never tested, so the toolbar argument reaches setupToolbar as passed,
                // whatever the mask.
                baseDialogView.setupToolbar(toolbar, listener, backBtnEnabled, titleStringId, title);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setupToolbar");
        }

        public static void setupToolbarWithDefaults$default(BaseDialogView baseDialogView, Toolbar toolbar, View.OnClickListener listener, boolean backBtnEnabled, int titleStringId, String title, int mask, Object handler) {
            setupToolbar$default(baseDialogView, toolbar, listener, backBtnEnabled, titleStringId, title, mask, handler);
        }

        /**
         * Despite lacking the $default suffix, it still needs the mask and a null handler, and
         * behaves exactly like setupToolbar$default.
         */
        public static void setupToolbarWithDefaults(BaseDialogView baseDialogView, Toolbar toolbar, View.OnClickListener listener, boolean backBtnEnabled, int titleStringId, String title, int mask, Object handler) {
            setupToolbar$default(baseDialogView, toolbar, listener, backBtnEnabled, titleStringId, title, mask, handler);
        }
    }

    // The same toolbar helper under the name some callers use.
    final class DefaultImpls {
        /**
         * Forwards straight to DefaultArgs.setupToolbar$default, so a non-null handler throws here
         * too.
         */
        public static void setupToolbarWithDefaults$default(BaseDialogView baseDialogView, Toolbar toolbar, View.OnClickListener listener, boolean backBtnEnabled, int titleStringId, String title, int mask, Object handler) {
            DefaultArgs.setupToolbar$default(baseDialogView, toolbar, listener, backBtnEnabled, titleStringId, title, mask, handler);
        }
    }
}
