package com.valtevel.woworker.ui.wall.content.adapters;

/**
 * Avisos de MoodAdapter a la vista que muestra los estados de animo.
 */
public interface ChatOptions {

    /**
     * Se ha registrado el estado de animo: se puede cerrar el dialogo.
     */
    void closeDialog();

    /**
     * Se ha elegido un estado de animo: hay que enviarlo.
     */
    void onMoodSelected(MoodAdapter.MoodItem item);

    /**
     * Vuelve a mostrar los textos que acompanan a los estados de animo.
     */
    void fadeInViews();

    /**
     * Oculta los textos que acompanan a los estados de animo mientras se envia el elegido.
     */
    void fadeOutViews();
}
