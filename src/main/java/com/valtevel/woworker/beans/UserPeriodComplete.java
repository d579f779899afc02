/*
 * Full detail of one evaluation period as Gson maps it from an API reply, extending ApiResponse:
 * titles, people, comments, scores, links and the list of PeriodBlock sections under "blocks".
 * Each of the four period dates is stored as a raw string and has a second getter that parses it
 * into a Date through DateUtils.parseDate with a format string from StringDecryptor. Setters
 * assign fields directly, so code can build or edit an instance.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.utils.DateUtils;

import decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class UserPeriodComplete extends ApiResponse implements Serializable {

    public static final String KEY = StringDecryptor.decrypt(-6526393745606207062L);

    @SerializedName("id")
    private int id = 0;

    @SerializedName("title")
    private String title = StringDecryptor.decrypt(-6526393479318234710L);

    @SerializedName("evaluation_id")
    private int evaluationId = 0;

    @SerializedName("evaluation_title")
    private String evaluationTitle = StringDecryptor.decrypt(-6526393483613202006L);

    @SerializedName("evaluator_name")
    private String evaluatorName = StringDecryptor.decrypt(-6526393487908169302L);

    @SerializedName("evaluated_id")
    private int evaluatedId = 0;

    @SerializedName("evaluated_name")
    private String evaluatedName = StringDecryptor.decrypt(-6526393492203136598L);

    @SerializedName("evaluated_image")
    private String evaluatedImage = StringDecryptor.decrypt(-6526393496498103894L);

    @SerializedName("date_start_objectives")
    private String dateStartObjectives = StringDecryptor.decrypt(-6526393500793071190L);

    @SerializedName("date_finish_objectives")
    private String dateFinishObjectives = StringDecryptor.decrypt(-6526393505088038486L);

    @SerializedName("date_start_result")
    private String dateStartResult = StringDecryptor.decrypt(-6526393509383005782L);

    @SerializedName("date_finish_result")
    private String dateFinishResult = StringDecryptor.decrypt(-6526393513677973078L);

    @SerializedName("evaluator_comment")
    private String evaluatorComment = StringDecryptor.decrypt(-6526393517972940374L);

    @SerializedName("evaluated_comment")
    private String evaluatedComment = StringDecryptor.decrypt(-6526393522267907670L);

    @SerializedName("date_evaluator_comment")
    private String dateEvaluatorComment = StringDecryptor.decrypt(-6526393526562874966L);

    @SerializedName("date_evaluated_comment")
    private String dateEvaluatedComment = StringDecryptor.decrypt(-6526393530857842262L);

    @SerializedName("state")
    private int state = 0;

    @SerializedName("score")
    private String score = StringDecryptor.decrypt(-6526393535152809558L);

    @SerializedName("max_score")
    private String maxScore = StringDecryptor.decrypt(-6526393539447776854L);

    @SerializedName("ask_evaluated")
    private int askEvaluated = 0;

    @SerializedName("help_document_url")
    private String helpDocumentUrl = StringDecryptor.decrypt(-6526393543742744150L);

    @SerializedName("report_url")
    private String reportUrl = StringDecryptor.decrypt(-6526393548037711446L);

    @SerializedName("date_review")
    private String dateReview = StringDecryptor.decrypt(-6526393552332678742L);

    @SerializedName("blocks")
    private ArrayList<PeriodBlock> periodBlocks = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getEvaluationId() {
        return evaluationId;
    }

    public String getEvaluationTitle() {
        return evaluationTitle;
    }

    public String getEvaluatorName() {
        return evaluatorName;
    }

    public int getEvaluatedId() {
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

    public Date getDateStartObjectivesDate() {
        // Parses again on every call and caches nothing; for a missing or malformed string the
        // result is whatever DateUtils.parseDate returns. Each of the four Date getters pairs its
        // string field with its own format constant.
        return DateUtils.parseDate(dateStartObjectives, StringDecryptor.decrypt(-6526393556627646038L));
    }

    public String getDateFinishObjectives() {
        return dateFinishObjectives;
    }

    public Date getDateFinishObjectivesDate() {
        // Same approach as getDateStartObjectivesDate, applied to the finish of the objectives
        // phase.
        return DateUtils.parseDate(dateFinishObjectives, StringDecryptor.decrypt(-6526393603872286294L));
    }

    public String getDateStartResult() {
        return dateStartResult;
    }

    public Date getDateStartResultDate() {
        // Same parsing approach, applied to the start of the result phase.
        return DateUtils.parseDate(dateStartResult, StringDecryptor.decrypt(-6526393651116926550L));
    }

    public String getDateFinishResult() {
        return dateFinishResult;
    }

    public Date getDateFinishResultDate() {
        // Same parsing approach, applied to the finish of the result phase.
        return DateUtils.parseDate(dateFinishResult, StringDecryptor.decrypt(-6526393698361566806L));
    }

    public String getEvaluatorComment() {
        return evaluatorComment;
    }

    public String getEvaluatedComment() {
        return evaluatedComment;
    }

    public String getDateEvaluatorComment() {
        // The two comment dates are plain strings with no parsed Date getter, unlike the four
        // period dates.
        return dateEvaluatorComment;
    }

    public String getDateEvaluatedComment() {
        return dateEvaluatedComment;
    }

    public int getState() {
        return state;
    }

    public String getScore() {
        return score;
    }

    public String getMaxScore() {
        return maxScore;
    }

    public int getAskEvaluated() {
        return askEvaluated;
    }

    public String getHelpDocumentUrl() {
        return helpDocumentUrl;
    }

    public ArrayList<PeriodBlock> getPeriodBlocks() {
        // The null check is needed because Gson or the setter can store null; replacing it with a
        // new empty list lets callers iterate without a guard. The list returned is the field
        // itself, so adding or removing items changes this object.
        if(this.periodBlocks == null){
            this.periodBlocks = new ArrayList<>();
        }
        return periodBlocks;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getDateReview() {
        return dateReview;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEvaluationId(int evaluationId) {
        this.evaluationId = evaluationId;
    }

    public void setEvaluationTitle(String evaluationTitle) {
        this.evaluationTitle = evaluationTitle;
    }

    public void setEvaluatorName(String evaluatorName) {
        this.evaluatorName = evaluatorName;
    }

    public void setEvaluatedId(int evaluatedId) {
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

    public void setEvaluatorComment(String evaluatorComment) {
        this.evaluatorComment = evaluatorComment;
    }

    public void setEvaluatedComment(String evaluatedComment) {
        this.evaluatedComment = evaluatedComment;
    }

    public void setDateEvaluatorComment(String dateEvaluatorComment) {
        this.dateEvaluatorComment = dateEvaluatorComment;
    }

    public void setDateEvaluatedComment(String dateEvaluatedComment) {
        this.dateEvaluatedComment = dateEvaluatedComment;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    public void setAskEvaluated(int askEvaluated) {
        this.askEvaluated = askEvaluated;
    }

    public void setHelpDocumentUrl(String helpDocumentUrl) {
        this.helpDocumentUrl = helpDocumentUrl;
    }

    public void setPeriodBlocks(ArrayList<PeriodBlock> periodBlocks) {
        // Stores the caller's list by reference, so later changes the caller makes show through
        // getPeriodBlocks; null is accepted and replaced on the next get.
        this.periodBlocks = periodBlocks;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setDateReview(String dateReview) {
        this.dateReview = dateReview;
    }
}
