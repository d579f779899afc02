/*
 * Fills the two view fields of a GalleryPickerAdapter.Holder by ID and clears them again on
 * unbind.
 */
package com.valtevel.woworker.customviews.attach.gallery;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.SquareImageView;

public class GalleryPickerAdapter$Holder_ViewBinding implements Unbinder {

  private GalleryPickerAdapter.Holder target;

  /**
   * findRequiredViewAsType throws if the view is missing or has the wrong type. The quoted field
   * name is used in that error message.
   */
  public GalleryPickerAdapter$Holder_ViewBinding(GalleryPickerAdapter.Holder target, View source) {
    this.target = target;

    target.imagePreview =
        Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'imagePreview'",
            SquareImageView.class);
    target.textPath =
        Utils.findRequiredViewAsType(source, R.id.text_path, "field 'textPath'", TextView.class);
  }

  @Override public void unbind() {
    GalleryPickerAdapter.Holder target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePreview = null;
    target.textPath = null;
  }
}
