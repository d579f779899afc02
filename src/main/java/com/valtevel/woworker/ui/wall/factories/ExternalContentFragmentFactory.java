/*
 * Creates an ExternalContentWebviewFragment for one category and hands it the presenter; the
 * constructor drops its area argument.
 */
package com.valtevel.woworker.ui.wall.factories;

import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.ui.external_content.ExternalContentWebviewFragment;
import com.valtevel.woworker.ui.wall.content.CategoryListener;

public class ExternalContentFragmentFactory implements FragmentFactory {

    private final Category category;

    public ExternalContentFragmentFactory(CompanyArea area, Category category) {
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener presenter) {
        ExternalContentWebviewFragment fragment = ExternalContentWebviewFragment.newInstance(category);
        // The presenter is set after newInstance, on the same instance that is returned.
        fragment.setPresenter(presenter);
        return fragment;
    }
}
