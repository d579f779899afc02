/*
 * Assigns the three views of a FollowProfileView holder by id and nulls them again on unbind; each
 * binding can be unbound only once.
 */
package com.valtevel.woworker.customviews;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class FollowProfileView$AppViewHolder_ViewBinding implements Unbinder {
  private FollowProfileView.AppViewHolder target;

  public FollowProfileView$AppViewHolder_ViewBinding(FollowProfileView.AppViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // the quoted field name appears in that message.
    target.layoutBorder = Utils.findRequiredViewAsType(source, R.id.follow_me, "field 'layoutBorder'", RelativeLayout.class);
    target.layoutBackground = Utils.findRequiredViewAsType(source, R.id.button_follow, "field 'layoutBackground'", RelativeLayout.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label_follow, "field 'label'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    FollowProfileView.AppViewHolder target = this.target;
    // target is nulled just below, so a second unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBorder = null;
    target.layoutBackground = null;
    target.label = null;
  }
}
