/*
 * Fills and later clears the three view fields of the top-level MarkerHolder using the item view
 * passed as source; it is the binding class that ButterKnife.bind uses for that holder.
 */
package com.valtevel.woworker.ui.wall.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class MarkerHolder_ViewBinding implements Unbinder {
  private MarkerHolder target;

  public MarkerHolder_ViewBinding(MarkerHolder target, View source) {
    this.target = target;

    // lineLeft and lineRight are only checked for presence, because they are plain View fields and
    // need no cast.
    target.lineLeft = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft'");
    target.lineRight = Utils.findRequiredView(source, R.id.line_right, "field 'lineRight'");
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    MarkerHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineLeft = null;
    target.lineRight = null;
    target.text = null;
  }
}
