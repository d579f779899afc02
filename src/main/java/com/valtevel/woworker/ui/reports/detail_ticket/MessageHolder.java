/*
 * Row holder for one message in the ticket list. ButterKnife fills its fields from the row view
 * when it is built: user name, date, avatar, a status image, an images area, the body and the
 * answer.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

class MessageHolder extends RecyclerView.ViewHolder
{
    @BindView( R.id.container )
    LinearLayout container;
    @BindView( R.id.itemLayout )
    LinearLayout itemLayout;
    @BindView( R.id.userName )
    TextViewCF userName;
    @BindView( R.id.date )
    TextViewCF date;
    @BindView( R.id.userImage )
    ImageView userImage;
    /**
     * The field is named reactionImage, but it is bound to the statusImage id.
     */
    @BindView( R.id.statusImage )
    ImageView reactionImage;
    @BindView( R.id.imagesLayout )
    RelativeLayout imagesLayout;
    @BindView( R.id.body )
    TextViewCF body;
    @BindView( R.id.answer )
    TextViewCF answer;

    public MessageHolder( View itemView )
    {
        super( itemView );
        // Binding happens in the constructor, so every field is set by the time the holder is
        // used.
        ButterKnife.bind( this, itemView );
    }
}
