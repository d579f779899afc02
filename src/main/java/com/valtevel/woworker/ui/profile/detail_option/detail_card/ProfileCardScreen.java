/*
 * View contract the card activity implements on top of LoadingView: three alignment variants for
 * laying out the card, an empty state, filling in the card data, and showCard to reveal it.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_card;

import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface ProfileCardScreen extends LoadingView {

  void showCardRightAligned(UserProfile myProfile);

  void showCardCentered(UserProfile myProfile);

  void showCardLeftAligned(UserProfile myProfile);

  void showEmptyState(boolean emptyCard);

  void showCardData(UserProfile myProfile);

  void errorService(HappyException exception);

  void showCard();
}
