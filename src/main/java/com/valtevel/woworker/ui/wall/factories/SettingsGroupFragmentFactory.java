/*
 * Creates a SettingsGroupFragment for the area, passing the presenter straight into newInstance
 * instead of setting it afterwards; the category is ignored.
 */
package com.valtevel.woworker.ui.wall.factories;

import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.ui.personal_groups.settings.SettingsGroupFragment;
import com.valtevel.woworker.ui.wall.content.CategoryListener;

public class SettingsGroupFragmentFactory implements FragmentFactory {
    /**
     * Kept from construction and read only in create.
     */
    private CompanyArea area;

    public SettingsGroupFragmentFactory(CompanyArea area, Category category) {
        this.area = area;
    }

    @Override
    public BaseFragment create(CategoryListener presenter) {
        return SettingsGroupFragment.newInstance(area, presenter);
    }
}
