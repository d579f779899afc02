/*
 * Assigns the fragment's six view fields from the inflated layout and clears them again on unbind.
 * The constructor looks up each id in the source view, and ButterKnife's Utils requires the view
 * to exist with the given class, naming the field in its error. unbind nulls the fields and the
 * target reference, so a second call throws IllegalStateException.
 */
package com.valtevel.woworker.ui.external_content;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class ExternalContentWebviewFragment_ViewBinding implements Unbinder {
  private ExternalContentWebviewFragment target;

  public ExternalContentWebviewFragment_ViewBinding(ExternalContentWebviewFragment target, View source) {
    this.target = target;

    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.fullscreen = Utils.findRequiredViewAsType(source, R.id.fullscreen, "field 'fullscreen'", LinearLayout.class);
    target.fullscreenImg = Utils.findRequiredViewAsType(source, R.id.fullscreen_img, "field 'fullscreenImg'", ImageView.class);
    target.showBrowser = Utils.findRequiredViewAsType(source, R.id.show_browser, "field 'showBrowser'", LinearLayout.class);
    target.tvBrowser = Utils.findRequiredViewAsType(source, R.id.text_browser, "field 'tvBrowser'", TextView.class);
  }

  @Override
  public void unbind() {
    ExternalContentWebviewFragment target = this.target;
    // The target reference doubles as the bound flag, which guards against clearing the bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.progressBar = null;
    target.fullscreen = null;
    target.fullscreenImg = null;
    target.showBrowser = null;
    target.tvBrowser = null;
  }
}
