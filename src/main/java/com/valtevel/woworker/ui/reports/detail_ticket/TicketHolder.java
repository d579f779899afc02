/*
 * Row holder for a ticket cell. It exposes public views for status, type, user, status text, last
 * message and its date, images, and two titled document sections, all bound by ButterKnife from
 * the row view. It keeps the row view itself so a tag can be set on it.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.TextViewEllipsable;

public class TicketHolder extends RecyclerView.ViewHolder {

    /**
     * Kept as its own field so setTag can reach the row view.
     */
    public final View rootView;

    public void setTag(Object tag){
        // The tag goes on the whole row view, not on one of the child views.
        rootView.setTag(tag);
    }

    @BindView( R.id.cell_container )
    public RelativeLayout cellContainer;
    @BindView( R.id.status )
    public ImageView ivStatus;
    @BindView( R.id.type_ticket )
    public TextView tvTypeTicket;
    @BindView( R.id.username )
    public TextView tvUsername;
    @BindView( R.id.status_text )
    public TextView tvStatusText;
    @BindView( R.id.last_message )
    public TextViewEllipsable tvLastMessage;
    @BindView( R.id.date_last_message )
    public TextView tvDateLastMessage;
    @BindView( R.id.imagesLayout )
    public RelativeLayout layoutImages;
    @BindView( R.id.documents_info_title )
    public TextViewCF documentsInfoTitle;
    @BindView( R.id.documents_info_layout )
    public LinearLayout documentsInfoLayout;
    //Doc user
    @BindView( R.id.documents_user_title )
    public TextViewCF documentsUserTitle;
    @BindView( R.id.documents_user_layout )
    public LinearLayout documentsUserLayout;

    public TicketHolder( View itemView )
    {
        super( itemView );
        rootView = itemView;
        // rootView is assigned before binding, and both happen in the constructor.
        ButterKnife.bind( this, itemView );
    }
}
