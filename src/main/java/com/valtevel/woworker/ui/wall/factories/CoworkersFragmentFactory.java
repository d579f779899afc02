/*
 * Builds a CoworkersFragment from the area's id and its personal, admin and private flags, read
 * when create runs rather than at construction; the category and presenter go unused.
 */
package com.valtevel.woworker.ui.wall.factories;

import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.ui.coworkers.CoworkersFragment;
import com.valtevel.woworker.ui.wall.content.CategoryListener;

public class CoworkersFragmentFactory implements FragmentFactory {
    private CompanyArea area;

    public CoworkersFragmentFactory(CompanyArea area, Category category) {
        this.area = area;
    }

    @Override
    public BaseFragment create(CategoryListener presenter) {
        return CoworkersFragment.newInstance(area.getId(), area.isPersonal(), area.isAdmin(), area.isPrivate());
    }
}
