/*
 * Lets views created by the search screen set its query text or start a search.
 */
package com.valtevel.woworker.ui.search;

public interface SearchCallback {
    void setSearchText(String query);
    void performSearch(String query);
}
