/*
 * Holder for the title row of the ticket list. ButterKnife binds its empty-state text, a title, a
 * spinner inside its container, and an image from the row view.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

class TitleHolder extends RecyclerView.ViewHolder
{
    @BindView( R.id.empty )
    TextViewCF empty;
    @BindView( R.id.title_message )
    TextViewCF titleMessage;
    @BindView( R.id.spinner_container )
    LinearLayout spinnerContainer;
    @BindView( R.id.spinner )
    Spinner spinner;
    /**
     * Despite its name, lastMessage is bound as an ImageView.
     */
    @BindView( R.id.last_message )
    ImageView lastMessage;

    public TitleHolder( View itemView )
    {
        super( itemView );
        // Binding happens in the constructor, so every field is set once construction ends.
        ButterKnife.bind( this, itemView );
    }
}
