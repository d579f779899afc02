package com.valtevel.woworker.customviews.survey.question_view;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class QuestionRankingDragCallback extends ItemTouchHelper.Callback {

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
    public void A(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof QuestionRankingAdapter.ItemQuestionHolder) {
                QuestionRankingAdapter.ItemQuestionHolder itemViewHolder =
                        (QuestionRankingAdapter.ItemQuestionHolder) viewHolder;
                listener.onItemSelected(itemViewHolder);
            }
        }

        super.A(viewHolder, actionState);
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.c(recyclerView, viewHolder);

        if (viewHolder instanceof QuestionRankingAdapter.ItemQuestionHolder) {
            QuestionRankingAdapter.ItemQuestionHolder itemViewHolder =
                    (QuestionRankingAdapter.ItemQuestionHolder) viewHolder;
            listener.onItemCleared(itemViewHolder);
        }
    }

    @Override
    public int k(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return ItemTouchHelper.Callback.t(dragFlags, swipeFlags);
    }

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        QuestionRankingAdapter.ItemQuestionHolder viewHolder = (QuestionRankingAdapter.ItemQuestionHolder) source;
        listener.onItemMoved(viewHolder, source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean q() {
        return false;
    }

    @Override
    public boolean r() {
        return true;
    }

    @Override
    public void B(RecyclerView.ViewHolder viewHolder, int i) {

    }
}
