/*
 * Shows the viewed user's activity score breakdown. initPresenter hides the FAB and passes the
 * score detail's activity list to showScores, which attaches a ProfileScoreAdapter to the supplied
 * RecyclerView.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_score;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Score;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.ui.profile.detail_option.ProfileOptionController;
import com.valtevel.woworker.ui.profile.detail_option.ProfileOptionView;

import java.util.ArrayList;

public class ProfileScorePresenter implements ProfileOptionController {

    private final ProfileOptionView view;
    private RecyclerView recyclerView;
    private UserProfile user;
    private ProfileScoreAdapter adapter;

    public ProfileScorePresenter(ProfileOptionView view, RecyclerView recyclerView, UserProfile user, int position) {
        this.view = view;
        this.recyclerView = recyclerView;
        this.user = user;
    }

    /**
     * A null list is ignored. The first call creates the adapter, reading the total score once,
     * and later calls only swap the list.
     */
    private void showScores(ArrayList<Score> scores) {
        // Setup the recycler view
        if (scores != null) {
            if (adapter == null) {
                adapter = new ProfileScoreAdapter(view.getContext(), scores, user.getScoreDetail().getTotalScore());
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(scores);
            }
        }
    }

    /**
     * Does nothing; initPresenter hides the FAB.
     */
    @Override
    public void addActionButton() {
    }

    @Override
    public void initPresenter() {
        view.setFabVisible(false);
        showScores(user.getScoreDetail().getActivitySum());
    }
}
