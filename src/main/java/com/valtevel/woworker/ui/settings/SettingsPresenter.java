/*
 * Settings presenter that adds nothing of its own; it passes the fragment, user session and
 * database helper straight to SettingsOptionsPresenter.
 */
package com.valtevel.woworker.ui.settings;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.flavor.base.settings.SettingsOptionsPresenter;
import com.valtevel.woworker.model.UserSession;

public class SettingsPresenter extends SettingsOptionsPresenter {

    public SettingsPresenter(SettingsFragment view, UserSession user, DatabaseHelper databaseHelper) {
        super(view, user, databaseHelper);
    }
}
