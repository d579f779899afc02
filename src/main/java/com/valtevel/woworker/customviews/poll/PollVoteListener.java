/*
 * Receives the story id and the chosen option id as strings after a vote is confirmed.
 */
package com.valtevel.woworker.customviews.poll;

public interface PollVoteListener {
    public void onVote(String storyId, String votedOptionID);
}
