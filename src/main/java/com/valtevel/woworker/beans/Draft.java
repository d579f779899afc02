package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Borrador de un comentario o mensaje sin enviar (se guarda en preferencias como JSON).
 */
public class Draft implements Serializable {

    @SerializedName("comment")
    private String comment = "";
    @SerializedName("mentions")
    private ArrayList<Mention> mentions = new ArrayList<>();
    @SerializedName("reaction")
    private Reaction reaction;

    public Draft() {
    }

    public String getComment() {
        if (comment == null) {
            comment = "";
        }
        return comment;
    }

    public ArrayList<Mention> getMentions() {
        if (mentions == null) {
            mentions = new ArrayList<>();
        }
        return mentions;
    }

    public Reaction getReaction() {
        return reaction;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setMentions(ArrayList<Mention> mentions) {
        this.mentions = mentions;
    }

    public void setReaction(Reaction reaction) {
        this.reaction = reaction;
    }
}
