/*
 * Fills the seven fields of SurveyStatisticView's vote holder from a root view by resource id, and
 * clears them in unbind(). The fields are the group image, the front and back copies of the vote
 * label, the two bar containers, the bar itself and the scroll view around the label.
 */
package com.valtevel.woworker.customviews.survey;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SurveyStatisticView$VoteResultHolder_ViewBinding
implements Unbinder {
    private SurveyStatisticView.VoteResultHolder target;

    /**
     * Each lookup throws when the id is missing or the view has another class. imageVote must be a
     * CircleImageView and scrollText a HorizontalScrollView.
     */
    public SurveyStatisticView$VoteResultHolder_ViewBinding(SurveyStatisticView.VoteResultHolder voteResultHolder, View view) {
        this.target = voteResultHolder;
        voteResultHolder.imageVote = Utils.findRequiredViewAsType(view, R.id.image_vote, "field 'imageVote'", CircleImageView.class);
        voteResultHolder.textVotesFront = Utils.findRequiredViewAsType(view, R.id.text_votes_front, "field 'textVotesFront'", TextView.class);
        voteResultHolder.textVotesBack = Utils.findRequiredViewAsType(view, R.id.text_votes_back, "field 'textVotesBack'", TextView.class);
        voteResultHolder.votesPercentageContainerBack = Utils.findRequiredViewAsType(view, R.id.votes_percentage_container_back, "field 'votesPercentageContainerBack'", LinearLayout.class);
        voteResultHolder.votesPercentageContainer = Utils.findRequiredViewAsType(view, R.id.votes_percentage_container, "field 'votesPercentageContainer'", LinearLayout.class);
        voteResultHolder.votesPercentage = Utils.findRequiredViewAsType(view, R.id.votes_percentage, "field 'votesPercentage'", LinearLayout.class);
        voteResultHolder.scrollText = Utils.findRequiredViewAsType(view, R.id.scroll_text, "field 'scrollText'", HorizontalScrollView.class);
    }

    @Override
    public void unbind() {
        SurveyStatisticView.VoteResultHolder voteResultHolder = this.target;
        // unbind() works once: the first call nulls target and the seven fields, and a second call
        // throws.
        if (voteResultHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        voteResultHolder.imageVote = null;
        voteResultHolder.textVotesFront = null;
        voteResultHolder.textVotesBack = null;
        voteResultHolder.votesPercentageContainerBack = null;
        voteResultHolder.votesPercentageContainer = null;
        voteResultHolder.votesPercentage = null;
        voteResultHolder.scrollText = null;
    }
}
