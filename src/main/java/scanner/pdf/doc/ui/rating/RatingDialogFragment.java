/*
 * Dialog that asks for a rating on a SmileRating scale and, below the top level, a written review,
 * then reports the outcome through RatingListener. Views are found by id through findCachedView,
 * which keeps them in viewCache until onDestroyView clears it. Cancelling by back press or an
 * outside touch goes through onCancel, while the cancel button dismisses and reports by itself;
 * both send a rating of 0 and a null review. The send button refuses a rating of 0 with a toast,
 * and otherwise dismisses and reports the chosen rating with the review text. The listener is read
 * only when the user acts, so it can be set at any time before then.
 */
package scanner.pdf.doc.ui.rating;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hsalf.smilerating.SmileRating;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import m.android.ext.ViewUtils;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ResourceIds;

public final class RatingDialogFragment extends DialogFragment {

    /**
     * Maps a view id to the View found for it; created on first lookup and emptied in
     * onDestroyView so views from a destroyed layout are not handed out.
     */
    private HashMap viewCache;
    private RatingDialogFragment.RatingListener ratingListener;

    @Override
    public void onCancel(DialogInterface dialog) {
        RatingDialogFragment.RatingListener listener = this.ratingListener;
        if (listener != null) {
            // Rating 0 with a null review means that no rating was given; the cancel button sends
            // the same values.
            listener.onRatingSubmitted(0, null);
        }

        super.onCancel(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested before the dialog shows its content; without it the window would add a
        // title bar above the inflated layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        return inflater.inflate(R.layout.dialog_fragment_rating, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without clearing, the cache would keep returning views from the destroyed layout after
        // the view is recreated.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SmileRating) this.findCachedView(ResourceIds.smileRating)).setNameForSmile(0, this.getString(R.string.status_rating_terrible));
        ((SmileRating) this.findCachedView(ResourceIds.smileRating)).setNameForSmile(1, this.getString(R.string.status_rating_bad));
        ((SmileRating) this.findCachedView(ResourceIds.smileRating)).setNameForSmile(2, this.getString(R.string.status_rating_okay));
        ((SmileRating) this.findCachedView(ResourceIds.smileRating)).setNameForSmile(3, this.getString(R.string.status_rating_good));
        ((SmileRating) this.findCachedView(ResourceIds.smileRating)).setNameForSmile(4, this.getString(R.string.status_rating_great));
        // The faces were labelled above with indices 0 to 4, from terrible to great.
        SmileRating smileRating = (SmileRating) this.findCachedView(ResourceIds.smileRating);
        if (smileRating != null) {
            smileRating.setOnRatingSelectedListener(new SmileRating.OnRatingSelectedListener() {
                @Override
                public final void onRatingSelected(int level, boolean reselected) {
                    Button button;
                    int textRes;
                    // Level 5 is the top: it hides the review field, shows the rating message and
                    // labels the button OK. Any other level, for example 3, shows the review
                    // field, hides the message and labels the button Send.
                    if (level != 5) {
                        TextInputLayout reviewLayout = (TextInputLayout) RatingDialogFragment.this.findCachedView(ResourceIds.tilReview);
                        if (reviewLayout != null) {
                            reviewLayout.setVisibility(View.VISIBLE);
                        }

                        AppCompatTextView messageView = (AppCompatTextView) RatingDialogFragment.this.findCachedView(ResourceIds.tvRatingMessage);
                        if (messageView != null) {
                            messageView.setVisibility(View.GONE);
                        }

                        button = (AppCompatButton) RatingDialogFragment.this.findCachedView(ResourceIds.btnSend);
                        // Without the send button there is nothing to relabel, so the listener
                        // stops here.
                        if (button == null) {
                            return;
                        }

                        textRes = R.string.send;
                    } else {
                        TextInputLayout reviewLayout = (TextInputLayout) RatingDialogFragment.this.findCachedView(ResourceIds.tilReview);
                        if (reviewLayout != null) {
                            reviewLayout.setVisibility(View.GONE);
                        }

                        AppCompatTextView messageView = (AppCompatTextView) RatingDialogFragment.this.findCachedView(ResourceIds.tvRatingMessage);
                        if (messageView != null) {
                            messageView.setVisibility(View.VISIBLE);
                        }

                        button = (AppCompatButton) RatingDialogFragment.this.findCachedView(ResourceIds.btnSend);
                        if (button == null) {
                            return;
                        }

                        textRes = R.string.btn_ok;
                    }

                    button.setText(RatingDialogFragment.this.getString(textRes));
                }
            });
        }

        AppCompatButton cancelButton = (AppCompatButton) this.findCachedView(ResourceIds.btnCancel);
        Function1<AppCompatButton, Unit> onCancelClick = new Function1<AppCompatButton, Unit>() {
            @Override
            public Unit invoke(AppCompatButton it) {
                // dismiss() does not run onCancel, so this handler reports the empty rating
                // itself.
                RatingDialogFragment.this.dismiss();
                RatingDialogFragment.RatingListener listener = RatingDialogFragment.this.getRatingListener();
                if (listener != null) {
                    listener.onRatingSubmitted(0, null);
                }

                return Unit.INSTANCE;
            }
        };
        ViewUtils.onClick(cancelButton, onCancelClick);

        AppCompatButton sendButton = (AppCompatButton) this.findCachedView(ResourceIds.btnSend);
        Function1<AppCompatButton, Unit> onSendClick = new Function1<AppCompatButton, Unit>() {
            @Override
            public Unit invoke(AppCompatButton it) {
                SmileRating selectedRating = (SmileRating) RatingDialogFragment.this.findCachedView(ResourceIds.smileRating);
                // A missing rating view counts as 0. The code treats 0 as no face chosen, so the
                // user gets a toast and the dialog stays open.
                if ((selectedRating != null ? selectedRating.getRating() : 0) == 0) {
                    Toast.makeText(RatingDialogFragment.this.getContext(), R.string.text_empty_rating, Toast.LENGTH_SHORT).show();
                } else {
                    RatingDialogFragment.this.dismiss();
                    RatingDialogFragment.RatingListener listener = RatingDialogFragment.this.getRatingListener();
                    if (listener != null) {
                        SmileRating ratingView = (SmileRating) RatingDialogFragment.this.findCachedView(ResourceIds.smileRating);
                        // Both values are read after dismiss() was called; this branch is reached
                        // only when the rating checked above was not 0.
                        Integer rating = ratingView.getRating();
                        TextInputEditText reviewText = (TextInputEditText) RatingDialogFragment.this.findCachedView(ResourceIds.tietReview);
                        // Unlike the cancel paths, the review here is a string: an empty field
                        // gives an empty string, not null.
                        listener.onRatingSubmitted(rating, String.valueOf(reviewText.getText()));
                    }
                }

                return Unit.INSTANCE;
            }
        };
        ViewUtils.onClick(sendButton, onSendClick);
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    // Looks up a view by id and caches it until the view is destroyed.
    public View findCachedView(int id) {
        // The map is created lazily, so a lookup made before any other works without setup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cachedView = (View) this.viewCache.get(id);
        if (cachedView == null) {
            // getView() is null before onCreateView and after onDestroyView, and then the lookup
            // returns null.
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cachedView = root.findViewById(id);
            // A null from findViewById is stored too, but get returns null for it again, so that
            // id is looked up afresh on the next call.
            this.viewCache.put(id, cachedView);
        }

        return cachedView;
    }

    public final RatingListener getRatingListener() {
        return this.ratingListener;
    }

    public final void setRatingListener(RatingListener ratingListener) {
        this.ratingListener = ratingListener;
    }

    /**
     * Called with rating 0 and a null review when the dialog is cancelled, or with the chosen
     * rating and the review text when it is sent.
     */
    public interface RatingListener {
        void onRatingSubmitted(Integer rating, String review);
    }
}
