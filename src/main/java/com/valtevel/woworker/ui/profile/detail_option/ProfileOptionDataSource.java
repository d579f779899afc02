/*
 * Supplies the presenter registry and the option type that the activity uses to pick its
 * presenter.
 */
package com.valtevel.woworker.ui.profile.detail_option;

public interface ProfileOptionDataSource {

    ProfileOptionPresenterRegistry getPresenterFactory();

    int getOptionType();
}
