/*
 * Lets the user reorder questions by long-press dragging up or down, never by swiping. Each drag
 * event is forwarded to the listener. The listener must be a DetailBlockAdapter, because the
 * draggable check casts it to read the evaluation type, block and question. A row can move only
 * when the evaluation type is 207, the block allows editing and the question is custom; every
 * other row gets no movement flags.
 */
package com.valtevel.woworker.ui.profile.evaluations.block_detail;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;

public class DragDropCallback extends ItemTouchHelper.Callback {

  private final ItemTouchListener listener;

  public DragDropCallback(ItemTouchListener listener) {
    this.listener = listener;
  }

  @Override public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override public boolean isLongPressDragEnabled() {
    return true;
  }

  @Override public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    return isDraggable(viewHolder) ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) : 0;
  }

  /**
   * Returns true so the framework treats the move as done. The holder is cast without a type
   * check, so only ItemHolder rows may be dragged.
   */
  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
      RecyclerView.ViewHolder target) {
    listener.onItemMoved((DetailBlockAdapter.ItemHolder) viewHolder,
        viewHolder.getAdapterPosition(), target.getAdapterPosition());
    return true;
  }

  @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    //don't need
  }

  /**
   * Fires when a drag starts; the IDLE state on release is skipped here and reported through
   * clearView instead.
   */
  @Override public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
      if (viewHolder instanceof DetailBlockAdapter.ItemHolder) {
        DetailBlockAdapter.ItemHolder itemViewHolder = (DetailBlockAdapter.ItemHolder) viewHolder;
        listener.onItemSelected(itemViewHolder);
      }
    }
    super.onSelectedChanged(viewHolder, actionState);
  }

  /**
   * super runs first so the framework resets the row's view before the listener sees the release.
   */
  @Override public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);
    if (viewHolder instanceof DetailBlockAdapter.ItemHolder) {
      DetailBlockAdapter.ItemHolder itemViewHolder = (DetailBlockAdapter.ItemHolder) viewHolder;
      listener.onItemReleased(itemViewHolder);
    }
  }

  private boolean isDraggable(RecyclerView.ViewHolder viewHolder) {
    int evaluationType = ((DetailBlockAdapter) listener).getEvaluationType();
    PeriodBlock periodBlock = ((DetailBlockAdapter) listener).getPeriodBlock();
    ((DetailBlockAdapter) listener).getUserPeriodComplete();
    BlockQuestion question =
        ((DetailBlockAdapter) listener).getBlockQuestion(viewHolder.getAdapterPosition());

    return evaluationType == 207
        && periodBlock.getCanEdit() == 1
        && question.isCustom();
  }

  public interface ItemTouchListener {

    void onItemMoved(DetailBlockAdapter.ItemHolder itemViewHolder, int fromPosition,
        int toPosition);

    void onItemSelected(DetailBlockAdapter.ItemHolder myViewHolder);

    void onItemReleased(DetailBlockAdapter.ItemHolder myViewHolder);
  }
}
