package com.valtevel.woworker.beans;

/**
 * Opcion de un menu emergente: identificador, texto y color del texto.
 */
public class CustomPopupItem {

    private int id;
    private String option;
    private int color;

    public CustomPopupItem(int id, String option, int color) {
        this.id = id;
        this.option = option;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public String getOption() {
        return option;
    }

    public int getColor() {
        return color;
    }
}
