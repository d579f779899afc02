package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Ubicacion de un evento o compartida en un chat. Las ubicaciones guardadas de la empresa
 * tienen id; las elegidas en el mapa (temporales) solo titulo y coordenadas.
 */
public class LocationEvent implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;

    public LocationEvent() {
    }

    /**
     * Ubicacion temporal (sin id) elegida en el mapa: titulo y coordenadas.
     */
    public LocationEvent(String title, String latitude, String longitude) {
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Ubicacion sin id: se envia con su titulo y coordenadas en lugar de por id.
     */
    public boolean isTemporalLocation() {
        return isBlank(id);
    }

    /**
     * Ubicacion sin ningun dato.
     */
    public boolean isEmpty() {
        return isBlank(id) && isBlank(title) && isBlank(latitude) && isBlank(longitude);
    }

    private static boolean isBlank(String value) {
        return value == null || value.isEmpty();
    }
}
