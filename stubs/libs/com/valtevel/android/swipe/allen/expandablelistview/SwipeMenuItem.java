// Stand-in for the app's vendored copy of SwipeMenuListView's expandable fork (baoyz / tycallen; no registry serves it): one button of a row's swipe menu.
package com.valtevel.android.swipe.allen.expandablelistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    private int width;
    private String title;
    private int titleColor;
    private int titleSize;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /** @param width in pixels */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** @param titleSize in sp */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    Context getContext() {
        return context;
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }

    String getTitle() {
        return title;
    }

    int getTitleColor() {
        return titleColor;
    }

    int getTitleSize() {
        return titleSize;
    }
}
