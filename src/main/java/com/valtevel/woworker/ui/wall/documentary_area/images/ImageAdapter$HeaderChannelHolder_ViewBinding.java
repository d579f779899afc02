/*
 * ButterKnife binding for the header row. It assigns the icon background container, the category
 * icon, the category name view and the clickable container to HeaderChannelHolder, and unbind
 * releases all of them.
 */
package com.valtevel.woworker.ui.wall.documentary_area.images;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class ImageAdapter$HeaderChannelHolder_ViewBinding implements Unbinder {
    private ImageAdapter.HeaderChannelHolder target;

    public ImageAdapter$HeaderChannelHolder_ViewBinding(ImageAdapter.HeaderChannelHolder target, View view) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if any of these ids is absent from
        // item_publications or has another view type.
        target.layoutImage = Utils.findRequiredViewAsType(view, R.id.layout_image, "field 'layoutImage'", LinearLayout.class);
        target.icon = Utils.findRequiredViewAsType(view, R.id.imagecategory, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.namecategoty, "field 'name'", TextViewCF.class);
        target.layout = Utils.findRequiredViewAsType(view, R.id.layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ImageAdapter.HeaderChannelHolder target = this.target;
        // The target is nulled before its fields are cleared, so any repeated unbind is caught by
        // the check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutImage = null;
        target.icon = null;
        target.name = null;
        target.layout = null;
    }
}
