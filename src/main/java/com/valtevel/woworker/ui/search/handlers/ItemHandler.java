package com.valtevel.woworker.ui.search.handlers;

import c.b.a_2;
import com.valtevel.woworker.ui.search.SearchAdapter;

public interface ItemHandler {
    void bind(Object data, SearchAdapter.ChildViewHolder holder, a_2 imageLoader);
    void onItemClick(Object data);
}
