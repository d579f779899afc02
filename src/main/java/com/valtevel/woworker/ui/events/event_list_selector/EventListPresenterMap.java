/*
 * Builds both list presenters up front for one screen and hands back the one that matches an
 * integer type.
 */
package com.valtevel.woworker.ui.events.event_list_selector;

import android.content.Intent;

import java.util.HashMap;

import com.valtevel.woworker.ui.events.event_list_selector.list_event_types.EventTypesPresenter;
import com.valtevel.woworker.ui.events.event_list_selector.list_locations.LocationListPresenter;

/**
 * Clase que gestiona la selección del presenter según el tipo que se esta seleccionando
 */
public class EventListPresenterMap {

    private final HashMap<Integer, EventListPresenter> presenters;

    public EventListPresenterMap(EventListView ui, Intent intent) {
        presenters = new HashMap<>();

        // Keys 0 and 1 are the only entries, so getPresenter returns null for any other type. Both
        // constructors run here, even though the activity starts only one presenter.
        presenters.put(0, new EventTypesPresenter(ui, intent));
        presenters.put(1, new LocationListPresenter(ui, intent));
    }

    public EventListPresenter getPresenter(int type){
        return presenters.get(type);
    }
}
