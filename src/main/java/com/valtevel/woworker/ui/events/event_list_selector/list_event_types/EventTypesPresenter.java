/*
 * Supplies the event type list for the selector screen. initPresenter reads the user and the
 * intent extras and shows at once the cached list that the repository returns. The repository's
 * fetch later calls onEventTypesLoaded, which replaces the list and draws it again. refreshList
 * keeps any preselected type in the list, and search filters the full list by title or returns a
 * single match directly. Each redraw builds a new adapter and installs it on the view's
 * RecyclerView.
 */
package com.valtevel.woworker.ui.events.event_list_selector.list_event_types;

import android.content.Intent;
import android.view.View;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.events.event_list_selector.EventListPresenter;
import com.valtevel.woworker.ui.events.event_list_selector.EventListView;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

import generated.strings.runtime.StringDecryptor;

import java.util.ArrayList;

public class EventTypesPresenter implements EventTypesView, EventListPresenter {
    private final EventListView view;
    private final EventTypesRepository repository;
    private CompanyArea companyArea;
    private EventType selectedType;
    private UserSession userData;
    private Intent intent;
    /**
     * The full, unfiltered list that search works from; it is replaced by each load.
     */
    private ArrayList<EventType> eventTypes = new ArrayList<>();
    /**
     * Null until the first showList; while it is null, search always filters and never returns a
     * match directly.
     */
    private EventTypesAdapter adapter;

    public EventTypesPresenter(EventListView view, Intent intent) {
        this.view = view;
        repository = new EventTypesRepository(view.getContext());
        repository.setPresenter(this);
        this.intent = intent;
    }

    /**
     * Setea la lista en el RecyclerView
     * @param eventTypes Listado de eventos a desplegar
     * @param selectedType Elemento seleccionado
     */
    private void showList(ArrayList<EventType> eventTypes, EventType selectedType) {
        // A new adapter is built on every call. Its click handler reads the EventType from the row
        // tag and passes it to returnSelected, which finishes the screen.
        adapter = new EventTypesAdapter(view.getActivity(),
                eventTypes,
                selectedType,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventType type = (EventType) v.getTag();
                        view.returnSelected(type);
                    }
                });

        view.getLocationList().setAdapter(adapter);
    }

    /**
     * Lee los extras del Intent
     * @param intent Objeto Intent
     */
    private void readIntentExtras(Intent intent) {
        // companyArea is read without a check, and initPresenter uses it right after, so the
        // intent must carry it. The selected type is optional and stays null when it is absent.
        companyArea = (CompanyArea) intent.getSerializableExtra(StringDecryptor.decrypt(-6526608472496170582L));
        if (intent.hasExtra(StringDecryptor.decrypt(-6526608493971007062L))){
            selectedType = (EventType) intent.getSerializableExtra(StringDecryptor.decrypt(-6526608541215647318L));
        }
    }

    @Override
    public void search(String textSearch, boolean shouldGoBack) {
        // The single-match shortcut looks at the list currently shown, not at textSearch: if
        // typing has narrowed the rows to one, pressing search returns that row. Otherwise the
        // full list is filtered by a case-insensitive substring match on the title, and an empty
        // textSearch keeps every item, since any string contains it.
        if (adapter != null && adapter.getItemCount() == 1 && shouldGoBack) {
            view.returnSelected(adapter.getEventTypes().get(0));
        } else {
            ArrayList<EventType> filtered = new ArrayList<>();
            for (EventType el : eventTypes) {
                if (el.getTitle().toLowerCase().contains(textSearch.toLowerCase())) {
                    filtered.add(el);
                }
            }
            showList(filtered, selectedType);
        }
    }

    @Override
    public void onEventTypesLoaded(ArrayList<EventType> eventTypes) {
        // Replaces the cached list with the fetched one and redraws it; refreshList may then add
        // the selected type to this new list.
        this.eventTypes = eventTypes;
        refreshList();
    }

    public void refreshList() {
        if (eventTypes != null) {
            // If the preselected type is missing from the loaded list, it is inserted at index 0
            // so that it stays visible and checked: a loaded [A, B] with C selected becomes [C, A,
            // B]. The list itself is modified.
            if (selectedType != null) {
                boolean found = false;
                for (EventType t : eventTypes) {
                    if (t.getId().equals(selectedType.getId())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    eventTypes.add(0, selectedType);
                }
            }

            // An empty list shows the empty message and installs no new adapter; a non-empty list
            // is shown and the message is hidden.
            if (eventTypes.isEmpty()) {
                view.showEmptyMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526608588460287574L)), true);
            } else {
                showList(eventTypes, selectedType);
                view.showEmptyMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526608665769698902L)), false);
            }
        } else {
            view.showEmptyMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526608743079110230L)), true);
        }
    }

    @Override
    public void errorService(HappyException cause) {
        view.errorService(cause);
    }

    @Override
    public void initPresenter() {
        // Order matters here: the user must be loaded and readIntentExtras must set companyArea
        // before loadEventTypes uses them. The map button stays off for event types.
        view.setToolbarTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526608820388521558L)));
        view.setMapButtonEnabled(false);
        userData = repository.getUserData();
        readIntentExtras(intent);
        // loadEventTypes returns what is cached now and starts a fetch whose result arrives later
        // through onEventTypesLoaded, so the list may be drawn twice.
        eventTypes = repository.loadEventTypes(userData, companyArea.getId());
        refreshList();
    }
}
