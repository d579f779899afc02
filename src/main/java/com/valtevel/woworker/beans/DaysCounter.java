package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Contador de dias de un usuario (/api/list_counter): su nombre y los dias que cuenta
 * (los muestra ui.wall.counter.CounterFragment).
 */
public class DaysCounter implements Serializable {

    @SerializedName("name")
    private String name = "";

    @SerializedName("days")
    private int days = 0;

    public DaysCounter() {
    }

    public String getName() {
        return name;
    }

    public int getDays() {
        return days;
    }
}
