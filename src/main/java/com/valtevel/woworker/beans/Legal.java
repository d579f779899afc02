/*
 * Represents one legal text the user may have to answer: id, title, body text, a question, a
 * mandatory flag, a response date and an accepted value. Gson fills it from the annotated keys and
 * keeps the initializer defaults for keys the JSON lacks. Only mandatory becomes a boolean,
 * through WorkerUtils.isCountOne. accepted stays a raw int for callers, and setMandatory also
 * takes the raw int.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.WorkerUtils;

import util.strings.decoder.StringDecryptor;

import java.io.Serializable;

public class Legal implements Serializable {

    @SerializedName("id")
    private int id = 0;
    @SerializedName("title")
    private String title = StringDecryptor.decrypt(-6526395128585676374L);
    @SerializedName("text")
    private String text = StringDecryptor.decrypt(-6526395132880643670L);
    @SerializedName("question")
    private String question = StringDecryptor.decrypt(-6526395137175610966L);
    @SerializedName("mandatory")
    private int mandatory = 0;
    @SerializedName("response_date")
    private String responseDate = StringDecryptor.decrypt(-6526395141470578262L);
    /**
     * Defaults to 0 when the JSON omits the key, and no method here converts it to a boolean.
     */
    @SerializedName("accepted")
    private int accepted = 0;

    public Legal() {
    }

    public int getAccepted() {
        return accepted;
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getResponseDate() {
        return responseDate;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public boolean isMandatory() {
        return WorkerUtils.isCountOne(mandatory);
    }

    public void setAccepted(int accepted) {
        this.accepted = accepted;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMandatory(int mandatory) {
        this.mandatory = mandatory;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setResponseDate(String responseDate) {
        this.responseDate = responseDate;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
