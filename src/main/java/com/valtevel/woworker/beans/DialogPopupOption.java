package com.valtevel.woworker.beans;

import android.view.View;

/**
 * Opcion de un DialogPopup: icono (-1 si no tiene), texto, color y accion al pulsarla.
 */
public class DialogPopupOption {

    private int image;
    private String option;
    private int color;
    private View.OnClickListener listener;

    public DialogPopupOption(int image, String option, int color, View.OnClickListener listener) {
        this.image = image;
        this.option = option;
        this.color = color;
        this.listener = listener;
    }

    public int getImage() {
        return image;
    }

    public String getOption() {
        return option;
    }

    public int getColor() {
        return color;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
