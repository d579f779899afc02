/*
 * Returns a new MySurveysFragment built with no arguments; the area and category given to the
 * constructor and the presenter given to create are all discarded.
 */
package com.valtevel.woworker.ui.wall.factories;

import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.ui.survey.my_surveys.MySurveysFragment;
import com.valtevel.woworker.ui.wall.content.CategoryListener;

public class MySurveysFragmentFactory implements FragmentFactory {

    public MySurveysFragmentFactory(CompanyArea area, Category category) {
    }

    @Override
    public BaseFragment create(CategoryListener presenter) {
        return MySurveysFragment.newInstance();
    }

}
