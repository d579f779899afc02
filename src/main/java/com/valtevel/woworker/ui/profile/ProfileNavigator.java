/*
 * Declares the navigation actions a profile screen can trigger. Methods that take a RelativeLayout
 * receive the tapped row, which ProfilePresenter mostly uses as the source of a shared-element
 * transition.
 */
package com.valtevel.woworker.ui.profile;

import android.widget.RelativeLayout;

/**
 * ProfilePresenter implements every method; the parameterless ones open dialogs or start
 * activities for a result.
 */
public interface ProfileNavigator {
    void openPrimaryEditor();

    void openDetailOptionTwo();

    void openSecondaryEditor();

    void openVacations(RelativeLayout view);

    void openCategories(RelativeLayout view);

    void openDetailOptionOne();

    void openProfileInfo(RelativeLayout view);

    void openEvaluationsList(RelativeLayout view);

    void openSettings(RelativeLayout view);

    void openProfileCard(RelativeLayout view);

    void openAwards(RelativeLayout view);

    void openEvaluationsGroup(RelativeLayout view);

    void openProfileInfoDetail(RelativeLayout view);

    void openProfileDetailWithValue(RelativeLayout view);
}
