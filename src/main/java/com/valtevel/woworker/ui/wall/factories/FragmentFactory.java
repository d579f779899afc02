/*
 * Contract for building a wall BaseFragment from a CategoryListener presenter.
 */
package com.valtevel.woworker.ui.wall.factories;

import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.ui.wall.content.CategoryListener;

public interface FragmentFactory {
    BaseFragment create(CategoryListener presenter);
}
