/*
 * Butter Knife binding for GroupsAdapter.AppViewHolder. The constructor looks up each of the
 * holder's eight views in the inflated row by resource id and assigns it to its field, and unbind
 * sets those fields back to null.
 */
package com.valtevel.woworker.ui.personal_groups.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class GroupsAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private GroupsAdapter.AppViewHolder target;

  public GroupsAdapter$AppViewHolder_ViewBinding(GroupsAdapter.AppViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, so the item layout
    // must contain all eight ids.
    target.image = Utils.findRequiredViewAsType(source, R.id.imagegroup, "field 'image'", ImageView.class);
    target.recommended = Utils.findRequiredViewAsType(source, R.id.recommended, "field 'recommended'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.namegroup, "field 'name'", TextViewCF.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.dategroup, "field 'date'", TextViewCF.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count_msg, "field 'count'", TextViewCF.class);
    target.lastMessage = Utils.findRequiredViewAsType(source, R.id.lastMessage, "field 'lastMessage'", TextViewCF.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    target.userAvailability = Utils.findRequiredViewAsType(source, R.id.user_availability, "field 'userAvailability'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupsAdapter.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.recommended = null;
    target.name = null;
    target.date = null;
    target.count = null;
    target.lastMessage = null;
    target.layoutContainer = null;
    target.userAvailability = null;
  }
}
