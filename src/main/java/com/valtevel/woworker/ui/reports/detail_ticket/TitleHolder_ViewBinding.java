/*
 * Fills the five TitleHolder fields from their ids under the row view and clears them on unbind. A
 * second call to unbind throws.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class TitleHolder_ViewBinding implements Unbinder {
    private TitleHolder target;

    public TitleHolder_ViewBinding( TitleHolder target, View source ) {
        this.target = target;

        // Each lookup fails if the id is missing or has the wrong type. The quoted field name is
        // used in that error message.
        target.empty = Utils.findRequiredViewAsType( source, R.id.empty, "field 'empty'", TextViewCF.class );
        target.titleMessage = Utils.findRequiredViewAsType( source, R.id.title_message, "field 'titleMessage'", TextViewCF.class );
        target.spinnerContainer = Utils.findRequiredViewAsType( source, R.id.spinner_container, "field 'spinnerContainer'", LinearLayout.class );
        target.spinner = Utils.findRequiredViewAsType( source, R.id.spinner, "field 'spinner'", Spinner.class );
        // The last_message id must be an ImageView in this row's layout.
        target.lastMessage = Utils.findRequiredViewAsType( source, R.id.last_message, "field 'lastMessage'", ImageView.class );
    }

    @Override
    public void unbind() {
        TitleHolder target = this.target;
        // A repeat unbind throws because target has already been cleared.
        if( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        // All five fields are nulled so the holder drops its references to the row views.
        target.empty = null;
        target.titleMessage = null;
        target.spinnerContainer = null;
        target.spinner = null;
        target.lastMessage = null;
    }
}
