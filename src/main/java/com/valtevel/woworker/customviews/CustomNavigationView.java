/*
 * Extends the material navigation drawer with two caller-supplied LinearLayout containers, one
 * holding group rows and one holding item rows, plus a ScrollView whose height is derived from the
 * group rows. setContainers must run before any add, clear, highlight or layout call, because
 * those methods use the containers directly. Group rows tagged with a CompanyArea are indexed by
 * area id, so selectArea can move a single background highlight between them. Item rows are
 * matched by view tag, both for highlightTag and for rejecting duplicates. updateLayoutHeights
 * sizes the scroll view and the item container from the children's current heights.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.navigation.NavigationView;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.HashMap;

public class CustomNavigationView extends NavigationView {

    private ScrollView scrollView;
    private LinearLayout groupContainer, itemContainer;
    /**
     * Row last highlighted by selectArea; it is reset to transparent when another area is
     * selected.
     */
    private View selectedView;

    /**
     * Raised by addGroupView and addUniqueItem and zeroed by clear; itemCount also counts rejected
     * duplicates and bounds the loop in highlightTag.
     */
    private int groupCount = 0;
    private int itemCount = 0;

    /**
     * Maps a CompanyArea id to its group row; filled only by addGroupView and not emptied by
     * clear.
     */
    private HashMap<String, View> viewsById = new HashMap<>();


    public CustomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Compares nav's tag with equals, so the new view needs a non-null tag; returns true only when
     * no current item row has an equal tag.
     */
    private boolean isTagUnique(View nav){
        boolean found = false;
        for (int i = 0; i < itemContainer.getChildCount(); i++){
            if (nav.getTag().equals(itemContainer.getChildAt(i).getTag())){
                found = true;
            }
        }

        return !found;
    }

    public void appendItemView(View view){
        itemContainer.addView(view);
    }

    public void clear(){
        groupContainer.removeAllViews();
        itemContainer.removeAllViews();

        groupCount = 0;
        itemCount = 0;
    }

    /**
     * An id never registered through addGroupView leaves every background unchanged.
     */
    public void selectArea(CompanyArea area){
        if (viewsById.containsKey(area.getId())) {
            View view = viewsById.get(area.getId());
            view.setBackgroundColor(WorkerUtils.secondaryColor);

            if (selectedView != null) {
                selectedView.setBackgroundColor(Color.TRANSPARENT);
            }

            selectedView = view;
        }
    }

    /**
     * Only LinearLayout children are touched; equals on an Integer means a row tagged Integer 3
     * matches tag 3, but a row tagged Long 3 does not.
     */
    public void highlightTag(Integer tag){
        for(int i = 0; i < itemCount; i++){
            View child = itemContainer.getChildAt(i);
            if (child instanceof LinearLayout) {
                if (child.getTag().equals(tag)) {
                    child.setBackgroundColor(WorkerUtils.secondaryColor);
                }
                else{
                    child.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
    }

    public void updateLayoutHeights(){
        if (scrollView != null && itemContainer != null){
            // Get the amount of space available for the layout
            int availableSpace = this.getMeasuredHeight();

            // Calculate item container layout height
            int childHeight = AppUtils.dpToPx(44);
            int itemContainerHeight = 0;
            // A tagged row counts as at least 44dp even before layout, so a tagged row whose
            // height is still 0 adds 44dp; untagged rows add their height as is.
            for(int i = 0; i < itemContainer.getChildCount(); i++){
                View child = itemContainer.getChildAt(i);
                int h = child.getHeight();
                if (child.getTag() != null && h < childHeight){
                    h = childHeight;
                }
                itemContainerHeight += h;
            }

            int groupContainerHeight = 0;
            // Reserves 100dp beyond the item rows, e.g. a 1000px drawer with 300px of items and
            // 100dp equal to 300px leaves 400px for the groups.
            availableSpace -= itemContainerHeight + AppUtils.dpToPx(100);

            for(int i = 0; i < groupContainer.getChildCount(); i++) {
                groupContainerHeight += groupContainer.getChildAt(i).getHeight();
            }

            // When the groups are taller than the space left, the scroll view is capped at that
            // space; otherwise it takes exactly the groups' summed height.
            if (groupContainerHeight > availableSpace) {
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, availableSpace));
            }
            else {
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, groupContainerHeight));
            }

            // Fixed to the sum computed above, including the 44dp minimum for tagged rows.
            itemContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemContainerHeight));
        }
    }

    public void setContainers(LinearLayout _groupContainer, LinearLayout _itemContainer, ScrollView _scrollView){
        this.scrollView = _scrollView;
        this.itemContainer = _itemContainer;
        this.groupContainer = _groupContainer;
    }

    /**
     * A later view with the same area id replaces the earlier map entry; the tag argument is only
     * used for the map and is not set on the view.
     */
    public void addGroupView(View view, Object tag){
        groupCount++;
        if (tag instanceof CompanyArea) {
            viewsById.put(((CompanyArea) tag).getId(), view);
        }
        groupContainer.addView(view);
    }

    /**
     * The counter rises even when the view is rejected as a duplicate.
     */
    public void addUniqueItem(View view){
        itemCount++;
        if (isTagUnique(view)) {
            itemContainer.addView(view);
        }
    }

    /**
     * The local counts shadow the fields and use the current child counts; selectedView keeps
     * pointing at its old row.
     */
    public void clearSelection(){
        int groupCount = groupContainer.getChildCount();
        for(int i = 0; i < groupCount; i++){
            View child = groupContainer.getChildAt(i);
            if (child instanceof LinearLayout){
                child.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        int itemCount = itemContainer.getChildCount();
        for(int i = 0; i < itemCount; i++){
            View child = itemContainer.getChildAt(i);
            if (child instanceof LinearLayout){
                child.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

}
