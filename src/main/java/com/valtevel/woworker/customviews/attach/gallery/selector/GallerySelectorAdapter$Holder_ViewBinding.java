/*
 * Binds one grid cell for GallerySelectorAdapter.Holder. The constructor looks up the overlay,
 * preview and label views by id inside source and stores them in the holder's fields, and unbind
 * clears them again. Holder's constructor reaches this through ButterKnife.bind once for each
 * inflated cell, so lookups are not repeated when a cell is reused.
 */
package com.valtevel.woworker.customviews.attach.gallery.selector;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.SquareImageView;

public class GallerySelectorAdapter$Holder_ViewBinding implements Unbinder {
  private GallerySelectorAdapter.Holder target;

  public GallerySelectorAdapter$Holder_ViewBinding(GallerySelectorAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; otherwise it fails with the
    // quoted field name in the message.
    target.frameSelected = Utils.findRequiredViewAsType(source, R.id.frame_selected, "field 'frameSelected'", FrameLayout.class);
    target.imageSelectedIcon = Utils.findRequiredViewAsType(source, R.id.image_selected_icon, "field 'imageSelectedIcon'", RelativeLayout.class);
    target.imageSelected = Utils.findRequiredViewAsType(source, R.id.image_selected, "field 'imageSelected'", ImageView.class);
    target.imagePreview = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'imagePreview'", SquareImageView.class);
    target.textPath = Utils.findRequiredViewAsType(source, R.id.text_path, "field 'textPath'", TextView.class);
  }

  @Override
  public void unbind() {
    GallerySelectorAdapter.Holder target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameSelected = null;
    target.imageSelectedIcon = null;
    target.imageSelected = null;
    target.imagePreview = null;
    target.textPath = null;
  }
}
