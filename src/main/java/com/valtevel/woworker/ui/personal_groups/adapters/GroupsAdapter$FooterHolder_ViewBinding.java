/*
 * Butter Knife binding that assigns the footer row's text view to FooterHolder.text, and clears
 * the field on unbind.
 */
package com.valtevel.woworker.ui.personal_groups.adapters;

import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

public class GroupsAdapter$FooterHolder_ViewBinding implements Unbinder {
  private GroupsAdapter.FooterHolder target;

  public GroupsAdapter$FooterHolder_ViewBinding(GroupsAdapter.FooterHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    GroupsAdapter.FooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
