/*
 * Calls a controller makes on the personal-groups screen: setting up the list, search and FAB,
 * switching between list and empty state, showing dialogs and opening child screens.
 * PersonalGroupsFragment implements it and passes itself to the controller it creates.
 */
package com.valtevel.woworker.ui.personal_groups;

import android.text.SpannableString;
import android.view.View;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.customviews.coworkers.coworker_suggestion.CoworkerSuggestionView;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.ui.personal_groups.adapters.GroupsAdapter;
import com.valtevel.woworker.utils.exceptions.HappyException;

import com.hlab.fabrevealmenu.model.FABMenuItem;

import java.util.ArrayList;

public interface PersonalGroupsView extends LoadingView {

    void showErrorAlert(String code);

    void showCoworkerSuggestions(ArrayList<CoworkerSuggestionView.CoworkerItem> items, View.OnClickListener listener);

    void openCreateGroup();

    String getSearchText();

    void showList();

    void openJoinGroup();

    /**
     * shouldShowUsers travels with the area to the opened screen.
     */
    void openWall(CompanyArea area, boolean shouldShowUsers);

    void setAdapter(GroupsAdapter adapter);

    void errorService(HappyException e);

    void setSearchVisible(boolean shouldShowSearch);

    void setupFab();

    void showEmptyState(SpannableString emptyMessage, int icon, View.OnClickListener listener);

    void setupSearch();

    void setupRecyclerView();

    void setupFabMenu(ArrayList<FABMenuItem> menuItems);

    /**
     * Lets the controller check whether the empty state is currently shown.
     */
    boolean hasEmptyView();

    void openCreateConversation(String id);

    void hideFab();
}
