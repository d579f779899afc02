/*
 * The contract every search result type implements: fill a row's views and react to a tap.
 */
package com.valtevel.woworker.ui.search.handlers;

import com.androidquery.AQuery;
import com.valtevel.woworker.ui.search.SearchAdapter;

public interface ItemHandler {
    void bind(Object data, SearchAdapter.ChildViewHolder holder, AQuery imageLoader);
    void onItemClick(Object data);
}
