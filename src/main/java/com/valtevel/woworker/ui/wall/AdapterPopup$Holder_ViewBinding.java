/*
 * Fills the view fields of an AdapterPopup row Holder from its inflated row view, and clears them
 * again on unbind. The constructor looks up each view by resource id. A missing id, or a view of
 * the wrong type, throws with the field name in the message.
 */
package com.valtevel.woworker.ui.wall;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterPopup$Holder_ViewBinding implements Unbinder {
  private AdapterPopup.Holder target;

  public AdapterPopup$Holder_ViewBinding(AdapterPopup.Holder target, View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.circleImage = Utils.findRequiredViewAsType(source, R.id.logo_circle, "field 'circleImage'", CircleImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.logo, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.title, "field 'name'", TextViewCF.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterPopup.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.circleImage = null;
    target.image = null;
    target.name = null;
    target.check = null;
  }
}
