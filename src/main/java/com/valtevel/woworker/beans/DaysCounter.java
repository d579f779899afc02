package com.valtevel.woworker.beans;

import java.io.Serializable;

/**
 * Contador de dias de un usuario (/api/list_counter). Ningun codigo presente lee aun sus campos.
 */
public class DaysCounter implements Serializable {

    public DaysCounter() {
    }
}
