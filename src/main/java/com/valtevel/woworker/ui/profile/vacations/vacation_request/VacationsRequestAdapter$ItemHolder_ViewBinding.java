/*
 * Finds the item layout's three TextViews and its separator view by id and assigns them to the
 * ItemHolder's fields. A missing or wrongly typed view makes the constructor throw. unbind nulls
 * all four fields and drops target, so calling it a second time throws IllegalStateException.
 */
package com.valtevel.woworker.ui.profile.vacations.vacation_request;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class VacationsRequestAdapter$ItemHolder_ViewBinding implements Unbinder {
  private VacationsRequestAdapter.ItemHolder target;

  public VacationsRequestAdapter$ItemHolder_ViewBinding(VacationsRequestAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    // The separator is looked up as a plain View, so no type check applies to it.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  public void unbind() {
    VacationsRequestAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.separator = null;
    target.tvStatus = null;
    target.tvComment = null;
  }
}
