/*
 * Draws one voting option as a horizontal bar. Each row has an image and a vote text, both shown
 * in a front and a back copy. The filled bar's width is the option's share of all votes, set
 * through layout weights. The constructor stores its inputs and then runs initView, which binds
 * the holder, picks a text format from label and displayMode, and colors the bar if this option is
 * winning. After the first layout, initView also gives the front text the back text's width.
 */
package com.valtevel.woworker.customviews.votes;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import core.text.decoder.StringDecryptor;

public class VoteResultView extends LinearLayout {

    private VoteResultHolder holder;

    /**
     * imageRes -1 means the row has no image. displayMode matters only when label is not empty.
     */
    private int votes, totalVotes, displayMode, imageRes;
    private boolean winning;
    private String label;

    public VoteResultView(Context context, int vote, String name, int votes,
            int totalVotes, boolean winningOption, int displayMode) {
        super(context);
        StringDecryptor.decrypt(-6526446178566956630L);
        this.imageRes = vote;
        this.label = name;
        this.votes = votes;
        this.totalVotes = totalVotes;
        this.winning = winningOption;
        this.displayMode = displayMode;

        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(StringDecryptor.decrypt(-6526446187156891222L));
        View view = inflater.inflate(R.layout.vote_result_view, this);

        holder = new VoteResultHolder(view);

        // Consuming every touch keeps the user from scrolling the text strip by hand.
        holder.scrollText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // The font from assets and both images are set only when an image resource is given. With
        // -1 both images are hidden and the default font stays.
        if (imageRes != -1) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                    StringDecryptor.decrypt(-6526446255876367958L));
            holder.textVotesFront.setTypeface(tf);
            holder.textVotesBack.setTypeface(tf);
            holder.imageVoteFront.setImageResource(imageRes);
            holder.imageVoteBack.setImageResource(imageRes);
        } else {
            holder.imageVoteFront.setVisibility(View.GONE);
            holder.imageVoteBack.setVisibility(View.GONE);
        }
        // Without a label, each text is the vote count plus localized text. With a label and mode
        // 0, the label comes first. Any other mode also appends two more fixed parts. VotesView
        // always passes a null label, so its rows use the first form.
        if (TextUtils.isEmpty(label)) {
            holder.textVotesFront.setText(String.valueOf(votes) + StringDecryptor.decrypt(-6526446320300877398L)
                    + LanguageManager.getString(StringDecryptor.decrypt(-6526446328890811990L)));
            holder.textVotesBack.setText(String.valueOf(votes) + StringDecryptor.decrypt(-6526446354660615766L)
                    + LanguageManager.getString(StringDecryptor.decrypt(-6526446363250550358L)));
        } else if (displayMode == 0) {
            holder.textVotesFront.setText(label + StringDecryptor.decrypt(-6526446389020354134L)
                    + String.valueOf(votes) + StringDecryptor.decrypt(-6526446401905256022L)
                    + LanguageManager.getString(StringDecryptor.decrypt(-6526446410495190614L)));
            holder.textVotesBack.setText(label + StringDecryptor.decrypt(-6526446436264994390L)
                    + String.valueOf(votes) + StringDecryptor.decrypt(-6526446449149896278L)
                    + LanguageManager.getString(StringDecryptor.decrypt(-6526446457739830870L)));
        } else {
            holder.textVotesFront.setText(label + StringDecryptor.decrypt(-6526446483509634646L)
                    + String.valueOf(votes) + StringDecryptor.decrypt(-6526446496394536534L)
                    + LanguageManager.getString(StringDecryptor.decrypt(-6526446504984471126L))
                    + StringDecryptor.decrypt(-6526446530754274902L)
                    + StringDecryptor.decrypt(-6526446539344209494L));
            holder.textVotesBack.setText(label + StringDecryptor.decrypt(-6526446547934144086L)
                    + String.valueOf(votes) + StringDecryptor.decrypt(-6526446560819045974L)
                    + LanguageManager.getString(StringDecryptor.decrypt(-6526446569408980566L))
                    + StringDecryptor.decrypt(-6526446595178784342L)
                    + StringDecryptor.decrypt(-6526446603768718934L));
        }
        // The weight sum equals the total votes and the bar's weight equals this option's votes,
        // so the bar fills votes/totalVotes of the container. For example, 3 of 12 votes fill a
        // quarter.
        holder.votesPercentageContainer.setWeightSum(totalVotes);
        holder.votesPercentage.setLayoutParams(new LayoutParams(0,
                                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                                votes));
        // A winning bar gets the primary color and both texts become bold: the front text white,
        // the back text primary color. A winner is not highlighted when totalVotes is 0. Every
        // other bar is drawn at 30% opacity.
        if (winning && totalVotes != 0) {
            holder.votesPercentage.getBackground()
                    .setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC);
            holder.textVotesFront.setTextColor(getResources().getColor(R.color.text_white));
            holder.textVotesFront.setTypeface(holder.textVotesFront.getTypeface(), Typeface.BOLD);
            holder.textVotesBack.setTextColor(WorkerUtils.primaryColor);
            holder.textVotesBack.setTypeface(holder.textVotesBack.getTypeface(), Typeface.BOLD);
        } else {
            holder.votesPercentage.setAlpha(0.3f);
        }

        // Zero votes would give a zero-width bar, so a fixed 4 dp strip replaces the weighted
        // params and the option still shows a mark.
        if (votes == 0) {
            holder.votesPercentage.setLayoutParams(new LayoutParams(AppUtils.dpToPx(4),
                                                                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The listener removes itself on the first layout, so it runs once. It then copies the
        // back text's measured width onto the front text so the two copies line up.
        holder.textVotesBack.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        holder.textVotesBack.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        holder.textVotesFront.setWidth(holder.textVotesBack.getWidth());
                    }
                });
    }

    /**
     * Static, so it holds only the bound views and no reference to the outer view.
     */
    public static class VoteResultHolder {
        @BindView(R.id.image_vote_front)
        ImageView imageVoteFront;

        @BindView(R.id.image_vote_back)
        ImageView imageVoteBack;

        @BindView(R.id.text_votes_front)
        TextView textVotesFront;

        @BindView(R.id.text_votes_back)
        TextView textVotesBack;

        @BindView(R.id.votes_percentage_container)
        LinearLayout votesPercentageContainer;

        @BindView(R.id.votes_percentage)
        LinearLayout votesPercentage;

        @BindView(R.id.scroll_text)
        HorizontalScrollView scrollText;

        public VoteResultHolder(View view) {
            // Fills the annotated fields through VoteResultView$VoteResultHolder_ViewBinding; a
            // missing view throws here.
            ButterKnife.bind(this, view);
        }
    }
}
