/*
 * Declares the data side of the catalog screen, which takes a presenter and exposes the user
 * session, string settings and a key-to-JSON cache.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs.catalog;

import com.valtevel.woworker.model.UserSession;

interface CatalogSource {

    void setPresenter(CatalogPresenter presenter);

    UserSession getUserData();

    void saveSetting(String setting, String value);

    String getSetting(String setting);

    void putCachedValue(String key, String json);

    String getCachedValue(String key);
}
