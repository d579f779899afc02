/*
 * Fills a RecyclerView with one evaluation period: a header row at position 0, one row per period
 * block, an optional comments row when either comment text is non-empty, and a buttons footer as
 * the last row. onCreateViewHolder picks a layout per type from getItemViewType, and
 * onBindViewHolder fills each holder from the shared period object. The mode and the period state
 * decide which score, edit, warning and action views show. Item binds accumulate
 * hasUnansweredQuestion, which the footer passes to its controller. updatePeriod swaps the data,
 * clears that flag and the animation marker, and rebinds everything.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.ui.profile.evaluations.period_detail.controllers.PeriodButtonsController;
import com.valtevel.woworker.ui.profile.evaluations.period_detail.controllers.PeriodCommentsController;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;

import de.hdodenhof.circleimageview.CircleImageView;

import guard.strings.core.StringDecryptor;

public class DetailPeriodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, hides the header's help and previous-evaluations icons even in mode 207.
     */
    private final boolean readOnly;
    /**
     * Receives header image taps and help-document and evaluations-list requests, and is handed to
     * each footer's buttons controller.
     */
    private final DetailPeriodListener listener;
    /**
     * Set on every item row that stays clickable; the row's tag carries the zero-based block index
     * so the handler can find the block.
     */
    private final View.OnClickListener itemClickListener;
    private Context context;
    private UserPeriodComplete period;
    /**
     * Set when any bound item row holds a required question with no selected option. Only
     * updatePeriod clears it, so it stays true across rebinds until new data arrives.
     */
    private boolean hasUnansweredQuestion = false;
    /**
     * Per-row scratch flag, reset at the start of each item bind and used only for that row's
     * warning icon.
     */
    private boolean blockHasUnanswered = false;

    /**
     * Compared with 206 and 207 to choose visibility rules; any other value follows the non-206
     * branches for score visibility and hides the 207-only controls.
     */
    private final int mode;
    /**
     * Holds the controller built by the most recent comments-row bind; each bind replaces it.
     */
    private PeriodCommentsController commentsController;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_COMMENTS = 2;
    private static final int TYPE_FOOTER = 3;

    /**
     * Highest adapter position whose percentage bar has been animated; -1 means none, so the first
     * attach of every row animates.
     */
    private int lastAnimatedPosition = -1;

    public DetailPeriodAdapter(final Context context, final UserPeriodComplete period,
                               final int mode, final boolean readOnly,
                               final View.OnClickListener itemClickListener,
                               final DetailPeriodListener listener) {
        this.context = context;
        this.period = period;
        this.mode = mode;
        this.readOnly = readOnly;
        this.itemClickListener = itemClickListener;
        this.listener = listener;
    }

    /**
     * Resetting lastAnimatedPosition lets every bar animate again, and clearing
     * hasUnansweredQuestion lets item binds recompute it from the new blocks.
     */
    public void updatePeriod(UserPeriodComplete period) {
        this.period = period;
        lastAnimatedPosition = -1;
        hasUnansweredQuestion = false;
        notifyDataSetChanged();
    }


    /**
     * Builds the filled part of a block's progress bar: a zero-width child whose layout weight is
     * the fraction, so its width comes from weight distribution in the parent. The radii array
     * holds x and y pairs for top-left, top-right, bottom-right and bottom-left, so below 1 only
     * the left end is rounded and at 1 all four corners are.
     */
    private LinearLayout createPercentageBar(float percentage) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, percentage);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getPercentageColor(percentage));
        if (percentage < 1) {
            drawable.setCornerRadii(new float[]{50, 50, 0, 0, 0, 0, 50, 50});
        } else {
            drawable.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
        }

        layout.setBackground(drawable);

        return layout;
    }

    @Override
    public int getItemCount() {
        // One header plus one footer around the blocks, plus a comments row when hasComments; for
        // 3 blocks with a comment that is 3 + 2 + 1 = 6 rows.
        return period.getPeriodBlocks().size() + 2 + (hasComments() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position <= period.getPeriodBlocks().size()) {
            return TYPE_ITEM;
        } else if (isCommentsPosition(position)) {
            return TYPE_COMMENTS;
        } else {
            return TYPE_FOOTER;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class rather than on position, so only the item branch reads the
        // position, to find its block index.
        if (holder instanceof HeaderHolder) {
            final HeaderHolder header = (HeaderHolder) holder;

            // Loads the evaluated person's image into the avatar; tapping it hands the same view
            // and image to the listener.
            GlideUtils.forContext(context).load(period.getEvaluatedImage()).into(header.imageUser);
            header.imageUser.setOnClickListener(v -> listener.openImage(header.imageUser, period.getEvaluatedImage()));
            header.totalScore.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526480847542969942L)) + StringDecryptor.decrypt(-6526480894787610198L));
            header.score.setText(period.getScore());
            header.maxScore.setText(StringDecryptor.decrypt(-6526480903377544790L) + period.getMaxScore());

            // In mode 206 the score badge shows only for states 2 to 4; every other mode shows it
            // for states 1 to 4. mutate gives this header its own background copy so the 5-pixel
            // stroke color does not reach other views sharing the drawable.
            if (mode == 206) {
                if (period.getState() != 2
                        && period.getState() != 3
                        && period.getState() != 4) {
                    header.layoutScore.setVisibility(View.GONE);
                } else {
                    header.layoutScore.setVisibility(View.VISIBLE);
                    GradientDrawable drawable = (GradientDrawable) header.layoutScore.getBackground().mutate();
                    drawable.setStroke(5, context.getResources().getColor(R.color.my_evaluations_1));
                }
            } else {
                if (period.getState() == 1
                        || period.getState() == 2
                        || period.getState() == 3
                        || period.getState() == 4) {
                    header.layoutScore.setVisibility(View.VISIBLE);
                    GradientDrawable drawable = (GradientDrawable) header.layoutScore.getBackground().mutate();
                    drawable.setStroke(5, context.getResources().getColor(R.color.other_evaluations_1));
                } else {
                    header.layoutScore.setVisibility(View.GONE);
                }
            }
            header.evaluation.setText(period.getEvaluationTitle());
            header.period.setText(period.getTitle());
            header.evaluator.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526480911967479382L)) + StringDecryptor.decrypt(-6526480954917152342L) + period.getEvaluatorName());
            // askEvaluated equal to 0 selects the longer evaluated line, with extra localized text
            // after the name; any other value uses the short form.
            if (period.getAskEvaluated() == 0) {
                header.evaluated.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526480967802054230L)) + StringDecryptor.decrypt(-6526481010751727190L) + period.getEvaluatedName() + StringDecryptor.decrypt(-6526481023636629078L) + LanguageManager.getString(StringDecryptor.decrypt(-6526481036521530966L)) + StringDecryptor.decrypt(-6526481118125909590L));
            } else {
                header.evaluated.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526481126715844182L)) + StringDecryptor.decrypt(-6526481169665517142L) + period.getEvaluatedName());
            }

            // The help icon needs mode 207, an editable screen and state 1, 2 or 3. The
            // previous-evaluations icon below needs only mode 207 and not readOnly, and passes the
            // evaluation and evaluated ids as strings.
            if (mode == 207
                    && !readOnly
                    && (period.getState() == 1
                    || period.getState() == 2
                    || period.getState() == 3)) {
                header.showEvaluations.setVisibility(View.VISIBLE);
                header.showEvaluations.setColorFilter(context.getResources().getColor(R.color.other_evaluations_1), PorterDuff.Mode.SRC_ATOP);
                header.showEvaluations.setOnClickListener(v -> listener.openHelpDocument());
            } else {
                header.showEvaluations.setVisibility(View.GONE);
            }

            if (mode == 207
                    && !readOnly) {
                header.previousEvaluations.setVisibility(View.VISIBLE);
                header.previousEvaluations.setColorFilter(context.getResources().getColor(R.color.other_evaluations_1), PorterDuff.Mode.SRC_ATOP);
                header.previousEvaluations.setOnClickListener(v -> listener.openEvaluationsList(String.valueOf(period.getEvaluationId()),
                        String.valueOf(period.getEvaluatedId()), period.getEvaluatedName()));
            } else {
                header.previousEvaluations.setVisibility(View.GONE);
            }


            // Each state from 0 to 6 gets its own label and tinted background. A value outside
            // that range sets neither, so a recycled header keeps the label and tint from its
            // previous bind.
            switch (period.getState()) {
                case 0:
                    header.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526481182550419030L)));
                    header.status.getBackground().setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
                    break;

                case 1:
                    header.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526481216910157398L)));
                    header.status.getBackground().setColorFilter(context.getResources().getColor(R.color.turquoise), PorterDuff.Mode.SRC_ATOP);
                    break;

                case 2:
                    header.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526481289924601430L)));
                    header.status.getBackground().setColorFilter(context.getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_ATOP);
                    break;

                case 3:
                    header.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526481371528980054L)));
                    header.status.getBackground().setColorFilter(context.getResources().getColor(R.color.my_evaluations_1), PorterDuff.Mode.SRC_ATOP);
                    break;

                case 4:
                    header.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526481453133358678L)));
                    header.status.getBackground().setColorFilter(context.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                    break;

                case 5:
                    header.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526481491788064342L)));
                    header.status.getBackground().setColorFilter(context.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                    break;

                case 6:
                    header.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526481534737737302L)));
                    header.status.getBackground().setColorFilter(context.getResources().getColor(R.color.pink), PorterDuff.Mode.SRC_ATOP);
                    break;

            }
        } else if (holder instanceof ItemHolder) {
            // Item positions start at 1 because of the header, so position minus one is the block
            // index; that index is also stored as the row's tag.
            PeriodBlock block = period.getPeriodBlocks().get(position - 1);
            ItemHolder item = (ItemHolder) holder;
            final int blockPos = position - 1;
            item.setTag(blockPos);

            // A block with no questions is not clickable and hides its next arrow, except in state
            // 0, where every block keeps the click listener.
            if ((block.getBlockQuestions().size() == 0) && (period.getState() != 0)) {
                item.getItemView().setOnClickListener(null);
                item.next.setVisibility(View.GONE);
            } else {
                item.getItemView().setOnClickListener(itemClickListener);
                item.next.setVisibility(View.VISIBLE);
            }

            item.block.setText(block.getTitle());
            item.questions.setText(String.valueOf(block.getBlockQuestions().size()) + StringDecryptor.decrypt(-6526481564802508374L) + LanguageManager.getString(StringDecryptor.decrypt(-6526481573392442966L)));
            item.score.setText(block.getScore());
            item.maxScore.setText(StringDecryptor.decrypt(-6526481616342115926L) + block.getMaxScoreBlock());

            // Score and maximum are strings parsed as floats, so non-numeric text throws
            // NumberFormatException. For 7 of 10 the fraction is 0.7. When both are equal the
            // fraction is forced to exactly 1, which also turns 0 of 0, whose division gives NaN,
            // into a full bar.
            float percentage = Float.parseFloat(block.getScore()) / Float.parseFloat(block.getMaxScoreBlock());
            if (Float.parseFloat(block.getScore()) == Float.parseFloat(block.getMaxScoreBlock())) percentage = 1;

            // Emptied first because holders are recycled; onViewAttachedToWindow relies on the bar
            // being the only child, at index 0.
            item.percentageContainer.removeAllViews();
            item.percentageContainer.addView(createPercentageBar(percentage));

            // The track behind the bar uses the same color at alpha 25 out of 255, with all
            // corners rounded.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ColorUtils.setAlphaComponent(getPercentageColor(percentage), 25));
            drawable.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
            item.percentageContainer.setBackground(drawable);

            // Same state rules as the header score badge: states 2 to 4 in mode 206, states 1 to 4
            // otherwise.
            if (mode == 206) {
                if (period.getState() == 2
                        || period.getState() == 3
                        || period.getState() == 4) {
                    item.layoutScore.setVisibility(View.VISIBLE);
                } else {
                    item.layoutScore.setVisibility(View.GONE);
                }
            } else {
                if (period.getState() == 1
                        || period.getState() == 2
                        || period.getState() == 3
                        || period.getState() == 4) {
                    item.layoutScore.setVisibility(View.VISIBLE);
                } else {
                    item.layoutScore.setVisibility(View.GONE);
                }
            }

            // The edit icon needs the block's canEdit flag equal to 1, mode 207 and state 0.
            if (block.getCanEdit() == 1 && mode == 207 && period.getState() == 0) {
                item.edit.setVisibility(View.VISIBLE);
            } else {
                item.edit.setVisibility(View.GONE);
            }

            // Stops at the first question with selectedOptionId -1 that is not optional;
            // unanswered optional questions never set either flag.
            blockHasUnanswered = false;
            for (BlockQuestion question : block.getBlockQuestions()) {
                if (question.getSelectedOptionId() == -1 && !question.isOptional()) {
                    blockHasUnanswered = true;
                    hasUnansweredQuestion = true;
                    break;
                }
            }

            // The warning icon appears only in mode 207, with state 1 and an unanswered required
            // question in this block.
            if (mode == 207
                    && period.getState() == 1
                    && blockHasUnanswered) {
                item.warning.setVisibility(View.VISIBLE);
            } else {
                item.warning.setVisibility(View.GONE);
            }

            item.edit.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
            item.warning.setColorFilter(context.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            item.next.setColorFilter(context.getResources().getColor(R.color.black30), PorterDuff.Mode.SRC_ATOP);

        } else if (holder instanceof CommentsHolder) {
            // Each bind builds a fresh comments controller from the current period and replaces
            // the container's previous child.
            CommentsHolder comments = (CommentsHolder) holder;
            comments.container.removeAllViews();
            commentsController = new PeriodCommentsController(context, period, comments);
            comments.container.addView(commentsController);
        } else if (holder instanceof ButtonsHolder) {
            // The footer controller takes hasUnansweredQuestion as it stands at bind time, so its
            // value depends on which item rows were bound before the footer.
            ButtonsHolder buttons = (ButtonsHolder) holder;
            buttons.container.removeAllViews();
            PeriodButtonsController buttonsController = new PeriodButtonsController(context, period, mode, hasUnansweredQuestion, listener);
            buttons.container.addView(buttonsController);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Comments and footer rows inflate the same container layout and differ only in holder
        // class. An unknown type returns null, though getItemViewType produces only the four
        // codes.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_period, parent, false);
            return new HeaderHolder(view);
        } else if (viewType == TYPE_COMMENTS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.period_container_view, parent, false);
            return new CommentsHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.period_container_view, parent, false);
            return new ButtonsHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block, parent, false);
            return new ItemHolder(view);
        }

        return null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof ItemHolder) {
            ItemHolder item = (ItemHolder) holder;
            final LinearLayout bar = (LinearLayout) item.percentageContainer.getChildAt(0);
            bar.setVisibility(View.INVISIBLE);
            // Animate the bar only the first time its position is shown
            if (item.getPosition() > lastAnimatedPosition) {
                bar.getHandler().postDelayed(() -> {
                    bar.setVisibility(View.VISIBLE);
                    // After a 200 ms delay, a 400 ms decelerating animator runs from 0 to the
                    // bar's current layout weight.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(new LayoutWeightTarget(bar), StringDecryptor.decrypt(-6526480817478198870L), 0, ((LinearLayout.LayoutParams) bar.getLayoutParams()).weight);
                    animator.setDuration(400);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();
                }, 200);
                // Positions are recorded only when larger, so the marker only grows until
                // updatePeriod resets it.
                lastAnimatedPosition = item.getPosition();
            } else {
                bar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wraps the bar for the animator; the constructor only checks that the view's layout params
     * are LinearLayout params and throws IllegalArgumentException otherwise.
     */
    public class LayoutWeightTarget {

        public LayoutWeightTarget(View view) {
            if (!(view.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(-6526477639202399830L));
            }
        }
    }

    /**
     * True when either the evaluator or the evaluated comment has text; TextUtils.isEmpty treats
     * null as empty.
     */
    private boolean hasComments() {
        return !TextUtils.isEmpty(period.getEvaluatorComment())
                || !TextUtils.isEmpty(period.getEvaluatedComment());
    }

    /**
     * Resolves the green color resource through the context's resources.
     */
    private int getPercentageColor(float score) {
        int color = R.color.green;

        return context.getResources().getColor(color);
    }

    /**
     * The comments row can sit only in the slot right after the last block, and only when there is
     * comment text.
     */
    private boolean isCommentsPosition(int position) {
        return position == period.getPeriodBlocks().size() + 1 && hasComments();
    }

    /**
     * Its view fields are filled by ButterKnife.bind through the HeaderHolder binding class, which
     * assigns them directly, so they stay package-visible.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_user)
        CircleImageView imageUser;
        @BindView(R.id.layout_score)
        LinearLayout layoutScore;
        @BindView(R.id.total_score)
        TextView totalScore;
        @BindView(R.id.score)
        TextView score;
        @BindView(R.id.max_score)
        TextView maxScore;
        @BindView(R.id.evaluation)
        TextView evaluation;
        @BindView(R.id.period)
        TextView period;
        @BindView(R.id.evaluator)
        TextView evaluator;
        @BindView(R.id.evaluated)
        TextView evaluated;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.show_evaluations)
        ImageView showEvaluations;
        @BindView(R.id.previous_evaluations)
        ImageView previousEvaluations;

        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps its own reference to the row view so the adapter can set the click listener and the
     * block-index tag on it.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_score)
        LinearLayout layoutScore;
        @BindView(R.id.score)
        TextView score;
        @BindView(R.id.max_score)
        TextView maxScore;
        @BindView(R.id.percentage_container)
        LinearLayout percentageContainer;
        @BindView(R.id.block)
        TextView block;
        @BindView(R.id.questions)
        TextView questions;
        @BindView(R.id.edit)
        ImageView edit;
        @BindView(R.id.warning)
        ImageView warning;
        @BindView(R.id.next)
        ImageView next;

        private final View itemView;

        public ItemHolder(View view) {
            super(view);
            itemView = view;
            ButterKnife.bind(this, view);
        }

        public View getItemView() {
            return itemView;
        }

        public void setTag(Object tag) {
            itemView.setTag(tag);
        }

    }

    /**
     * Holds one FrameLayout into which the adapter places a new PeriodCommentsController on each
     * bind.
     */
    public static class CommentsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        FrameLayout container;

        public CommentsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds one FrameLayout into which the adapter places a new PeriodButtonsController on each
     * bind.
     */
    public static class ButtonsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        FrameLayout container;

        public ButtonsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
