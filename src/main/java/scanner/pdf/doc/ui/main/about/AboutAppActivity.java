/*
 * Shows the About screen. On init it sets up the toolbar with the about title and a navigation
 * click that closes the activity. It then writes a fixed version text into the version field.
 */
package scanner.pdf.doc.ui.main.about;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ui.base.view.BaseActivity;
import scanner.pdf.doc.ui.base.view.BaseDialogView;

/**
 * Displays information about application
 */
public final class AboutAppActivity extends BaseActivity implements BaseDialogView {

    /**
     * Lazily created map from boxed view ids to views, filled by getViewById.
     */
    private HashMap viewCache;

    private final void setupToolbar() {
        Toolbar toolbar = (Toolbar) this.getViewById(R.id.toolbar_view);

        // The listener finishes this activity when the toolbar's navigation control is clicked.
        BaseDialogView.DefaultArgs.setupToolbarWithDefaults$default(this, toolbar,
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        AboutAppActivity.this.finish();
                    }
                }, true, R.string.about_app, null, 16, null);
        AppCompatTextView versionText = (AppCompatTextView) this.getViewById(R.id.text_version);
        // The version label is a literal, so it changes only when this string is edited.
        versionText.setText("1.5.8(72)");
    }

    @Override
    protected void initScreen(Bundle savedInstanceState) {
        this.setupToolbar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_app;
    }

    /**
     * Returns the cached view for an id, or calls findViewById and caches the result; a cached
     * null still counts as a miss.
     */
    public View getViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
