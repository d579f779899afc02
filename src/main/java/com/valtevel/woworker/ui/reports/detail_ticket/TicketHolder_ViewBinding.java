/*
 * Fills each TicketHolder field from its id under the row view and clears all of them on unbind. A
 * second call to unbind throws.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.TextViewEllipsable;

public class TicketHolder_ViewBinding implements Unbinder {
    private TicketHolder target;

    public TicketHolder_ViewBinding( TicketHolder target, View source ) {
        this.target = target;

        // Each lookup requires the id to exist under the source view with the expected type, or
        // the binding fails. The quoted field name appears in that error message.
        target.cellContainer = Utils.findRequiredViewAsType( source, R.id.cell_container, "field 'cellContainer'", RelativeLayout.class );
        target.ivStatus = Utils.findRequiredViewAsType( source, R.id.status, "field 'ivStatus'", ImageView.class );
        target.tvTypeTicket = Utils.findRequiredViewAsType( source, R.id.type_ticket, "field 'tvTypeTicket'", TextView.class );
        target.tvUsername = Utils.findRequiredViewAsType( source, R.id.username, "field 'tvUsername'", TextView.class );
        target.tvStatusText = Utils.findRequiredViewAsType( source, R.id.status_text, "field 'tvStatusText'", TextView.class );
        // This view is typed TextViewEllipsable, so the layout must declare that class for the
        // last_message id.
        target.tvLastMessage = Utils.findRequiredViewAsType( source, R.id.last_message, "field 'tvLastMessage'", TextViewEllipsable.class );
        target.tvDateLastMessage = Utils.findRequiredViewAsType( source, R.id.date_last_message, "field 'tvDateLastMessage'", TextView.class );
        // The imagesLayout id fills the field named layoutImages.
        target.layoutImages = Utils.findRequiredViewAsType( source, R.id.imagesLayout, "field 'layoutImages'", RelativeLayout.class );
        target.documentsInfoTitle = Utils.findRequiredViewAsType( source, R.id.documents_info_title, "field 'documentsInfoTitle'", TextViewCF.class );
        target.documentsInfoLayout = Utils.findRequiredViewAsType( source, R.id.documents_info_layout, "field 'documentsInfoLayout'", LinearLayout.class );
        target.documentsUserTitle = Utils.findRequiredViewAsType( source, R.id.documents_user_title, "field 'documentsUserTitle'", TextViewCF.class );
        target.documentsUserLayout = Utils.findRequiredViewAsType( source, R.id.documents_user_layout, "field 'documentsUserLayout'", LinearLayout.class );
    }

    @Override
    public void unbind() {
        TicketHolder target = this.target;
        // Once target is null, a repeat unbind throws instead of running again.
        if( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        // Only the bound views are cleared. rootView is final, is not set here, and stays as it
        // was.
        target.cellContainer = null;
        target.ivStatus = null;
        target.tvTypeTicket = null;
        target.tvUsername = null;
        target.tvStatusText = null;
        target.tvLastMessage = null;
        target.tvDateLastMessage = null;
        target.layoutImages = null;
        target.documentsInfoTitle = null;
        target.documentsInfoLayout = null;
        target.documentsUserTitle = null;
        target.documentsUserLayout = null;
    }
}
