/*
 * One answer option of a question: a score, a text and an image, all kept as strings. The
 * constructor fills each field from StringDecryptor, and setters let any of them be replaced.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import shared.text.crypto.StringDecryptor;

import java.io.Serializable;

public class QuestionOption implements Serializable {

    /**
     * The score is a string as sent in the JSON, so any sum or comparison needs parsing by the
     * caller.
     */
    @SerializedName("score")
    private String score;
    @SerializedName("text")
    private String text;
    @SerializedName("image")
    private String image;

    public QuestionOption(){
        score = StringDecryptor.decrypt(-6526393883045160534L);
        text = StringDecryptor.decrypt(-6526393887340127830L);
        image = StringDecryptor.decrypt(-6526393891635095126L);
    }

    public String getImage() {
        return image;
    }

    public String getScore() {
        return score;
    }

    public String getText() {
        return text;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setText(String text) {
        this.text = text;
    }

}
