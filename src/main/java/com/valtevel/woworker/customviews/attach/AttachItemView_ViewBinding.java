/*
 * ButterKnife binding for AttachItemView: the constructor looks up four required child views in
 * source by id and assigns them to the target's package-private fields, and unbind clears them
 * again. findRequiredViewAsType fails when an id is absent or the view has another type, and the
 * quoted field description goes into that failure message.
 */
package com.valtevel.woworker.customviews.attach;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class AttachItemView_ViewBinding implements Unbinder {
    private AttachItemView target;

    /**
     * The one-argument form searches the target itself, which fits AttachItemView inflating its
     * layout into itself.
     */
    public AttachItemView_ViewBinding(AttachItemView target) {
        this(target, target);
    }

    public AttachItemView_ViewBinding(AttachItemView target, View source) {
        this.target = target;

        target.layoutAttachItem = Utils.findRequiredViewAsType(source, R.id.layout_attach_item, "field 'layoutAttachItem'", LinearLayout.class);
        target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", LinearLayout.class);
        target.imageOption = Utils.findRequiredViewAsType(source, R.id.image_option, "field 'imageOption'", ImageView.class);
        target.textOption = Utils.findRequiredViewAsType(source, R.id.text_option, "field 'textOption'", TextView.class);
    }

    @Override
    public void unbind() {
        AttachItemView target = this.target;
        // unbind works only once, because target is nulled here and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutAttachItem = null;
        target.layoutImage = null;
        target.imageOption = null;
        target.textOption = null;

    }
}
