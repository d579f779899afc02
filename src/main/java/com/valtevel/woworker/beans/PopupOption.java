/*
 * One entry of a popup menu: a type code, a title, image and color ints, and optional info text
 * with a size. There are no setters and no Gson keys, so every value is fixed at construction by
 * one of the two constructors.
 */
package com.valtevel.woworker.beans;

public class PopupOption {

    private String title;
    private int type;
    private int image;
    private int color;
    private String info;
    /**
     * size starts at -1 and info at null; the four-argument constructor leaves both so, and only
     * the six-argument constructor sets them.
     */
    private int size = -1;

    public PopupOption(int type, String title,int image, int color) {
        this.type = type;
        this.title = title;
        this.image = image;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public int getImage() {
        return image;
    }

    public String getInfo() {
        return info;
    }

    public int getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public PopupOption(int type, String title, int image, int color, int size, String info) {
        this.type = type;
        this.title = title;
        this.image = image;
        this.color = color;
        this.size = size;
        this.info = info;
    }
}
