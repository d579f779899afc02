/*
 * Creates a CounterFragment from the area and category given at construction; the presenter passed
 * to create is not used.
 */
package com.valtevel.woworker.ui.wall.factories;

import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.ui.wall.content.CategoryListener;
import com.valtevel.woworker.ui.wall.counter.CounterFragment;

public class CounterFragmentFactory implements FragmentFactory {
    private final CompanyArea area;
    private final Category category;

    public CounterFragmentFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener presenter) {
        // No presenter is set on the result, unlike several other factories in this package.
        return CounterFragment.newInstance(area, category);
    }
}
