package scanner.pdf.doc.ui.main.scans.details.collage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;

import java.util.List;

import scanner.pdf.doc.R;

/**
 * The layout variants offered for the pages, each drawn as its empty cells; the chosen one is
 * framed. The layouts shown here must not be the ones the collage itself uses, because a layout
 * is cut for the size of the view that shows it.
 */
public final class CollageLayoutAdapter extends BaseQuickAdapter<PuzzleLayout, BaseViewHolder> {

  private int selectedPosition;

  public CollageLayoutAdapter(List<PuzzleLayout> layouts) {
    super(R.layout.item_collage_layout, layouts);
  }

  @Override
  protected void convert(BaseViewHolder holder, PuzzleLayout item) {
    PuzzleView preview = holder.getView(R.id.puzzle_preview);
    preview.setPuzzleLayout(item);
    holder.getView(R.id.container_layout).setBackgroundResource(
        getData().indexOf(item) == selectedPosition ? R.drawable.bg_selected_effect : 0);
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setSelectedPosition(int position) {
    int previous = selectedPosition;
    selectedPosition = position;
    notifyItemChanged(previous);
    notifyItemChanged(position);
  }
}
