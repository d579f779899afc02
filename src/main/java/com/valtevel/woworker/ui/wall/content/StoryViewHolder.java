package com.valtevel.woworker.ui.wall.content;

import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.ui.wall.content.adapters.StoriesAdapterRecycler;

/**
 * Tag of a post's row view: the row's views and the post it shows now.
 */
public class StoryViewHolder {

    private StoriesAdapterRecycler.AppViewHolder binding;
    private Story story;

    public void setHolder(StoriesAdapterRecycler.AppViewHolder binding) {
        this.binding = binding;
    }

    public StoriesAdapterRecycler.AppViewHolder getBinding() {
        return binding;
    }

    public void setStory(Story story) {
        this.story = story;
    }

    public Story getStory() {
        return story;
    }
}
