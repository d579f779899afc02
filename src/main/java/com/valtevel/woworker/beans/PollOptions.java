package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Opcion de una encuesta rapida (poll) de una publicacion: texto, votos y si el usuario la eligio.
 */
public class PollOptions implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("text")
    private String text = "";
    @SerializedName("votes")
    private int votes;
    @SerializedName("selected")
    private int selected;

    public PollOptions() {
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getVotes() {
        return votes;
    }

    public int getSelected() {
        return selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
