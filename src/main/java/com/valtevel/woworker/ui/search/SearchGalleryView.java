/*
 * A RecyclerView that lays out the given files in a three-column grid through
 * SearchGalleryAdapter. Its context must be a GeneralSearchActivity, since both this view and the
 * adapter cast it.
 */
package com.valtevel.woworker.ui.search;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.MultimediaFile;

import java.util.ArrayList;

public class SearchGalleryView extends RecyclerView {

    private GeneralSearchActivity activity;

    private SearchGalleryAdapter adapter;

    public SearchGalleryView(Context context, ArrayList<MultimediaFile> files) {
        super(context);

        this.activity = (GeneralSearchActivity)context;

        setupGallery(files);
    }

    private void setupGallery(ArrayList<MultimediaFile> files) {

        // Three spans match the screen-width-divided-by-three cell size in SearchGalleryAdapter.
        GridLayoutManager layoutManager = new GridLayoutManager(activity,3);
        setLayoutManager(layoutManager);

        adapter = new SearchGalleryAdapter(activity, files);
        setAdapter(adapter);
    }
}
