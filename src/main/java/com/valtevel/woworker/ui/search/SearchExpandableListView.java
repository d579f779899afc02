/*
 * Shows search results as an expandable list whose groups all start expanded and cannot be
 * collapsed by tapping a header. The constructor wires the listeners first and builds the
 * SearchAdapter second. The child-click listener reads the adapter field only when a click
 * arrives, and by then the field is set.
 */
package com.valtevel.woworker.ui.search;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.List;

public class SearchExpandableListView extends ExpandableListView {

    private SearchAdapter adapter;
    private GeneralSearchActivity activity;

    public SearchExpandableListView(Context context, List<String> groups, HashMap<Integer, Object> children) {
        super(context);
        // The context must be a GeneralSearchActivity, or this cast throws ClassCastException.
        activity = (GeneralSearchActivity) context;
        setupListeners();
        setupAdapter(groups, children);
    }

    private void setupAdapter(List<String> groups, HashMap<Integer, Object> children) {
        adapter = new SearchAdapter(activity, groups, children);
        setAdapter(adapter);
        // expandGroup needs an adapter attached, so this loop has to run after setAdapter.
        for (int i = 0; i < groups.size(); i++) {
            expandGroup(i);
        }
    }

    private void setupListeners() {
        setGroupIndicator(null);
        setOnGroupClickListener( new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick( ExpandableListView parent, View v, int groupPosition, long id ) {
                // Returning true consumes the header tap, so the default collapse never happens.
                return true;
            }
        } );

        setOnChildClickListener(new OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int position, int childPosition, long id) {
                Object s = adapter.getChild(position, childPosition);
                adapter.addToGroup(position, s);
                // Returning false leaves the click unconsumed, so default handling continues.
                return false;
            }
        });
    }
}
