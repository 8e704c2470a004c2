/*
 * Lets the user draw on a DrawingView and returns the drawing as a saved PNG. initScreen wires the
 * toolbar, a colour picker and a width slider to the one DrawingView. The first default colour is
 * set before any pick, and the slider's value of 10 is set only after its listener is attached.
 * Done reads the view's bitmap, saves it when there is one, and finishes with RESULT_OK and the
 * path in every case, while the toolbar's close finishes with no result.
 */
package scanner.pdf.doc.ui.main.scans.details.more.draw;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.io.File;

import kotlin.collections.CollectionsKt;

import moxy.presenter.InjectPresenter;

import n.photo.util.PhotoUtils;

import scanner.pdf.doc.R;
import scanner.pdf.doc.common.DefaultValues;
import scanner.pdf.doc.ui.base.view.BaseActivity;
import scanner.pdf.doc.ui.base.view.BaseDialogView;
import scanner.pdf.doc.ui.custom.DrawingView;
import scanner.pdf.doc.ui.custom.SelectColorView;

/**
 * Signature pad: the user draws with a finger, picks the colour and the stroke width, and on Done
 * the drawing (transparent around the strokes) is written to a PNG whose path goes back in the
 * bundle_photo_path extra with RESULT_OK.
 */
public final class DrawSignActivity extends BaseActivity implements DrawSignView {

    @InjectPresenter
    public DrawSignPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_draw_sign;
    }

    @Override
    protected void initScreen(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar_view);
        BaseDialogView.DefaultArgs.setupToolbarWithDefaults(this, toolbar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves Android's default RESULT_CANCELED, so the
                // caller gets no path.
                DrawSignActivity.this.finish();
            }
        }, true, R.string.sign, null, 16, null);

        final DrawingView drawingView = findViewById(R.id.main_drawing_view);
        // Only the strokes go into the PNG; the white the user draws on is the view's background.
        drawingView.setBackgroundColor(Color.TRANSPARENT);
        // Kotlin's first throws on an empty list, so DefaultValues must offer at least one colour.
        drawingView.setPaintColor(CollectionsKt.first(DefaultValues.instance.getColors()));

        SelectColorView selectColorView = findViewById(R.id.select_color_view);
        selectColorView.setOnColorSelectedListener(new SelectColorView.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                drawingView.setPaintColor(color);
            }
        });

        RangeSeekBar rangeBar = findViewById(R.id.range_bar_horizontal);
        rangeBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Both the paths call and the paint call get the left thumb's value, so they never
                // disagree; rightValue is unused.
                drawingView.updatePathsStrokeWidth(leftValue);
                drawingView.setPaintStrokeWidth(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        // Set after the listener is attached, so a callback from this call reaches the view; the
        // width starts at 10.
        rangeBar.setProgress(10.0f);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item but Done falls through to the base activity's handling.
        if (item.getItemId() != R.id.action_done) {
            return super.onOptionsItemSelected(item);
        }
        DrawingView drawingView = findViewById(R.id.main_drawing_view);
        // A null bitmap skips saving, and the result then carries a null path while still being
        // RESULT_OK, so callers must check the extra.
        Bitmap bitmap = drawingView.getBitmap();
        // Named after the time now, in the app's external files folder, like the date stamp.
        File file = bitmap != null
                ? PhotoUtils.saveBitmapWithDefaults(this, bitmap, null, Bitmap.CompressFormat.PNG, 0, 10, null)
                : null;
        Intent intent = new Intent();
        intent.putExtra("bundle_photo_path", file != null ? file.getPath() : null);
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }
}
