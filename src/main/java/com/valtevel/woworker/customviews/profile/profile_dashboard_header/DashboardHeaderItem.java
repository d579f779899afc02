/*
 * Holds the data for one header counter: an int id, the count already turned into text, a title,
 * and a selected flag that starts false and changes only through setSelected.
 */
package com.valtevel.woworker.customviews.profile.profile_dashboard_header;

public class DashboardHeaderItem {
    private int id;
    private String count;
    private String title;
    private boolean selected;

    public DashboardHeaderItem(int id, String count, String title){
        this.id = id;
        this.count = count;
        this.title = title;
        this.selected = false;
    }

    public String getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
