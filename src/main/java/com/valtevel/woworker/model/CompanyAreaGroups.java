/*
 * Wraps the list of company areas from a response and lets callers add, read, replace or remove
 * areas in it. Removal matches areas by their getId value, not by object identity.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.data.ApiResponse;

import java.util.ArrayList;

public class CompanyAreaGroups extends ApiResponse {

    @SerializedName("groups")
    ArrayList<CompanyArea> groups = new ArrayList<>();

    public void addArea(CompanyArea area) {
        groups.add(area);
    }

    public ArrayList<CompanyArea> getGroups() {

        // Gson writes null when the JSON holds "groups": null, so the getter puts back an empty
        // list and callers never get null.
        if(groups == null) {
            groups = new ArrayList<>();
        }

        return groups;
    }

    /**
     * Reads the field directly rather than through getGroups, so it expects groups to be non-null,
     * and the argument must have a non-null id.
     */
    public void removeArea(CompanyArea areaToUnsuscribe) {

        boolean removed = false;

        // The loop stops after the first match, so only one area with that id is removed, and
        // later indexes never shift under the loop.
        for(int i = 0; i < groups.size() && !removed; i++) {
            CompanyArea areaRow = groups.get(i);

            if(areaToUnsuscribe.getId().equals(areaRow.getId())) {
                groups.remove(i);
                removed = true;
            }
        }
    }

    public void setGroups(ArrayList<CompanyArea> groups) {
        this.groups = groups;
    }

}
