/*
 * Binds the name, image and remove views of CoworkerGroupView.ViewHolder by resource id. Each
 * lookup throws if its view is missing or has another type. unbind sets those fields and target to
 * null, so a second unbind throws IllegalStateException.
 */
package com.valtevel.woworker.customviews;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CoworkerGroupView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set to null by unbind.
   */
  private CoworkerGroupView.ViewHolder target;

  public CoworkerGroupView$ViewHolder_ViewBinding(CoworkerGroupView.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextViewCF.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoworkerGroupView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.image = null;
    target.remove = null;
  }
}
