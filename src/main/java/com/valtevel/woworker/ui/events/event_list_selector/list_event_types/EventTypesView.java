package com.valtevel.woworker.ui.events.event_list_selector.list_event_types;

import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * Callbacks from the repository to the presenter when the fetch ends, either with data or with an
 * error.
 */
public interface EventTypesView {

    /**
     * Método que recibe el listado de tipos de eventos cargado
     * @param events Listado de eventos
     */
    void onEventTypesLoaded(ArrayList<EventType> events);

    /**
     * Método en caso de error
     * @param cause Excepción
     */
    void errorService(HappyException cause);
}
