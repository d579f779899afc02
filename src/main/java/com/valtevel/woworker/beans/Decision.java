package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Salto condicional de una pregunta de encuesta: si la respuesta cumple el operador
 * (0 igual, 1 mayor que, 2 menor que) respecto al valor, se va a la pregunta destino.
 */
public class Decision implements Serializable {

    @SerializedName("operator")
    private int operator;
    @SerializedName("value")
    private String value;
    @SerializedName("value_date")
    private String valueDate;
    @SerializedName("destination_id")
    private String destinationId;

    public Decision() {
    }

    public int getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }

    public String getValueDate() {
        return valueDate;
    }

    public String getDestinationId() {
        return destinationId;
    }
}
