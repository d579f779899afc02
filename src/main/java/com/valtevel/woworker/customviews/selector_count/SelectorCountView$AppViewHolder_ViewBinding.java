/*
 * Binds the counter holder's three TextViews from a source view and clears them later, and each
 * binding may be unbound only once.
 */
package com.valtevel.woworker.customviews.selector_count;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class SelectorCountView$AppViewHolder_ViewBinding implements Unbinder {
  private SelectorCountView$AppViewHolder target;

  /**
   * Each lookup throws if its id is missing from source or the view found is not a TextView, so
   * the layout must contain all three.
   */
  public SelectorCountView$AppViewHolder_ViewBinding(SelectorCountView$AppViewHolder target, View source) {
    this.target = target;

    target.buttonLess = Utils.findRequiredViewAsType(source, R.id.button_less, "field 'buttonLess'", TextView.class);
    target.buttonAdd = Utils.findRequiredViewAsType(source, R.id.button_add, "field 'buttonAdd'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectorCountView$AppViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a double cleanup does not pass
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonLess = null;
    target.buttonAdd = null;
    target.text = null;
  }
}
