/*
 * Calls the awards presenter makes on its screen: selection mode, the list adapter, the empty
 * state with coin data, a status message, opening one award, service errors and a state reset.
 */
package com.valtevel.woworker.ui.profile.awards.awards_list;

import com.valtevel.woworker.beans.Award;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface AwardsListView extends LoadingView {
    void setSelectable(boolean selectable);
    void setAdapter(AwardsAdapter adapter);

    void setEmptyState(boolean visible, String message, Coin coin);
    void showMessage(String message);

    void openAward(Award award, Coin coin, boolean hideConfirmButton);
    void errorService(HappyException exception);

    void resetState();
}
