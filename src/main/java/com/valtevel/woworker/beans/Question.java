/*
 * One question of a form as read from JSON: a string id, an int type, the question text, right and
 * left labels, a maximum, a score, a required flag, and lists of decisions, options and answers.
 * The constructor defaults everything, and each list getter replaces a null with an empty list
 * that it keeps, so callers can loop over any of them directly. Only answers and options have
 * setters, so those two lists can be swapped after parsing while the other fields stay as parsed.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import shared.text.crypto.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class Question implements Serializable{

    /**
     * id is a String here, while most other beans in this package use int ids, so comparisons must
     * use equals.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private int type;
    @SerializedName("question")
    private String question;
    @SerializedName("right")
    private String right;
    @SerializedName("left")
    private String left;
    /**
     * questionMax, score and required are plain ints; the class does no range check on them.
     */
    @SerializedName("question_max")
    private int questionMax;
    @SerializedName("score")
    private int score;
    @SerializedName("required")
    private int required;
    @SerializedName("decisions")
    private ArrayList<Decision> decisions;
    @SerializedName("options")
    private ArrayList<QuestionOption> options;
    @SerializedName("answers")
    private ArrayList<Answer> answers;

    public Question() {
        id = StringDecryptor.decrypt(-6526390013279626838L);
        type = 0;
        question = StringDecryptor.decrypt(-6526390017574594134L);
        right = StringDecryptor.decrypt(-6526390021869561430L);
        left = StringDecryptor.decrypt(-6526390026164528726L);
        questionMax = 0;
        score = 0;
        required = 0;
        decisions = new ArrayList<>();
        options = new ArrayList<>();
        answers = new ArrayList<>();
    }

    /**
     * Returns the stored list, so adding an answer to it changes this question directly.
     */
    public ArrayList<Answer> getAnswers() {
        if (answers == null) {
            answers = new ArrayList<>();
        }
        return answers;
    }

    public ArrayList<Decision> getDecisions() {
        if (decisions == null) {
            decisions = new ArrayList<>();
        }
        return decisions;
    }

    public String getId() {
        return id;
    }

    public String getLeft() {
        return left;
    }

    public ArrayList<QuestionOption> getOptions() {
        if (options == null) {
            options = new ArrayList<>();
        }
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public int getQuestionMax() {
        return questionMax;
    }

    public int getRequired() {
        return required;
    }

    public String getRight() {
        return right;
    }

    public int getScore() {
        return score;
    }

    public int getType() {
        return type;
    }

    /**
     * Accepts null; the next getAnswers call then installs a fresh empty list.
     */
    public void setAnswers(ArrayList<Answer> answers) {
        this.answers = answers;
    }

    public void setOptions(ArrayList<QuestionOption> options) {
        this.options = options;
    }

}
