/*
 * Mutable row model that pairs a person's name, image and email with lists of requested periods
 * and per-day colors, plus a flag that marks the row as a header. Unlike Comparative.getMatches,
 * these getters return the stored lists without a null check, so a null passed to a setter reaches
 * callers.
 */
package com.valtevel.woworker.beans;

import java.util.ArrayList;

public class ComparativeItem {

    /**
     * Defaults to false; name, image and email start as null until set.
     */
    private boolean isHeader;

    private String name;

    private String image;

    private String email;

    private ArrayList<ComparativeRequest> requestedPeriods = new ArrayList<>();

    private ArrayList<ComparativeDay> comparativeDays = new ArrayList<>();

    public ComparativeItem() {

    }

    public ArrayList<ComparativeDay> getComparativeDays() {
        return comparativeDays;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ComparativeRequest> getRequestedPeriods() {
        return requestedPeriods;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setComparativeDays(ArrayList<ComparativeDay> comparativeDays) {
        this.comparativeDays = comparativeDays;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequestedPeriods(ArrayList<ComparativeRequest> requestedPeriods) {
        this.requestedPeriods = requestedPeriods;
    }
}
