/*
 * Chooses between a group category view and a documentary area view for one category and area, and
 * attaches the presenter to whichever fragment is built.
 */
package com.valtevel.woworker.ui.wall.factories;

import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.ui.wall.content.CategoryListener;
import com.valtevel.woworker.ui.wall.content.WallContentCallback;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentaryAreaFragment;
import com.valtevel.woworker.ui.wall.group_category.GroupCategoryFragment;

public class DocumentaryAreaFragmentFactory implements FragmentFactory {

    private CompanyArea area;
    private Category category;

    public DocumentaryAreaFragmentFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener presenter) {
        WallContentCallback fragment;
        BaseFragment base;
        // The id is compared as text with "-4", so a category with id "-4" or type 12 gets
        // GroupCategoryFragment; e.g. id "7" with type 3 falls through to DocumentaryAreaFragment.
        if (category.getId().equals(String.valueOf(-4)) || 12 == category.getType()) {
            fragment = GroupCategoryFragment.newInstance(category, area);
            // Each branch holds the fragment as WallContentCallback for setPresenter and casts it
            // to BaseFragment for the return.
            base = (BaseFragment)fragment;
            fragment.setPresenter(presenter);
        } else {
            fragment = DocumentaryAreaFragment.newInstance(category, area, true);
            base = (BaseFragment)fragment;
            fragment.setPresenter(presenter);
        }
        return base;
    }

}
