/*
 * Splits a list of areas into two new lists by isIndividual(), keeping input order and leaving the
 * input unchanged. One method keeps the individual areas and the other keeps the rest, so together
 * they hold every element exactly once. A null list throws NullPointerException in the loop.
 */
package com.valtevel.woworker.ui.personal_groups;

import com.valtevel.woworker.beans.CompanyArea;

import java.util.ArrayList;

public class CompanyAreaFilters {
    public static ArrayList<CompanyArea> filterIndividual(ArrayList<CompanyArea> all) {
        ArrayList<CompanyArea> areas = new ArrayList<>();

        for (CompanyArea area : all) {
            if (area.isIndividual()) {
                areas.add(area);
            }
        }

        return areas;
    }

    public static ArrayList<CompanyArea> filterGroups(ArrayList<CompanyArea> all) {
        ArrayList<CompanyArea> areas = new ArrayList<>();

        for (CompanyArea area : all) {
            if (!area.isIndividual()) {
                areas.add(area);
            }
        }

        return areas;
    }
}
