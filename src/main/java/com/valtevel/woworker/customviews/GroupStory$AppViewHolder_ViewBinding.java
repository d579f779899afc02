/*
 * Assigns the icon, name and lock views of a GroupStory holder by id and nulls them again on
 * unbind.
 */
package com.valtevel.woworker.customviews;

import android.view.View;
import android.widget.ImageView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupStory$AppViewHolder_ViewBinding implements Unbinder {
  private GroupStory.AppViewHolder target;

  public GroupStory$AppViewHolder_ViewBinding(GroupStory.AppViewHolder target, View source) {
    this.target = target;

    // The icon id is taken from butterknife.R, while name and lock use the app's R class.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.name, "field 'name'", TextViewCF.class);
    target.lock = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.lock, "field 'lock'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupStory.AppViewHolder target = this.target;
    // target is nulled below, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.lock = null;
  }
}
