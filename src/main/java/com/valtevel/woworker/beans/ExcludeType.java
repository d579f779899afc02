package com.valtevel.woworker.beans;

import java.io.Serializable;

/**
 * Notificaciones que el usuario ha pedido ver aparte ("ver mas") y que no se agrupan:
 * las del area, accion y destino dados.
 */
public class ExcludeType implements Serializable {

    private String areaId;
    private String action;
    private String destinationId;

    public ExcludeType(String areaId, String action, String destinationId) {
        this.areaId = areaId;
        this.action = action;
        this.destinationId = destinationId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAction() {
        return action;
    }

    public String getDestinationId() {
        return destinationId;
    }
}
