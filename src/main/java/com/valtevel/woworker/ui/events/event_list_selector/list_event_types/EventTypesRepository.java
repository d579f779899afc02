package com.valtevel.woworker.ui.events.event_list_selector.list_event_types;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.mvp.UserDataProvider;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.fetch.EventTypesFetcher;

import generated.strings.runtime.StringDecryptor;

import java.util.ArrayList;

/**
 * Reads event types from the local store and refreshes them from the service.
 */
public class EventTypesRepository implements UserDataProvider, EventTypesFetcher.EventTypesCallback {

    private final Context context;
    private final DatabaseHelper dataStore;
    private EventTypesView presenter;

    public EventTypesRepository(Context context) {
        this.context = context;
        dataStore = DatabaseHelper.getInstance(context);
    }

    /**
     * Callback del fetch de tipos de eventos
     * @param eventTypes Listado de tipos de eventos
     * @param extras Extras
     * @param jsonString Respuesta del servicio
     */
    @Override
    public void onEventTypes(ArrayList<EventType> eventTypes, Bundle extras, String jsonString) {
        // Results are dropped until a presenter is set. Otherwise the response is stored under a
        // key built from the two fetch extras, then handed to the presenter.
        if (presenter != null) {
            dataStore.putValue(TextBuilder.joinWithXref(extras.getString(StringDecryptor.decrypt(-6526608987892246102L)),
                            extras.getString(StringDecryptor.decrypt(-6526609022251984470L))),
                    jsonString);
            presenter.onEventTypesLoaded(eventTypes);
        }
    }

    @Override
    public void failureCall(HappyException cause) {
        if (presenter != null) {
            presenter.errorService(cause);
        }
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(dataStore, context);
    }

    /**
     * Método para obtener el listado de tipos de eventos desde la base de datos
     * @param userData Información del usuario logeado
     * @param companyAreaId Id del área de la empresa
     * @return Listado de tipos de eventos guardado
     */
    public ArrayList<EventType> loadEventTypes(UserSession userData, String companyAreaId) {
        // The cache key combines the company area id and the user id.
        String cachedData = dataStore.queryValue(TextBuilder.joinWithXref(companyAreaId, userData.getId()));
        ArrayList<EventType> eventTypes = new ArrayList<>();
        try {
            // If parsing throws, the empty list created above is returned.
            eventTypes = ResponseParser.parseEventTypes(cachedData);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        // Consultar informacion del servidor.
        String json = RequestBodyBuilder.buildThreeFieldBody12(
                userData.getSessionId(), companyAreaId,
                AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        Bundle args = new Bundle();
        args.putString(StringDecryptor.decrypt(-6526608919172769366L), companyAreaId);
        args.putString(StringDecryptor.decrypt(-6526608953532507734L), userData.getId());
        // The fetch always runs, whatever the cache held. Its result arrives through onEventTypes,
        // so the list returned here is only the cached state.
        EventTypesFetcher.fetch(json, args, this);

        return eventTypes;
    }

    /**
     * Seta desde afuera el Presenter
     * @param presenter Presenter
     */
    public void setPresenter(EventTypesView presenter) {
        this.presenter = presenter;
    }
}
