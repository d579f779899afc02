/*
 * Draws one survey statistic as a horizontal bar with a group icon and a label of the title and
 * participation value. The bar is a weighted child of a container whose weights sum to 100, placed
 * over a grey background container. The label is drawn twice, white over the bar and in the
 * primary color behind it. After layout, the front copy is widened to the back copy's width.
 * Everything is bound once at construction; nothing rebinds it.
 */
package com.valtevel.woworker.customviews.survey;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.SurveyStatistic;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import obfuscation.strings.decoder.StringDecryptor;

public class SurveyStatisticView
extends LinearLayout {
    private VoteResultHolder holder;
    private SurveyStatistic statistic;

    public SurveyStatisticView(Context context, SurveyStatistic surveyStatistic) {
        super(context);
        this.statistic = surveyStatistic;
        this.bindViews();
    }

    private void bindViews() {
        View view = ((LayoutInflater) this.getContext().getSystemService(StringDecryptor.decrypt(-6526436381746554454L))).inflate(R.layout.survey_statistic_view, this);
        this.holder = new VoteResultHolder(view);
        // Consume all touches so the label cannot be scrolled by the user.
        this.holder.scrollText.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Without an icon, the image is made invisible rather than gone, so it still takes up its
        // space.
        if (!TextUtils.isEmpty(this.statistic.getGroupIcon())) {
            GlideUtils.forContext(this.getContext()).load(this.statistic.getGroupIcon()).into(this.holder.imageVote);
        } else {
            this.holder.imageVote.setVisibility(4);
        }
        // Both labels get the same text: the title, a fixed string, the participation value and
        // another fixed string.
        this.holder.textVotesFront.setText(this.statistic.getTitle() + StringDecryptor.decrypt(-6526436450466031190L) + this.statistic.getTotalParticipation() + StringDecryptor.decrypt(-6526436463350933078L));
        this.holder.textVotesBack.setText(this.statistic.getTitle() + StringDecryptor.decrypt(-6526436471940867670L) + this.statistic.getTotalParticipation() + StringDecryptor.decrypt(-6526436484825769558L));
        this.holder.votesPercentageContainerBack.setWeightSum(100.0f);
        // The SRC filter paints the background drawable wholly in the given color.
        this.holder.votesPercentageContainerBack.getBackground().setColorFilter(this.getResources().getColor(R.color.grey_documents), PorterDuff.Mode.SRC);
        this.holder.votesPercentageContainer.setWeightSum(100.0f);
        // With the weight sum at 100, the bar's weight is the participation value, so 40 fills 40%
        // of the width. Width 0 and height match_parent let the weight alone set the width.
        this.holder.votesPercentage.setLayoutParams(new LinearLayout.LayoutParams(0, -1, this.statistic.getTotalParticipation()));
        this.holder.votesPercentage.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC);
        this.holder.textVotesFront.setTextColor(this.getResources().getColor(R.color.text_white));
        TextView textVotesFront = this.holder.textVotesFront;
        textVotesFront.setTypeface(textVotesFront.getTypeface(), 1);
        this.holder.textVotesBack.setTextColor(WorkerUtils.primaryColor);
        TextView textVotesBack = this.holder.textVotesBack;
        textVotesBack.setTypeface(textVotesBack.getTypeface(), 1);
        // A zero value would give a bar with no width, so fixed params of 4 dp replace the
        // weighted ones.
        if (this.statistic.getTotalParticipation() == 0) {
            this.holder.votesPercentage.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPx(4), -1));
        }
        // Once laid out, give the front label the same width as the back label.
        this.holder.textVotesBack.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the width is copied only on the first
                // layout pass.
                SurveyStatisticView.this.holder.textVotesBack.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                SurveyStatisticView.this.holder.textVotesFront.setWidth(SurveyStatisticView.this.holder.textVotesBack.getWidth());
            }
        });
    }

    /**
     * Static holder bound with ButterKnife to the inflated row; its generated binding class fills
     * the seven fields.
     */
    public static class VoteResultHolder {
        @BindView(value=R.id.image_vote)
        CircleImageView imageVote;
        @BindView(value=R.id.scroll_text)
        HorizontalScrollView scrollText;
        @BindView(value=R.id.text_votes_back)
        TextView textVotesBack;
        @BindView(value=R.id.text_votes_front)
        TextView textVotesFront;
        @BindView(value=R.id.votes_percentage)
        LinearLayout votesPercentage;
        @BindView(value=R.id.votes_percentage_container)
        LinearLayout votesPercentageContainer;
        @BindView(value=R.id.votes_percentage_container_back)
        LinearLayout votesPercentageContainerBack;

        public VoteResultHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
