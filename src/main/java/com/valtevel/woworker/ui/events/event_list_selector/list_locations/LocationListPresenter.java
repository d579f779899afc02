package com.valtevel.woworker.ui.events.event_list_selector.list_locations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.events.event_list_selector.EventListPresenter;
import com.valtevel.woworker.ui.events.event_list_selector.EventListView;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.fetch.LocationEventsFetcher;

import java.util.ArrayList;

/**
 * Ubicaciones guardadas de la empresa para un evento (/api/event/event_locations), con busqueda;
 * el boton del mapa permite elegir otra (AddEventLocationActivity).
 */
public class LocationListPresenter implements EventListPresenter, LocationEventsFetcher.LocationEventsCallback {

    private final EventListView view;
    private final Intent intent;
    private CompanyArea companyArea;
    private LocationEvent selectedLocation;
    private ArrayList<LocationEvent> locations = new ArrayList<>();
    private LocationListAdapter adapter;

    public LocationListPresenter(EventListView view, Intent intent) {
        this.view = view;
        this.intent = intent;
    }

    private void readIntentExtras(Intent intent) {
        companyArea = (CompanyArea) intent.getSerializableExtra("area");
        if (intent.hasExtra("location")) {
            selectedLocation = (LocationEvent) intent.getSerializableExtra("location");
        }
    }

    private void showList(ArrayList<LocationEvent> items) {
        adapter = new LocationListAdapter(items, selectedLocation, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.returnSelected(v.getTag());
            }
        });
        view.getLocationList().setAdapter(adapter);
        view.showEmptyMessage(LanguageManager.getString("EMPTY_LOCATIONS"), items.isEmpty());
    }

    @Override
    public void initPresenter() {
        view.setToolbarTitle(LanguageManager.getString("LOCATION"));
        view.setMapButtonEnabled(true);
        readIntentExtras(intent);
        showList(locations);

        UserSession userData = UserSession.loadUser(DatabaseHelper.getInstance(view.getContext()), view.getContext());
        String areaId = companyArea != null ? companyArea.getId() : null;
        String body = RequestBodyBuilder.buildThreeFieldBody14(userData.getSessionId(), areaId,
                AppUtils.getVersionCode(view.getContext()), AppUtils.getSavedUserId(view.getContext()));
        view.showLoading(LanguageManager.getString("LOADING"));
        LocationEventsFetcher.fetch(body, new Bundle(), this);
    }

    @Override
    public void search(String textSearch, boolean shouldGoBack) {
        if (adapter != null && adapter.getItemCount() == 1 && shouldGoBack) {
            view.returnSelected(adapter.getLocations().get(0));
        } else {
            ArrayList<LocationEvent> filtered = new ArrayList<>();
            for (LocationEvent location : locations) {
                if (location.getTitle() != null && location.getTitle().toLowerCase().contains(textSearch.toLowerCase())) {
                    filtered.add(location);
                }
            }
            showList(filtered);
        }
    }

    @Override
    public void onLocationEvents(ArrayList<LocationEvent> list, Bundle userBundle, String responseString) {
        view.finishLoading();
        locations = list != null ? list : new ArrayList<LocationEvent>();
        showList(locations);
    }

    @Override
    public void failureCall(HappyException cause) {
        view.finishLoading();
        view.errorService(cause);
    }
}
