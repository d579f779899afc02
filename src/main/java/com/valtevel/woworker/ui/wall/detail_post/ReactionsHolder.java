/*
 * RecyclerView holder for a row with a reaction-count view, a title text, the view on the empty id
 * and a load-more text with its progress bar, all five bound when the holder is built.
 */
package com.valtevel.woworker.ui.wall.detail_post;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.CountReactionView;
import com.valtevel.woworker.customviews.TextViewCF;

public class ReactionsHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.countReactions)
    CountReactionView layoutCountReactions;
    @BindView(R.id.titleCommentsReactions)
    TextViewCF titleCommentsReactions;
    @BindView(R.id.empty)
    TextViewCF empty;
    @BindView(R.id.load_more)
    TextViewCF loadMore;
    @BindView(R.id.progress_load_more)
    ProgressBar progressLoadMore;

    public ReactionsHolder(View itemView) {
        super(itemView);
        // Throws if the row layout lacks any of the five ids.
        ButterKnife.bind(this,itemView);
    }

}
