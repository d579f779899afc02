/*
 * ButterKnife binding that finds three ids in a source view and assigns them to EmptyView's
 * fields. It throws if any view is missing or has the wrong type, and unbind clears the fields
 * again.
 */
package com.valtevel.woworker.customviews.empty_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class EmptyView_ViewBinding implements Unbinder {
  private EmptyView target;

  public EmptyView_ViewBinding(EmptyView target) {
    // Uses the view itself as the source, so the ids are looked up inside EmptyView's own
    // hierarchy.
    this(target, target);
  }

  public EmptyView_ViewBinding(EmptyView target, View source) {
    this.target = target;

    target.lyRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'lyRoot'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon_empty, "field 'ivIcon'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyView target = this.target;
    // unbind may run only once. The target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyRoot = null;
    target.ivIcon = null;
    target.tvText = null;
  }
}
