package com.valtevel.woworker.ui.events.event_list_selector;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * View side of the selector. getLocationList hands over the RecyclerView, and each presenter
 * installs its own adapter on it.
 */
public interface EventListView extends LoadingView {

    /**
     * Método que retorna el elemento seleccionado
     */
    void returnSelected(Object selected);

    /**
     * Método que activa/desactiva el botón del mapa
     */
    void setMapButtonEnabled(boolean enabled);

    /**
     * Método que muestra un mensaje de vacío
     */
    void showEmptyMessage(String emptyMessage, boolean visible);

    /**
     * Método que establece el titulo
     */
    void setToolbarTitle(String title);

    /**
     * Método que retorna la lista de ubicaciones
     */
    RecyclerView getLocationList();

    /**
     * Método cuando ocurre error
     */
    void errorService(HappyException cause);
}
