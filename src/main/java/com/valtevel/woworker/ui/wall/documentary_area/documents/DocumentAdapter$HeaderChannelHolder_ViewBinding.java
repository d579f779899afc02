/*
 * Fills the five view fields of the header holder from the inflated header row, and nulls them
 * again in unbind. Each lookup is required, so a missing id or a wrong view class throws in the
 * constructor. As in the row binding, unbind may run only once per instance.
 */
package com.valtevel.woworker.ui.wall.documentary_area.documents;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class DocumentAdapter$HeaderChannelHolder_ViewBinding implements Unbinder {

    private DocumentAdapter.HeaderChannelHolder target;

    public DocumentAdapter$HeaderChannelHolder_ViewBinding(DocumentAdapter.HeaderChannelHolder target, View source) {
        this.target = target;

        target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", LinearLayout.class);
        // The icon and name fields are filled from the ids imagecategory and namecategoty, the
        // same ids the holder's @BindView annotations use.
        target.icon = Utils.findRequiredViewAsType(source, R.id.imagecategory, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.namecategoty, "field 'name'", TextViewCF.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.provaiderIcon = Utils.findRequiredViewAsType(source, R.id.provaider_icon, "field 'provaiderIcon'", ImageView.class);

    }

    @Override
    public void unbind() {
        DocumentAdapter.HeaderChannelHolder target = this.target;
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the target first makes any later unbind call throw.
        this.target = null;

        target.layoutImage = null;
        target.icon = null;
        target.name = null;
        target.layout = null;
        target.provaiderIcon = null;
    }
}
