/*
 * Lists the screen actions the presenter calls: switching between the empty and content states,
 * installing and expanding the adapter, setting the toolbar from mode and title, opening an
 * evaluation, and showing service errors.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_list;

import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface EvaluationsListView extends LoadingView {

    void showEmpty();

    void showContent();

    void setAdapter(EvaluationsListAdapter adapter);

    void expandGroups(int count);

    void setupToolbar(int mode, String title);

    void loadEvaluation(int id, int mode, boolean fromActionReview);

    void showEvaluationDetails();

    void errorService(HappyException e);
}
