/*
 * Adds even gaps between the cells of a RecyclerView grid with a fixed number of columns. The gaps
 * can be placed either at the outer edges as well or only between cells. Offsets are worked out
 * from the item's adapter position alone, so every item in a column gets the same left and right
 * inset.
 */
package scanner.pdf.doc.ui.main.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    // Spreads the spacing evenly over the columns of the grid
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Column comes from position modulo spanCount, so every span is assumed to be one cell
        // wide.
        int column = position % spanCount;

        if (includeEdge) {
            // Example with includeEdge, 3 columns and spacing 12: column 0 gets left 12 and right
            // 4, column 1 gets 8 and 8, column 2 gets 4 and 12. Each meeting pair adds up to 12,
            // and both outer edges are 12.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets a top inset; lower rows rely on the bottom inset of the row
            // above.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Example without edges, 3 columns and spacing 12: column 0 gets 0 and 8, column 1
            // gets 4 and 4, column 2 gets 8 and 0. Inner gaps are 12 and the outer edges are 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Every row except the first gets a top gap, so there is no space above the grid.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
