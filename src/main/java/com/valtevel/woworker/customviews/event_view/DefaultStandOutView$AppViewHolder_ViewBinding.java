/*
 * Binds the background, icon and text views of the stand-out layout into the holder's fields, and
 * clears them again on unbind. A second unbind call throws because the target has already been
 * cleared.
 */
package com.valtevel.woworker.customviews.event_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class DefaultStandOutView$AppViewHolder_ViewBinding implements Unbinder {
  private DefaultStandOutView.AppViewHolder target;

  public DefaultStandOutView$AppViewHolder_ViewBinding(DefaultStandOutView.AppViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type.
    target.llBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'llBackground'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.img_calendar, "field 'ivIcon'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.date, "field 'tvText'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    DefaultStandOutView.AppViewHolder target = this.target;
    // Unbinding is one-shot: the target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBackground = null;
    target.ivIcon = null;
    target.tvText = null;
  }
}
