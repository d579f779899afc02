/*
 * RecyclerView holder for a vote row, binding a container layout and a ButtonViewCF from the row
 * view when constructed.
 */
package com.valtevel.woworker.ui.wall.detail_post;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.ButtonViewCF;

public class VoteHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.vote)
    ButtonViewCF vote;

    public VoteHolder(View itemView) {
        super(itemView);
        // Throws if the row lacks the container or vote id.
        ButterKnife.bind(this,itemView);
    }


}
