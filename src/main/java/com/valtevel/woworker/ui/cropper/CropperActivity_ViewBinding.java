/*
 * Wires each view field of a CropperActivity to the view with the matching id inside a source
 * view, and clears those fields again on unbind. Binding must finish before the activity uses the
 * fields; after unbind they are null.
 */
package com.valtevel.woworker.ui.cropper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.touch_image.TouchImageView;

public class CropperActivity_ViewBinding implements Unbinder {
    private CropperActivity target;

    public CropperActivity_ViewBinding(CropperActivity target) {
        // With no source given, the search covers the activity's whole window through its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public CropperActivity_ViewBinding(CropperActivity target, View source) {
        this.target = target;


        // Each lookup fails with an error naming the field if the id is absent or the view has
        // another type, so a layout change shows up at bind time.
        target.cropperContainer = Utils.findRequiredViewAsType(source, R.id.cropper_container, "field 'cropperContainer'", RelativeLayout.class);
        target.cropper = Utils.findRequiredViewAsType(source, R.id.cropper, "field 'cropper'", RelativeLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", TouchImageView.class);
        target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", ImageView.class);
        target.cropperGuides = Utils.findRequiredViewAsType(source, R.id.cropper_guides, "field 'cropperGuides'", FrameLayout.class);
        target.scrollFrames = Utils.findRequiredViewAsType(source, R.id.scroll_frames, "field 'scrollFrames'", HorizontalScrollView.class);
        target.containerFrames = Utils.findRequiredViewAsType(source, R.id.container_frames, "field 'containerFrames'", LinearLayout.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    }

    @Override
    public void unbind() {
        CropperActivity target = this.target;
        // A second unbind throws, since the target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cropperContainer = null;
        target.cropper = null;
        target.image = null;
        target.frame = null;
        target.cropperGuides = null;
        target.scrollFrames = null;
        target.containerFrames = null;
        target.error = null;
    }
}
