/*
 * Builds a PersonalGroupsFragment for the stored area's id by calling newInstance on a throwaway
 * instance; the category and the presenter are not used.
 */
package com.valtevel.woworker.ui.wall.factories;

import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.ui.personal_groups.PersonalGroupsFragment;
import com.valtevel.woworker.ui.wall.content.CategoryListener;

public class PersonalGroupsFragmentFactory implements FragmentFactory {

    private final CompanyArea area;

    public PersonalGroupsFragmentFactory(CompanyArea area, Category category) {
        this.area = area;
    }

    @Override
    public BaseFragment create(CategoryListener presenter) {
        // The area is first dereferenced here, so a null area fails only when create runs.
        return new PersonalGroupsFragment().newInstance(area.getId());
    }

}
