/*
 * Carries one evaluation period as Gson reads it from an API reply, on top of what ApiResponse
 * adds, with setters so code can also build or change an instance by hand. Every field but id,
 * unfinishedEvaluations and state is a raw string kept as received, dates included, and nothing
 * here parses them. The int state is the one field interpreted here: getStateName turns it into a
 * localized label.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.utils.LanguageManager;

import decoder.StringDecryptor;

import java.io.Serializable;

public class UserPeriod extends ApiResponse implements Serializable {

    public static final String KEY = StringDecryptor.decrypt(-6526396618939328086L);

    @SerializedName("id")
    private int id = -1;

    @SerializedName("title")
    private String title = StringDecryptor.decrypt(-6526396193737565782L);

    @SerializedName("evaluator_name")
    private String evaluatorName = StringDecryptor.decrypt(-6526396198032533078L);

    /**
     * evaluated_id is held as a String here, while UserPeriodComplete reads the same key into an
     * int, so values moved between the two need converting.
     */
    @SerializedName("evaluated_id")
    private String evaluatedId = StringDecryptor.decrypt(-6526396202327500374L);

    @SerializedName("evaluated_name")
    private String evaluatedName = StringDecryptor.decrypt(-6526396206622467670L);

    @SerializedName("evaluated_image")
    private String evaluatedImage = StringDecryptor.decrypt(-6526396210917434966L);

    @SerializedName("date_start_objectives")
    private String dateStartObjectives = StringDecryptor.decrypt(-6526396215212402262L);

    @SerializedName("date_finish_objectives")
    private String dateFinishObjectives = StringDecryptor.decrypt(-6526396219507369558L);

    @SerializedName("date_start_result")
    private String dateStartResult = StringDecryptor.decrypt(-6526396223802336854L);

    @SerializedName("date_finish_result")
    private String dateFinishResult = StringDecryptor.decrypt(-6526396228097304150L);

    @SerializedName("unfinished_evaluations")
    private int unfinishedEvaluations = 0;

    /**
     * 0 is both the default and the first mapped state, so a payload without "state" gets the
     * state-0 label from getStateName.
     */
    @SerializedName("state")
    private int state = 0;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getEvaluatorName() {
        return evaluatorName;
    }

    public String getEvaluatedId() {
        return evaluatedId;
    }

    public String getEvaluatedName() {
        return evaluatedName;
    }

    public String getEvaluatedImage() {
        return evaluatedImage;
    }

    public String getDateStartObjectives() {
        return dateStartObjectives;
    }

    public String getDateFinishObjectives() {
        return dateFinishObjectives;
    }

    public String getDateStartResult() {
        return dateStartResult;
    }

    public String getDateFinishResult() {
        return dateFinishResult;
    }

    public int getUnfinishedEvaluations() {
        return unfinishedEvaluations;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        // States 0 to 6 each look up a localized string through LanguageManager.getString with
        // their own key. Any other value, such as -1 or 7, returns the string from StringDecryptor
        // directly, with no LanguageManager lookup.
        switch (this.state) {
            case 0:
                return LanguageManager.getString(StringDecryptor.decrypt(-6526396232392271446L));
            case 1:
                return LanguageManager.getString(StringDecryptor.decrypt(-6526396266752009814L));
            case 2:
                return LanguageManager.getString(StringDecryptor.decrypt(-6526396339766453846L));
            case 3:
                return LanguageManager.getString(StringDecryptor.decrypt(-6526396421370832470L));
            case 4:
                return LanguageManager.getString(StringDecryptor.decrypt(-6526396502975211094L));
            case 5:
                return LanguageManager.getString(StringDecryptor.decrypt(-6526396541629916758L));
            case 6:
                return LanguageManager.getString(StringDecryptor.decrypt(-6526396584579589718L));
            default:
                return StringDecryptor.decrypt(-6526396614644360790L);
        }
    }

    /**
     * The setters only assign and check nothing; for example, setState(9) makes getStateName take
     * the default branch.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEvaluatorName(String evaluatorName) {
        this.evaluatorName = evaluatorName;
    }

    public void setEvaluatedId(String evaluatedId) {
        this.evaluatedId = evaluatedId;
    }

    public void setEvaluatedName(String evaluatedName) {
        this.evaluatedName = evaluatedName;
    }

    public void setEvaluatedImage(String evaluatedImage) {
        this.evaluatedImage = evaluatedImage;
    }

    public void setDateStartObjectives(String dateStartObjectives) {
        this.dateStartObjectives = dateStartObjectives;
    }

    public void setDateFinishObjectives(String dateFinishObjectives) {
        this.dateFinishObjectives = dateFinishObjectives;
    }

    public void setDateStartResult(String dateStartResult) {
        this.dateStartResult = dateStartResult;
    }

    public void setDateFinishResult(String dateFinishResult) {
        this.dateFinishResult = dateFinishResult;
    }

    public void setUnfinishedEvaluations(int unfinishedEvaluations) {
        this.unfinishedEvaluations = unfinishedEvaluations;
    }

    public void setState(int state) {
        this.state = state;
    }
}
