/*
 * ButterKnife binding for the gallery cell. It finds the image, title and container views in the
 * inflated row and assigns them to the AppViewHolder fields, and unbind later clears them.
 */
package com.valtevel.woworker.ui.wall.documentary_area.images;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class ImageAdapter$AppViewHolder_ViewBinding implements Unbinder {
    private ImageAdapter.AppViewHolder target;

    public ImageAdapter$AppViewHolder_ViewBinding(ImageAdapter.AppViewHolder target, View view) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and the quoted field name goes into the error message.
        target.image = Utils.findRequiredViewAsType(view, R.id.image_one, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(view, butterknife.R.id.title, "field 'title'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(view, R.id.layout, "field 'layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ImageAdapter.AppViewHolder target = this.target;
        // The target is cleared on the first unbind, so a second call fails here instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.title = null;
        target.layout = null;
    }
}
