/*
 * Tab-building calls from the catalog presenter, plus loading operations.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs;

import com.valtevel.woworker.mvp.LoadingView;

interface CatalogTabsView extends LoadingView {
    void addTab(int i, String name, int id);

    void setupTabs();
}
