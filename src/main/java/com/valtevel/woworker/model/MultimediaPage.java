/*
 * Holds one page of multimedia items from a paged response, together with the page number and the
 * total page count. Both counters default to 0 when the response omits them.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Multimedia;
import com.valtevel.woworker.data.ApiResponse;

import java.util.ArrayList;

/**
 * The item list starts empty, but a JSON null would replace it, and getMultimediaContent does not
 * guard against that.
 */
public class MultimediaPage extends ApiResponse {

    @SerializedName("total_pages")
    private int totalPages = 0;

    @SerializedName("page")
    private int page = 0;

    @SerializedName("multimedia_content")
    private ArrayList<Multimedia> multimediaContent = new ArrayList<>();

    public ArrayList<Multimedia> getMultimediaContent() {
        return multimediaContent;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPages() {
        return totalPages;
    }

}
