/*
 * Builds a FragmentWallList for the stored category and area, whatever the category type, and
 * attaches the presenter before returning it.
 */
package com.valtevel.woworker.ui.wall.factories;

import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.ui.wall.content.CategoryListener;
import com.valtevel.woworker.ui.wall.content.FragmentWallList;

public class WallListFragmentFactory implements FragmentFactory {

    private CompanyArea area;
    private Category category;

    public WallListFragmentFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener presenter) {
        // Unlike GroupOrWallFragmentFactory, type 14 gets no group view here.
        FragmentWallList fragment = FragmentWallList.newInstance(category, area);
        fragment.setPresenter(presenter);
        return fragment;
    }

}
