/*
 * Assigns each MessageHolder field from its id under the row view and clears them all on unbind. A
 * second call to unbind throws.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class MessageHolder_ViewBinding implements Unbinder {
    private MessageHolder target;

    public MessageHolder_ViewBinding( MessageHolder target, View source ) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or has the wrong view type. The
        // quoted field name is used in that error message.
        target.container = Utils.findRequiredViewAsType( source, R.id.container, "field 'container'", LinearLayout.class );
        target.itemLayout = Utils.findRequiredViewAsType( source, R.id.itemLayout, "field 'itemLayout'", LinearLayout.class );
        target.userName = Utils.findRequiredViewAsType( source, R.id.userName, "field 'userName'", TextViewCF.class );
        target.date = Utils.findRequiredViewAsType( source, R.id.date, "field 'date'", TextViewCF.class );
        target.userImage = Utils.findRequiredViewAsType( source, R.id.userImage, "field 'userImage'", ImageView.class );
        // The statusImage id fills the reactionImage field, so the id and the field name differ
        // here.
        target.reactionImage = Utils.findRequiredViewAsType( source, R.id.statusImage, "field 'reactionImage'", ImageView.class );
        target.imagesLayout = Utils.findRequiredViewAsType( source, R.id.imagesLayout, "field 'imagesLayout'", RelativeLayout.class );
        target.body = Utils.findRequiredViewAsType( source, R.id.body, "field 'body'", TextViewCF.class );
        target.answer = Utils.findRequiredViewAsType( source, R.id.answer, "field 'answer'", TextViewCF.class );
    }

    @Override
    public void unbind() {
        MessageHolder target = this.target;
        // Once target has been nulled, a repeat unbind throws an IllegalStateException.
        if( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        // Every bound field is nulled so the holder no longer keeps its row views after unbinding.
        target.container = null;
        target.itemLayout = null;
        target.userName = null;
        target.date = null;
        target.userImage = null;
        target.reactionImage = null;
        target.imagesLayout = null;
        target.body = null;
        target.answer = null;
    }
}
