/*
 * Creates an EventsFragment for the area and category stored at construction; the presenter
 * argument to create is ignored.
 */
package com.valtevel.woworker.ui.wall.factories;

import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.ui.events.event_category.EventsFragment;
import com.valtevel.woworker.ui.wall.content.CategoryListener;

public class EventsFragmentFactory implements FragmentFactory {
    private final CompanyArea area;
    private final Category category;
    public EventsFragmentFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener presenter) {
        return EventsFragment.newInstance(area, category);
    }
}
