/*
 * Binds the views of one document row holder to its fields by looking each view up in the inflated
 * row, and clears those fields again in unbind. The constructor must run on the row view before
 * any of the holder's fields are read. Every lookup is required, so a row layout missing one of
 * these ids fails here instead of leaving a field null. unbind works once; a second call finds the
 * target already cleared and throws.
 */
package com.valtevel.woworker.ui.wall.documentary_area.documents;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

public class DocumentAdapter$AppViewHolder_ViewBinding implements Unbinder {

    /**
     * The holder whose fields were filled; it is set back to null in unbind, which marks the
     * bindings as cleared.
     */
    private DocumentAdapter.AppViewHolder target;

    public DocumentAdapter$AppViewHolder_ViewBinding(DocumentAdapter.AppViewHolder target, View source) {

        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextViewCF.class);
        target.size = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.size, "field 'size'", TextViewCF.class);
        target.date = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.date, "field 'date'", TextViewCF.class);
        target.nameUser = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.name_user, "field 'nameUser'", TextViewCF.class);
        target.textOpen = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.text_open, "field 'textOpen'", TextViewCF.class);
        target.iconDowndload = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.icon_downdload, "field 'iconDowndload'", ImageView.class);
        target.iconShare = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.icon_share, "field 'iconShare'", ImageView.class);
        target.iconEmail = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.icon_email, "field 'iconEmail'", ImageView.class);
        target.iconDelete = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.icon_delete, "field 'iconDelete'", ImageView.class);
        target.layoutOptions = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.layout_options, "field 'layoutOptions'", LinearLayout.class);
        target.layoutOptionsContainer = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.layout_options_container, "field 'layoutOptionsContainer'", LinearLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.layout, "field 'layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {

        DocumentAdapter.AppViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before its fields are nulled, so a repeated unbind hits the null
        // check above and throws instead of running twice.
        this.target = null;

        target.icon = null;
        target.title = null;
        target.size = null;
        target.date = null;
        target.nameUser = null;
        target.textOpen = null;
        target.iconDowndload = null;
        target.iconShare = null;
        target.iconEmail = null;
        target.iconDelete = null;
        target.layoutOptions = null;
        target.layoutOptionsContainer = null;
        target.layout = null;
    }


}
