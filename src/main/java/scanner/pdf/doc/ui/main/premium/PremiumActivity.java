/*
 * The screen is built in initScreen. It fills the privileges list from a string array and the
 * reviews list from three fixed reviews, wires the close icon and the subscribe button, shows a
 * loading text and asks the presenter for the offer. The presenter answers through the PremiumView
 * methods, which replace the price text or show a dialog. The result starts cancelled and becomes
 * RESULT_OK only in onPremiumActivated. onDestroy releases the presenter's billing connection.
 */
package scanner.pdf.doc.ui.main.premium;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import kotlin.Unit;

import m.android.ext.ViewUtils;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.Review;
import scanner.pdf.doc.ui.base.view.BaseActivity;
import scanner.pdf.doc.ui.base.view.BaseDialogView;
import scanner.pdf.doc.ui.main.premium.adapter.PrivilegeAdapter;
import scanner.pdf.doc.ui.main.premium.adapter.ReviewAdapter;

/**
 * The premium offer: what premium gives, the subscription's price from Google Play, reviews.
 * Closes with RESULT_OK only once Play reports the subscription as paid; closing it any other way
 * (close icon, back, purchase unavailable) gives RESULT_CANCELED.
 */
public final class PremiumActivity extends BaseActivity implements PremiumView {

    /**
     * Public so PremiumActivityInjector can assign them.
     */
    public PremiumPresenter presenter;
    /**
     * initScreen calls setAdapter and setList on both adapters without a null check, so both must
     * be set before it runs.
     */
    public ReviewAdapter reviewsAdapter;
    public PrivilegeAdapter privilegeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_premium;
    }

    @Override
    protected void initScreen(Bundle savedInstanceState) {
        // Set first so that leaving by back, or by any path other than onPremiumActivated, reports
        // cancelled.
        setResult(Activity.RESULT_CANCELED);

        RecyclerView privileges = findViewById(R.id.recycle_privileges);
        privileges.setAdapter(privilegeAdapter);
        privilegeAdapter.setList(Arrays.asList(getResources().getStringArray(R.array.premium_privileges)));

        RecyclerView reviews = findViewById(R.id.recycle_reviews);
        reviews.setAdapter(reviewsAdapter);
        reviewsAdapter.setList(Arrays.asList(
                new Review(getString(R.string.intro_review_1), "Irina", 4.6f),
                new Review(getString(R.string.intro_review_2), "Pavel", 5.0f),
                new Review(getString(R.string.intro_review_3), "Elena", 5.0f)));

        // ViewUtils.onClick takes a Kotlin function, so each lambda must return Unit.INSTANCE.
        ViewUtils.onClick((AppCompatImageView) findViewById(R.id.image_close), view -> {
            closeCancelled();
            return Unit.INSTANCE;
        });
        ViewUtils.onClick((AppCompatTextView) findViewById(R.id.btn_subscribe), view -> {
            presenter.subscribe(this);
            return Unit.INSTANCE;
        });

        ((AppCompatTextView) findViewById(R.id.text_price)).setText(R.string.premium_loading);
        // The loading text set just above stays until showOffer or showOfferUnavailable replaces
        // it.
        presenter.loadOffer();
    }

    @Override
    public void showOffer(String price) {
        ((AppCompatTextView) findViewById(R.id.text_price)).setText(getString(R.string.premium_price, price));
    }

    @Override
    public void showOfferUnavailable() {
        ((AppCompatTextView) findViewById(R.id.text_price)).setText(R.string.premium_unavailable);
    }

    /**
     * OK (or dismissing the dialog) closes the screen, cancelled.
     */
    @Override
    public void showPurchaseUnavailable() {
        // The lambda runs when the dialog ends and closes the screen cancelled.
        BaseDialogView.DefaultArgs.showDialogWithDefaults$default(this, null, getString(R.string.premium_purchase_unavailable),
                null, getString(R.string.okay), null, null, () -> {
                    closeCancelled();
                    return Unit.INSTANCE;
                }, 53, null);
    }

    @Override
    public void onPremiumActivated() {
        // The result is set just before finish so the caller receives OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void closeCancelled() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        // release drops the billing listener, so no later callback reaches this destroyed screen.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
