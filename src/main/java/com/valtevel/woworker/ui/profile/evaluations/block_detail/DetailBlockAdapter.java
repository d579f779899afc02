package com.valtevel.woworker.ui.profile.evaluations.block_detail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.customviews.blockquestion.BlockQuestionView;
import com.valtevel.woworker.customviews.blockquestion.BlockQuestionViewFactory;
import com.valtevel.woworker.ui.profile.evaluations.block_detail.controllers.BlockButtonsController;
import com.valtevel.woworker.ui.profile.evaluations.block_detail.controllers.BlockCommentController;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The questions of one evaluation block (each drawn by the view of the block's type), then the
 * block comment when there is one, then the send buttons. Custom questions can be dragged to
 * another place among the questions (see DragDropCallback).
 */
public class DetailBlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DragDropCallback.ItemTouchListener {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_COMMENTS = 1;
    private static final int TYPE_FOOTER = 2;

    private final Activity activity;
    private final UserPeriodComplete userPeriod;
    private final int evaluationType;
    private final BlockDetailView presenter;
    private PeriodBlock periodBlock;

    public DetailBlockAdapter(Activity activity, UserPeriodComplete userPeriod, PeriodBlock periodBlock,
                              int evaluationType, BlockDetailView presenter) {
        this.activity = activity;
        this.userPeriod = userPeriod;
        this.periodBlock = periodBlock;
        this.evaluationType = evaluationType;
        this.presenter = presenter;
    }

    public void setPeriodBlock(PeriodBlock periodBlock) {
        this.periodBlock = periodBlock;
        notifyDataSetChanged();
    }

    public PeriodBlock getPeriodBlock() {
        return periodBlock;
    }

    public int getEvaluationType() {
        return evaluationType;
    }

    public UserPeriodComplete getUserPeriodComplete() {
        return presenter.getUserPeriod() != null ? presenter.getUserPeriod() : userPeriod;
    }

    private ArrayList<BlockQuestion> getQuestions() {
        return periodBlock.getBlockQuestions();
    }

    // The question at a position; rows after the questions (comment, buttons) hold no question
    public BlockQuestion getBlockQuestion(int position) {
        if (position >= 0 && position < getQuestions().size()) {
            return getQuestions().get(position);
        }
        return new BlockQuestion();
    }

    private boolean hasComments() {
        return !TextUtils.isEmpty(periodBlock.getComment());
    }

    @Override
    public int getItemCount() {
        return getQuestions().size() + (hasComments() ? 1 : 0) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getQuestions().size()) {
            return TYPE_ITEM;
        } else if (position == getQuestions().size() && hasComments()) {
            return TYPE_COMMENTS;
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.period_container_view, parent, false);
        if (viewType == TYPE_ITEM) {
            return new ItemHolder(view);
        } else if (viewType == TYPE_COMMENTS) {
            return new CommentsHolder(view);
        }
        return new ButtonsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder item = (ItemHolder) holder;
            item.container.removeAllViews();
            BlockQuestionView questionView = new BlockQuestionViewFactory(activity).fillQuestion(getUserPeriodComplete(), periodBlock,
                    getQuestions().get(position), evaluationType, presenter.getActions());
            if (questionView != null) {
                View view = questionView.getView();
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                item.container.addView(view);
            }
        } else if (holder instanceof CommentsHolder) {
            CommentsHolder comments = (CommentsHolder) holder;
            comments.container.removeAllViews();
            comments.container.addView(new BlockCommentController(activity, getUserPeriodComplete(), periodBlock,
                    evaluationType, presenter.getActions()));
        } else if (holder instanceof ButtonsHolder) {
            ButtonsHolder buttons = (ButtonsHolder) holder;
            buttons.container.removeAllViews();
            buttons.container.addView(new BlockButtonsController(activity, getUserPeriodComplete(), periodBlock,
                    evaluationType, presenter.getActions()));
        }
    }

    @Override
    public void onItemMoved(ItemHolder itemViewHolder, int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0
                || fromPosition >= getQuestions().size() || toPosition >= getQuestions().size()) {
            return;
        }
        Collections.swap(getQuestions(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSelected(ItemHolder myViewHolder) {
        myViewHolder.itemView.setAlpha(0.7f);
    }

    @Override
    public void onItemReleased(ItemHolder myViewHolder) {
        myViewHolder.itemView.setAlpha(1f);
        notifyDataSetChanged();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;

        ItemHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
        }
    }

    static class CommentsHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;

        CommentsHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
        }
    }

    static class ButtonsHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;

        ButtonsHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
        }
    }
}
