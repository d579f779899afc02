/*
 * Callbacks a card-loading presenter uses to deliver the profile with its raw JSON, report an
 * error, or end the loading state.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_card;

import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface ProfileCardLoadView {
  void onCardLoaded(UserProfile profile, String jsonResponse);

  void errorService(HappyException exception);

  void finishLoading();
}
