/*
 * Turns RecyclerView ItemTouchHelper drag events on ranking question rows into calls on an
 * ItemDragListener. Rows can only be dragged up or down, and the drag starts on long press.
 * Swiping is turned off. During one drag the helper first calls onSelectedChanged with a non-idle
 * state, then onMove once for each row the item crosses, and finally clearView when the row is
 * dropped. The listener therefore sees selected, then zero or more moves, then cleared.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class QuestionRankingDragCallback extends ItemTouchHelper.Callback {

    /**
     * Receives the three drag phases. Only rows that are ItemQuestionHolder instances are ever
     * reported.
     */
    public interface ItemDragListener {
        void onItemSelected(QuestionRankingAdapter.ItemQuestionHolder itemViewHolder);

        void onItemMoved(QuestionRankingAdapter.ItemQuestionHolder itemViewHolder, int fromPosition, int toPosition);

        void onItemCleared(QuestionRankingAdapter.ItemQuestionHolder itemViewHolder);
    }

    private final ItemDragListener listener;

    public QuestionRankingDragCallback(ItemDragListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state marks the end of a drag. It is not forwarded here, because clearView
        // reports that end.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof QuestionRankingAdapter.ItemQuestionHolder) {
                QuestionRankingAdapter.ItemQuestionHolder itemViewHolder =
                        (QuestionRankingAdapter.ItemQuestionHolder) viewHolder;
                listener.onItemSelected(itemViewHolder);
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The superclass runs first, so it resets the row's drag transforms before the listener is
        // told the drag ended.
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof QuestionRankingAdapter.ItemQuestionHolder) {
            QuestionRankingAdapter.ItemQuestionHolder itemViewHolder =
                    (QuestionRankingAdapter.ItemQuestionHolder) viewHolder;
            listener.onItemCleared(itemViewHolder);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only UP and DOWN are allowed and the swipe flags are zero, so rows can be reordered
        // vertically but never swiped away.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        QuestionRankingAdapter.ItemQuestionHolder viewHolder = (QuestionRankingAdapter.ItemQuestionHolder) source;
        // Both positions are read from the adapter at the moment of crossing. Returning true makes
        // the helper treat the move as accepted and keep dragging the same holder.
        listener.onItemMoved(viewHolder, source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }
}
