/*
 * Binds the seven views of a vote result row into VoteResultView.VoteResultHolder by resource id.
 * The constructor looks up each one with Utils.findRequiredViewAsType, which throws when a view is
 * missing or has the wrong type and names the field in the message. unbind nulls all seven fields
 * and releases the holder. A second unbind throws IllegalStateException.
 */
package com.valtevel.woworker.customviews.votes;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class VoteResultView$VoteResultHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VoteResultView.VoteResultHolder target;

  public VoteResultView$VoteResultHolder_ViewBinding(VoteResultView.VoteResultHolder target,
      View source) {
    this.target = target;

    // The front and back copies of the image and text are bound as separate pairs, and
    // VoteResultView fills each pair identically.
    target.imageVoteFront = Utils.findRequiredViewAsType(source, R.id.image_vote_front, "field 'imageVoteFront'", ImageView.class);
    target.imageVoteBack = Utils.findRequiredViewAsType(source, R.id.image_vote_back, "field 'imageVoteBack'", ImageView.class);
    target.textVotesFront = Utils.findRequiredViewAsType(source, R.id.text_votes_front, "field 'textVotesFront'", TextView.class);
    target.textVotesBack = Utils.findRequiredViewAsType(source, R.id.text_votes_back, "field 'textVotesBack'", TextView.class);
    target.votesPercentageContainer = Utils.findRequiredViewAsType(source, R.id.votes_percentage_container, "field 'votesPercentageContainer'", LinearLayout.class);
    target.votesPercentage = Utils.findRequiredViewAsType(source, R.id.votes_percentage, "field 'votesPercentage'", LinearLayout.class);
    // The HorizontalScrollView whose touch scrolling VoteResultView blocks.
    target.scrollText = Utils.findRequiredViewAsType(source, R.id.scroll_text, "field 'scrollText'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    VoteResultView.VoteResultHolder target = this.target;
    // Failing here keeps a double unbind from silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageVoteFront = null;
    target.imageVoteBack = null;
    target.textVotesFront = null;
    target.textVotesBack = null;
    target.votesPercentageContainer = null;
    target.votesPercentage = null;
    target.scrollText = null;
  }
}
