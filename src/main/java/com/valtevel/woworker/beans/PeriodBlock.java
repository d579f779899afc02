/*
 * One block of an evaluation as read from JSON by Gson. It holds a title and type, edit and
 * comment permissions as int flags, an existing comment with its date, a score and a maximum score
 * as strings, a question cap, and nested lists of BlockOption and BlockQuestion. The constructor
 * defaults every field. The two list getters replace a null list with a new empty one, so callers
 * can iterate them even after a setter was passed null. Setters let every field be changed after
 * parsing, and the class is Serializable with a KEY constant.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import shared.text.crypto.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class PeriodBlock implements Serializable {

    /**
     * Decrypted once when the class loads, like the other KEY constants in this package.
     */
    public final static String KEY = StringDecryptor.decrypt(-6526393934584768086L);
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private int type;
    @SerializedName("can_edit")
    private int canEdit;
    @SerializedName("can_comment")
    private int canComment;
    @SerializedName("comment")
    private String comment;
    @SerializedName("comment_date")
    private String commentDate;
    /**
     * score and maxScoreBlock are strings exactly as the JSON gives them; any arithmetic on them
     * needs parsing by the caller.
     */
    @SerializedName("score")
    private String score;
    @SerializedName("max_score_block")
    private String maxScoreBlock;
    @SerializedName("max_question")
    private int maxQuestion;
    /**
     * The JSON keys come from the annotations, so these fields can be renamed in Java freely, but
     * changing the annotation strings changes what the server data must contain.
     */
    @SerializedName("options")
    private ArrayList<BlockOption> blockOptions;
    @SerializedName("questions")
    private ArrayList<BlockQuestion> blockQuestions;

    public PeriodBlock() {
        id = 0;
        title = StringDecryptor.decrypt(-6526393913109931606L);
        type = 0;
        canEdit = 0;
        canComment = 0;
        comment = StringDecryptor.decrypt(-6526393917404898902L);
        commentDate = StringDecryptor.decrypt(-6526393921699866198L);
        score = StringDecryptor.decrypt(-6526393925994833494L);
        maxScoreBlock = StringDecryptor.decrypt(-6526393930289800790L);
        maxQuestion = 0;
        blockOptions = new ArrayList<>();
        blockQuestions = new ArrayList<>();
    }

    /**
     * Returns the stored list itself, so adding to it changes this block; a null is replaced and
     * kept, so later calls return that same list.
     */
    public ArrayList<BlockOption> getBlockOptions() {
        if (blockOptions == null) {
            blockOptions = new ArrayList<>();
        }
        return blockOptions;
    }

    public ArrayList<BlockQuestion> getBlockQuestions() {
        if (blockQuestions == null) {
            blockQuestions = new ArrayList<>();
        }
        return blockQuestions;
    }

    public int getCanComment() {
        return canComment;
    }

    public int getCanEdit() {
        return canEdit;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public int getId() {
        return id;
    }

    public int getMaxQuestion() {
        return maxQuestion;
    }

    public String getMaxScoreBlock() {
        return maxScoreBlock;
    }

    public String getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Accepts null; the next getBlockOptions call then installs a fresh empty list, so callers
     * never see the null.
     */
    public void setBlockOptions(ArrayList<BlockOption> blockOptions) {
        this.blockOptions = blockOptions;
    }

    public void setBlockQuestions(ArrayList<BlockQuestion> blockQuestions) {
        this.blockQuestions = blockQuestions;
    }

    public void setCanComment(int canComment) {
        this.canComment = canComment;
    }

    public void setCanEdit(int canEdit) {
        this.canEdit = canEdit;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxQuestion(int maxQuestion) {
        this.maxQuestion = maxQuestion;
    }

    public void setMaxScoreBlock(String maxScoreBlock) {
        this.maxScoreBlock = maxScoreBlock;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
