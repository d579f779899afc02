/*
 * Row holder whose constructor has ButterKnife look up two plain views and a TextViewCF label in
 * the item view and store them in its public fields.
 */
package com.valtevel.woworker.ui.wall.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class MarkerHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.line_left)
    public View lineLeft;
    @BindView(R.id.line_right)
    public View lineRight;
    @BindView(butterknife.R.id.text)
    public TextViewCF text;

    public MarkerHolder(View itemView)
    {
        super(itemView);
        // The three fields stay null until this call, which throws if any of their ids is missing
        // from itemView.
        ButterKnife.bind(this, itemView);
    }
}
