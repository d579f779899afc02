/*
 * On construction, first calls the database helper setup, then adds two tabs with localized titles
 * at positions 0 and 1, tagged 1001 and 1002.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs;

import com.valtevel.woworker.utils.LanguageManager;

import text.crypto.decoder.StringDecryptor;

public class CatalogTabsPresenter {
    private final CatalogTabsView view;

    public CatalogTabsPresenter(CatalogTabsView view) {
        this.view = view;

        new CatalogInitializer(view.getContext());
        loadTabs();
    }

    private void loadTabs() {
        view.addTab(0, LanguageManager.getString(
                StringDecryptor.decrypt(-6526494617208120918L)),
                1001);
        view.addTab(1, LanguageManager.getString(
                StringDecryptor.decrypt(-6526494651567859286L)),
                1002);

        // Comes after both tabs exist, because the view's setupTabs selects the tab at index 0.
        view.setupTabs();
    }
}
