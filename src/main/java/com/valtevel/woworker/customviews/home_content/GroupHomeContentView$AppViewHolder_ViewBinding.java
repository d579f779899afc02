/*
 * Looks up the group row holder's icon and visibility switch by id and assigns them to the holder.
 * unbind nulls both. After the first unbind, target is null, so a second call throws
 * IllegalStateException.
 */
package com.valtevel.woworker.customviews.home_content;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GroupHomeContentView$AppViewHolder_ViewBinding implements Unbinder {
  private GroupHomeContentView.AppViewHolder target;

  public GroupHomeContentView$AppViewHolder_ViewBinding(GroupHomeContentView.AppViewHolder target,
      View source) {
    this.target = target;

    // The icon id is resolved through butterknife.R, and the switch id through the app's R. Each
    // matches the id used in the holder's annotations.
    target.ivGroupIcon = Utils.findRequiredViewAsType(source, R.id.icon_group, "field 'ivGroupIcon'", ImageView.class);
    target.groupVisible = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.group_visible, "field 'groupVisible'", Switch.class);
  }

  @Override
  public void unbind() {
    GroupHomeContentView.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGroupIcon = null;
    target.groupVisible = null;
  }
}
