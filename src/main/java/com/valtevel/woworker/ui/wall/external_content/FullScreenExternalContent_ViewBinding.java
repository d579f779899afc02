/*
 * Binds the three required views of FullScreenExternalContent by id and clears them on unbind. The
 * one-argument constructor searches the activity's whole decor view. Utils.findRequiredViewAsType
 * fails when a view is missing or has the wrong type.
 */
package com.valtevel.woworker.ui.wall.external_content;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class FullScreenExternalContent_ViewBinding implements Unbinder {
  private FullScreenExternalContent target;

  public FullScreenExternalContent_ViewBinding(FullScreenExternalContent target) {
    this(target, target.getWindow().getDecorView());
  }

  public FullScreenExternalContent_ViewBinding(FullScreenExternalContent target, View source) {
    this.target = target;

    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", RelativeLayout.class);
    target.fullscreen = Utils.findRequiredViewAsType(source, R.id.fullscreen, "field 'fullscreen'", LinearLayout.class);
    target.fullscreenImg = Utils.findRequiredViewAsType(source, R.id.fullscreen_img, "field 'fullscreenImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    FullScreenExternalContent target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.layoutContainer = null;
    target.fullscreen = null;
    target.fullscreenImg = null;
  }
}
