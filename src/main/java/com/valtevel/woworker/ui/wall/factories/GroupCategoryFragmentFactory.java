/*
 * Builds a GroupCategoryFragment for a category within an area and attaches the presenter before
 * returning it, with no branching on category type.
 */
package com.valtevel.woworker.ui.wall.factories;

import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.ui.wall.content.CategoryListener;
import com.valtevel.woworker.ui.wall.group_category.GroupCategoryFragment;

public class GroupCategoryFragmentFactory implements FragmentFactory {

    private CompanyArea area;
    private Category category;

    public GroupCategoryFragmentFactory(CompanyArea area, Category category)
    {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener presenter)
    {
        // newInstance takes the category first and the area second, the reverse of this factory's
        // constructor.
        GroupCategoryFragment fragment = GroupCategoryFragment.newInstance(category, area);
        fragment.setPresenter(presenter);
        return fragment;
    }
}
