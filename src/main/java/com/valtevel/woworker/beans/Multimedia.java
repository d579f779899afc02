package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import text.crypto.decoder.StringDecryptor;

import java.io.Serializable;

/**
 * Media item read from the JSON keys id, date, destination_id, destination_type, url and area_id.
 */
public class Multimedia implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("date")
    private String date;
    @SerializedName("destination_id")
    private int destinationId;
    @SerializedName("destination_type")
    private int destinationType;
    @SerializedName("url")
    private String url;
    @SerializedName("area_id")
    private int areaId;
    private boolean isHeader;


    /**
     * Gson uses this constructor, so these defaults survive when the JSON lacks a key. date and
     * url start from decoded defaults, the numbers at 0 and isHeader at false.
     */
    public Multimedia() {
        id = 0;
        date = StringDecryptor.decrypt(-6526394291067053654L);
        destinationId = 0;
        destinationType = 0;
        url = StringDecryptor.decrypt(-6526394295362020950L);
        areaId = 0;
        isHeader = false;

    }

    /**
     * Obtiene el valor del campo areaId
     *
     * @return areaId
     */
    public int getAreaId() {
        return areaId;
    }

    /**
     * Obtiene el valor del campo date
     *
     * @return date
     */
    public String getDate() {
        return date;
    }

    /**
     * Obtiene el valor del campo destinationId
     *
     * @return destinationId
     */
    public int getDestinationId() {
        return destinationId;
    }

    /**
     * Obtiene el valor del campo destinationType
     *
     * @return destinationType
     */
    public int getDestinationType() {
        return destinationType;
    }

    /**
     * Obtiene el valor del campo id
     *
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * Obtiene el valor del campo url
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Obtiene el valor del campo isHeader.
     *
     * @return isHeader
     */
    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Establece el areaId con el valor recibido.
     *
     * @param areaId
     */
    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    /**
     * Establece el date con el valor recibido.
     *
     * @param date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Establece el destinationId con el valor recibido.
     *
     * @param destinationId
     */
    public void setDestinationId(int destinationId) {
        this.destinationId = destinationId;
    }

    /**
     * Establece el destinationType con el valor recibido.
     *
     * @param destinationType
     */
    public void setDestinationType(int destinationType) {
        this.destinationType = destinationType;
    }

    /**
     * Establece isHeader con el valor recibido.
     *
     * @param header
     */
    public void setHeader(boolean header) {
        this.isHeader = header;
    }

    /**
     * Establece el id con el valor recibido.
     *
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Establece el url con el valor recibido.
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
