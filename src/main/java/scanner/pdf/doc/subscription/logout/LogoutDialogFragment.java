/*
 * Shows a full-screen, title-less dialog inflated from a layout with two buttons and forwards taps
 * to a listener that the host sets. The primary button dismisses the dialog and then calls
 * onPrimaryAction; the secondary button calls onSecondaryAction and leaves the dialog open. Button
 * views are found by id once and kept in a map, which is cleared in onDestroyView so that a
 * recreated view is not served stale references. The listener is a plain field that is not saved,
 * so after the fragment is recreated it stays null until setListener is called again; both
 * handlers check for null.
 */
package scanner.pdf.doc.subscription.logout;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import m.android.ext.ViewUtils;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ResourceIds;

/**
 * Subscription: Logout Dialog
 */
public final class LogoutDialogFragment extends DialogFragment {
    /**
     * Maps Integer ids to looked-up views; it is created on first lookup and emptied when the view
     * is destroyed.
     */
    private HashMap viewCache;
    private LogoutListener listener;

    public final void setListener(LogoutListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Called on the freshly created dialog, before any content is added to it, which
        // requestWindowFeature requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view to the dialog
        // itself.
        return inflater.inflate(R.layout.dialog_fragment_subscription_logout, container, false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();

    }

    @Override
    public void onStart() {
        // Runs on every start, so the window size and background are applied again each time the
        // dialog becomes visible.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full-screen window with a transparent background, so the inflated
                // layout alone decides what is drawn.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Dismisses the dialog, then notifies the listener
        final class DismissClickHandler extends Lambda implements Function1 {
            DismissClickHandler() {
                super(1);
            }

            public final void onClick(AppCompatTextView it) {
                // Dismissal is requested before the listener runs.
                dismiss();
                LogoutListener listener = getListener();
                if (listener != null) {
                    listener.onPrimaryAction();
                }
            }

            @Override
            public Object invoke(Object o) {
                onClick((AppCompatTextView) o);
                return Unit.INSTANCE;
            }
        }

        // The handler is passed as a one-argument Kotlin function; its invoke casts the argument
        // to AppCompatTextView, runs onClick and returns Unit.
        ViewUtils.onClick(
                (AppCompatTextView) getCachedView(ResourceIds.primaryButton),
                new DismissClickHandler());

        // Notifies the listener without dismissing the dialog
        final class SecondaryClickHandler extends Lambda implements Function1 {
            SecondaryClickHandler() {
                super(1);
            }

            public final void onClick(AppCompatTextView it) {
                LogoutListener listener = getListener();
                if (listener != null) {
                    listener.onSecondaryAction();
                }
            }

            @Override
            public Object invoke(Object o) {
                onClick((AppCompatTextView) o);
                return Unit.INSTANCE;
            }
        }

        ViewUtils.onClick(
                (AppCompatTextView) getCachedView(ResourceIds.secondaryButton),
                new SecondaryClickHandler());

    }

    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns null, without caching anything, while the fragment has no view. A null from
     * findViewById is cached, but it reads back as a miss, so that id is looked up again on the
     * next call.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final LogoutListener getListener() {
        return listener;
    }

    public interface LogoutListener {

        void onPrimaryAction();

        void onSecondaryAction();

    }

}
