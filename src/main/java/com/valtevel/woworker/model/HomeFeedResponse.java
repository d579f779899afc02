/*
 * Holds the sections of a home feed response, one list per JSON key, filled by Gson through the
 * SerializedName mappings and read through getters. Every list starts empty at construction. Each
 * getter swaps a null field for a new empty list and stores it, so callers get a non-null list and
 * the same instance on later calls. The returned lists are the stored ones, so changes one caller
 * makes show up for every other reader.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;

import java.util.ArrayList;

public class HomeFeedResponse extends ApiResponse {

    /**
     * Posts, events, messages, ideas, suggestions and surveys all deserialize into Story objects;
     * only the JSON key tells them apart.
     */
    @SerializedName("posts")
    private ArrayList<Story> posts = new ArrayList<>();
    @SerializedName("events")
    private ArrayList<Story> events = new ArrayList<>();
    @SerializedName("messages")
    private ArrayList<Story> messages = new ArrayList<>();
    @SerializedName("ideas")
    private ArrayList<Story> ideas = new ArrayList<>();
    @SerializedName("suggestions")
    private ArrayList<Story> suggestions = new ArrayList<>();
    @SerializedName("surveys")
    private ArrayList<Story> surveys = new ArrayList<>();
    @SerializedName("documents")
    private ArrayList<Document> documents = new ArrayList<>();
    /**
     * members, skills and competences all hold Coworker entries; which list an entry lands in
     * depends only on its JSON key.
     */
    @SerializedName("members")
    private ArrayList<Coworker> members = new ArrayList<>();
    @SerializedName("skills")
    private ArrayList<Coworker> skills = new ArrayList<>();
    @SerializedName("competences")
    private ArrayList<Coworker> competences = new ArrayList<>();
    @SerializedName("groups")
    private ArrayList<CompanyArea> groups = new ArrayList<>();

    /**
     * Recreates the list when Gson has set the field to null, for example on a JSON null value;
     * the same guard repeats in each getter below.
     */
    public ArrayList<Coworker> getCompetences() {
        if (competences == null) {
            competences = new ArrayList<>();
        }

        return competences;
    }

    public ArrayList<Document> getDocuments() {
        if (documents == null) {
            documents = new ArrayList<>();
        }

        return documents;
    }

    public ArrayList<Story> getEvents() {
        if (events == null) {
            events = new ArrayList<>();
        }

        return events;
    }

    public ArrayList<CompanyArea> getGroups() {
        if (groups == null) {
            groups = new ArrayList<>();
        }

        return groups;
    }

    public ArrayList<Story> getIdeas() {
        if (ideas == null) {
            ideas = new ArrayList<>();
        }

        return ideas;
    }

    public ArrayList<Coworker> getMembers() {
        if (members == null) {
            members = new ArrayList<>();
        }

        return members;
    }

    public ArrayList<Story> getMessages() {
        if (messages == null) {
            messages = new ArrayList<>();
        }

        return messages;
    }

    public ArrayList<Story> getPosts() {
        if (posts == null) {
            posts = new ArrayList<>();
        }

        return posts;
    }

    public ArrayList<Coworker> getSkills() {
        if (skills == null) {
            skills = new ArrayList<>();
        }

        return skills;
    }

    public ArrayList<Story> getSuggestions() {
        if (suggestions == null) {
            suggestions = new ArrayList<>();
        }

        return suggestions;
    }

    public ArrayList<Story> getSurveys() {
        if (surveys == null) {
            surveys = new ArrayList<>();
        }

        return surveys;
    }
}
