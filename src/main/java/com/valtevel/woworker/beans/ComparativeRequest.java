/*
 * Mutable holder for one requested period: start and end date strings, an info text and a color,
 * all set through setters. Each field starts from a StringDecryptor.decrypt value, so a getter
 * returns null only if a setter stored null.
 */
package com.valtevel.woworker.beans;

import strings.crypto.decoder.StringDecryptor;

public class ComparativeRequest {

    /**
     * Dates are kept as plain strings; nothing here parses them or checks that the start comes
     * before the end.
     */
    private String startRequestDate = StringDecryptor.decrypt(-6526393852980389462L);
    private String endRequestDate = StringDecryptor.decrypt(-6526393857275356758L);
    private String info = StringDecryptor.decrypt(-6526393861570324054L);
    private String color = StringDecryptor.decrypt(-6526393865865291350L);

    public ComparativeRequest() {

    }

    public String getColor() {
        return color;
    }

    public String getEndRequestDate() {
        return endRequestDate;
    }

    public String getInfo() {
        return info;
    }

    public String getStartRequestDate() {
        return startRequestDate;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEndRequestDate(String endRequestDate) {
        this.endRequestDate = endRequestDate;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStartRequestDate(String startRequestDate) {
        this.startRequestDate = startRequestDate;
    }
}
