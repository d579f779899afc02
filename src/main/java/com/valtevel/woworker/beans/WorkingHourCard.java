package com.valtevel.woworker.beans;

import java.io.Serializable;

/**
 * Tarjeta de la introduccion al registro horario (/api/working_hours/introduction).
 * Ningun codigo presente lee aun sus campos.
 */
public class WorkingHourCard implements Serializable {

    public WorkingHourCard() {
    }
}
