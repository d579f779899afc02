package com.valtevel.woworker.beans;

/**
 * Voto elegido en el dialogo de votacion: valor ("1" me gusta, "2" no me gusta, "3" indiferente)
 * y si se emite de forma anonima.
 */
public class Vote {

    private boolean annonymous;
    private String value;

    public Vote(boolean annonymous, String value) {
        this.annonymous = annonymous;
        this.value = value;
    }

    public boolean isAnnonymous() {
        return annonymous;
    }

    public String getValue() {
        return value;
    }
}
