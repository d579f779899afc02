/*
 * Holds one row for BottomListDialog: display text, an id that becomes the row's view id, and an
 * icon. The class has no setter for icon, so it stays null here.
 */
package com.valtevel.woworker.customviews;

import android.graphics.drawable.Drawable;

public class ListItem {
    private String text;
    private int id;
    private Drawable icon;


    public Drawable getIcon() {
        return this.icon;
    }

    public int getId() {
        return this.id;
    }

    public String getText() {
        return this.text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
