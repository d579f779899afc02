/*
 * Shows poll results. It finds the highest vote count, sums all votes, and adds one VoteResultView
 * per option in list order, passing each option's votes and the total. Every option whose count
 * equals the highest is flagged, so tied options are all marked. A null or empty option list
 * leaves the container empty.
 */
package com.valtevel.woworker.customviews.poll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.beans.PollOptions;
import com.valtevel.woworker.customviews.votes.VoteResultView;

import obfuscation.strings.decoder.StringDecryptor;

import java.util.Collections;
import java.util.Comparator;

public class PollResultsView extends LinearLayout {
    @BindView(R.id.container)
    LinearLayout container;
    Context context;
    private Poll poll;

    public PollResultsView(Context context, Poll poll) {
        super(context);
        this.context = context;
        this.poll = poll;
        populateResults();
    }

    private void populateResults() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526440333116466774L));
        View view = inflater.inflate(R.layout.poll_container_view, this);
        ButterKnife.bind(this, view);
        // This guard keeps Collections.max from throwing NoSuchElementException on an empty list.
        if (poll.getOptions() != null && poll.getOptions().size() > 0) {
            PollOptions maxVotes = Collections.max(poll.getOptions(), new VotesComparator());
            // For example, votes of 5, 3 and 5 give a total of 13 and a maximum of 5, so the first
            // and third options are flagged true.
            int total = 0;
            for (int i = 0; i < poll.getOptions().size(); i++)
                total += poll.getOptions().get(i).getVotes();
            for (PollOptions option : poll.getOptions()) {
                // The comparison is by count, not by identity, so every option tied with maxVotes
                // takes the flagged branch.
                if (option.getVotes() == maxVotes.getVotes()) {
                    VoteResultView result = new VoteResultView(context, -1, option.getText(), option.getVotes(), total, true, option.getSelected());
                    container.addView(result);
                } else {
                    VoteResultView result = new VoteResultView(context, -1, option.getText(), option.getVotes(), total, false, option.getSelected());
                    container.addView(result);
                }
            }
        }
    }

    /**
     * Orders options by ascending vote count, so Collections.max returns one with the most votes.
     */
    public class VotesComparator implements Comparator<PollOptions> {
        @Override
        public int compare(PollOptions lhs, PollOptions rhs) {
            return lhs.getVotes() < rhs.getVotes() ? -1 : (lhs.getVotes() == rhs.getVotes() ? 0 : 1);
        }
    }
}
