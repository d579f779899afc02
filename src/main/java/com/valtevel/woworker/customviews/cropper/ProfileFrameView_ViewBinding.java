/*
 * Finds the background panel, label and image of ProfileFrameView by id and assigns them to its
 * fields, and releases them in unbind.
 */
package com.valtevel.woworker.customviews.cropper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class ProfileFrameView_ViewBinding implements Unbinder {
  private ProfileFrameView target;

  public ProfileFrameView_ViewBinding(ProfileFrameView target) {
    // The one-argument form treats the target view as the root to search, as
    // ButterKnife.bind(view) requires.
    this(target, target);
  }

  public ProfileFrameView_ViewBinding(ProfileFrameView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the stated class.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    target.frameText = Utils.findRequiredViewAsType(source, R.id.frame_text, "field 'frameText'", TextView.class);
    target.frameImage = Utils.findRequiredViewAsType(source, R.id.frame_image, "field 'frameImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileFrameView target = this.target;
    // Unbinding twice is an error, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.frameText = null;
    target.frameImage = null;
  }
}
