package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reaccion a una publicacion o comentario; en los resumenes, count es cuantas veces se uso.
 */
public class Reaction implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("count")
    private int count;

    public Reaction() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }
}
