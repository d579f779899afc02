/*
 * Screen operations the presenter drives: list or empty state, adapter, group expansion and the
 * action button.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_information;

import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface ProfileInfoView extends LoadingView {
    void setFabColor(int color);

    void showList();

    void errorService(HappyException exception);

    void showEmptyState();

    void setListAdapter(ProfileInfoAdapter adapter);

    /**
     * Expands groups 0 through groups minus one.
     */
    void expandGroups(int groups);

    void setFabVisible(boolean visible);
}
