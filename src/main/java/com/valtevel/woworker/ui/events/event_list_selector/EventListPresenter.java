package com.valtevel.woworker.ui.events.event_list_selector;

/**
 * Shared contract for the event type and location presenters.
 */
public interface EventListPresenter {

    /**
     * Método que filtra la búsqueda de acuerdo con el texto pasado como parámetro
     *
     * @param textSearch
     */
    void search(String textSearch, boolean shouldGoBack);


    /**
     * Called once from onCreate, after the presenter is chosen.
     */
    void initPresenter();
}
