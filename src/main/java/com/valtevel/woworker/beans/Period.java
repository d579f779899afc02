/*
 * Describes one evaluation period as read from JSON by Gson: the evaluator, the person evaluated
 * with an id, name and image, start and finish dates for the objectives and result phases, a count
 * of unfinished evaluations, an int state and a report URL. It extends ApiResponse and implements
 * Serializable, and it exposes a KEY constant. The constructor gives every field a default, and
 * getStateName turns the state code into a localized label through LanguageManager. All dates stay
 * as strings, so any date comparison is up to the caller.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.utils.LanguageManager;

import shared.text.crypto.StringDecryptor;

import java.io.Serializable;

public class Period extends ApiResponse implements Serializable {

    /**
     * KEY is decrypted once, when the class is initialized, so every read returns the same string
     * instance.
     */
    public final static String KEY = StringDecryptor.decrypt(-6526393449253463638L);
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("evaluator_name")
    private String evaluatorName;
    @SerializedName("evaluated_id")
    private String evaluatedId;
    @SerializedName("evaluated_name")
    private String evaluatedName;
    @SerializedName("evaluated_image")
    private String evaluatedImage;
    @SerializedName("date_start_objectives")
    private String dateStartObjectives;
    @SerializedName("date_finish_objectives")
    private String dateFinishObjectives;
    @SerializedName("date_start_result")
    private String dateStartResult;
    @SerializedName("date_finish_result")
    private String dateFinishResult;
    /**
     * A count, not a flag: it is a plain int and the class never checks or changes it.
     */
    @SerializedName("unfinished_evaluations")
    private int unfinishedEvaluations;
    @SerializedName("state")
    private int state;
    @SerializedName("report_url")
    private String reportUrl;

    /**
     * id starts at -1 while the counters start at 0, so a JSON object without an id key leaves id
     * at -1 rather than at a value that looks like a real id of 0.
     */
    public Period() {
        id = -1;
        title = StringDecryptor.decrypt(-6526393019756734038L);
        evaluatorName = StringDecryptor.decrypt(-6526393024051701334L);
        evaluatedId = StringDecryptor.decrypt(-6526393028346668630L);
        evaluatedName = StringDecryptor.decrypt(-6526393032641635926L);
        evaluatedImage = StringDecryptor.decrypt(-6526393036936603222L);
        dateStartObjectives = StringDecryptor.decrypt(-6526393041231570518L);
        dateFinishObjectives = StringDecryptor.decrypt(-6526393045526537814L);
        dateStartResult = StringDecryptor.decrypt(-6526393049821505110L);
        dateFinishResult = StringDecryptor.decrypt(-6526393054116472406L);
        unfinishedEvaluations = 0;
        state = 0;
        reportUrl = StringDecryptor.decrypt(-6526393058411439702L);
    }

    public String getDateFinishObjectives() {
        return dateFinishObjectives;
    }

    public String getDateFinishResult() {
        return dateFinishResult;
    }

    public String getDateStartObjectives() {
        return dateStartObjectives;
    }

    public String getDateStartResult() {
        return dateStartResult;
    }

    public String getEvaluatedId() {
        return evaluatedId;
    }

    public String getEvaluatedImage() {
        return evaluatedImage;
    }

    public String getEvaluatedName() {
        return evaluatedName;
    }

    public String getEvaluatorName() {
        return evaluatorName;
    }

    public int getId() {
        return id;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public int getState() {
        return state;
    }

    /**
     * Each state from 0 to 6 has its own resource key; the key is decrypted and passed to
     * LanguageManager.getString, so the label follows the current language. For example, state 3
     * selects the fourth key and returns its translation.
     */
    public String getStateName() {
        switch (state) {
            case 0:
                return LanguageManager.getString(StringDecryptor.decrypt(-6526393062706406998L));
            case 1:
                return LanguageManager.getString(StringDecryptor.decrypt(-6526393097066145366L));
            case 2:
                return LanguageManager.getString(StringDecryptor.decrypt(-6526393170080589398L));
            case 3:
                return LanguageManager.getString(StringDecryptor.decrypt(-6526393251684968022L));
            case 4:
                return LanguageManager.getString(StringDecryptor.decrypt(-6526393333289346646L));
            case 5:
                return LanguageManager.getString(StringDecryptor.decrypt(-6526393371944052310L));
            case 6:
                return LanguageManager.getString(StringDecryptor.decrypt(-6526393414893725270L));
            // Any code outside 0 to 6, negatives included, skips LanguageManager and returns a
            // fixed decrypted string, so that label is not localized.
            default:
                return StringDecryptor.decrypt(-6526393444958496342L);
        }
    }

    public String getTitle() {
        return title;
    }

    public int getUnfinishedEvaluations() {
        return unfinishedEvaluations;
    }

    public void setDateFinishObjectives(String dateFinishObjectives) {
        this.dateFinishObjectives = dateFinishObjectives;
    }

    public void setDateFinishResult(String dateFinishResult) {
        this.dateFinishResult = dateFinishResult;
    }

    public void setDateStartObjectives(String dateStartObjectives) {
        this.dateStartObjectives = dateStartObjectives;
    }

    public void setDateStartResult(String dateStartResult) {
        this.dateStartResult = dateStartResult;
    }

    public void setEvaluatedId(String evaluatedId) {
        this.evaluatedId = evaluatedId;
    }

    public void setEvaluatedImage(String evaluatedImage) {
        this.evaluatedImage = evaluatedImage;
    }

    public void setEvaluatedName(String evaluatedName) {
        this.evaluatedName = evaluatedName;
    }

    public void setEvaluatorName(String evaluatorName) {
        this.evaluatorName = evaluatorName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    /**
     * setState takes any int without a range check, so a value outside 0 to 6 only shows up later
     * as the default label in getStateName.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnfinishedEvaluations(int unfinishedEvaluations) {
        this.unfinishedEvaluations = unfinishedEvaluations;
    }

}
