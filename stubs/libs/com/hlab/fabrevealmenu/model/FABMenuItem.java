// Stand-in for com.hlab.fabrevealmenu:fab-reveal-menu (customised fork; no registry serves it): one menu entry.
package com.hlab.fabrevealmenu.model;

public class FABMenuItem {

    private final int id;
    private final String label;
    private final int iconRes;
    private final int color;

    /**
     * @param iconRes drawable resource shown before the label, 0 for none
     * @param color   background colour of the entry, 0 for the menu's own background
     */
    public FABMenuItem(int id, String label, int iconRes, int color) {
        this.id = id;
        this.label = label;
        this.iconRes = iconRes;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getColor() {
        return color;
    }
}
