/*
 * Connects `GenericContainerView.genericContainer` to the view with id `generic_container` inside
 * the given source, and clears it again on `unbind`.
 */
package com.valtevel.woworker.customviews.forms.generic_form;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class GenericContainerView_ViewBinding implements Unbinder {
  private GenericContainerView target;

  public GenericContainerView_ViewBinding(GenericContainerView target) {
    // Uses the target itself as the view to search.
    this(target, target);
  }

  public GenericContainerView_ViewBinding(GenericContainerView target, View source) {
    this.target = target;

    // ButterKnife throws here if the view is missing or is not a `LinearLayout`.
    target.genericContainer = Utils.findRequiredViewAsType(source, R.id.generic_container, "field 'genericContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GenericContainerView target = this.target;
    // A second `unbind` throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.genericContainer = null;
  }
}
