/*
 * One voting option, holding its image resource and vote count, as read by VotesView.
 */
package com.valtevel.woworker.customviews.votes;

public class VoteEntry {

    int votes;
    int imageRes;

    public VoteEntry(int drawableId, int votes) {
        this.imageRes = drawableId;
        this.votes = votes;
    }

    public int getVotes() {
        return votes;
    }
}
