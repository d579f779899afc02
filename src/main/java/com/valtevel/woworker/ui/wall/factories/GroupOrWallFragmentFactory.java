/*
 * Builds a GroupCategoryFragment for categories of type 14 and a FragmentWallList for every other
 * type, attaching the presenter in both cases.
 */
package com.valtevel.woworker.ui.wall.factories;

import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.ui.wall.content.CategoryListener;
import com.valtevel.woworker.ui.wall.content.FragmentWallList;
import com.valtevel.woworker.ui.wall.content.WallContentCallback;
import com.valtevel.woworker.ui.wall.group_category.GroupCategoryFragment;

public class GroupOrWallFragmentFactory implements FragmentFactory {

    private CompanyArea area;
    private Category category;

    public GroupOrWallFragmentFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener presenter) {
        WallContentCallback fragment;
        BaseFragment base;
        // Only the type decides here, not the id; e.g. type 14 gives the group view, while type 12
        // gives the wall list, whereas DocumentaryAreaFragmentFactory treats 12 as a group.
        if (14 == category.getType()) {
            fragment = GroupCategoryFragment.newInstance(category, area);
            base = (BaseFragment)fragment;
            fragment.setPresenter(presenter);
        } else {
            fragment = FragmentWallList.newInstance(category, area);
            base = (BaseFragment)fragment;
            fragment.setPresenter(presenter);
        }
        return base;
    }

}
