/*
 * Builds one VoteResultView row for each VoteEntry, in list order. It inflates its layout into
 * itself, binds container and sums all votes. Every entry whose count equals the highest is marked
 * as winning.
 */
package com.valtevel.woworker.customviews.votes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;

import core.text.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VotesView extends LinearLayout {

    @BindView(R.id.container)
    LinearLayout container;

    /**
     * Kept so the child rows can be constructed.
     */
    Context context;

    public VotesView(Context context, ArrayList<VoteEntry> votes) {
        super(context);

        this.context = context;
        populate(votes);
    }

    private void populate(ArrayList<VoteEntry> votes) {

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(StringDecryptor.decrypt(-6526446084077676118L));
        View viewQuestion = inflater.inflate(R.layout.votes_view, this);
        ButterKnife.bind(this, viewQuestion);

        // Collections.max throws NoSuchElementException on an empty list, so votes must hold at
        // least one entry.
        VoteEntry winVote = Collections.max(votes, new VotesComparator());

        int totalVotes = 0;
        for (int x = 0; x < votes.size(); x++) {
            totalVotes += votes.get(x).votes;
        }

        for (VoteEntry vote : votes) {
            // Ties count as wins. For example, counts 5, 5 and 2 give two winning rows. If all
            // counts are 0, all rows are passed as winning, but VoteResultView skips the highlight
            // because the total is 0.
            if (vote.votes == winVote.votes) {
                container.addView(
                        new VoteResultView(context, vote.imageRes, null, vote.votes,
                                totalVotes, true, 0));
            } else {
                container.addView(
                        new VoteResultView(context, vote.imageRes, null, vote.votes,
                                totalVotes, false, 0));
            }
        }
    }

    public class VotesComparator implements Comparator<VoteEntry> {
        public VotesComparator() {
        }

        @Override
        public int compare(VoteEntry obj1, VoteEntry obj2) {
            // Orders by vote count, ascending. For example, 2 against 5 gives -1 and 5 against 5
            // gives 0.
            return obj1.getVotes() < obj2.getVotes() ? -1 : obj1.getVotes() == obj2.getVotes() ? 0 : 1;
        }
    }
}
