/*
 * Connects the title, row container and add button of `GenericSectionView` to their ids in the
 * given source, and clears all three on `unbind`.
 */
package com.valtevel.woworker.customviews.forms.generic_form;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class GenericSectionView_ViewBinding implements Unbinder {
  private GenericSectionView target;

  public GenericSectionView_ViewBinding(GenericSectionView target) {
    this(target, target);
  }

  public GenericSectionView_ViewBinding(GenericSectionView target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has the wrong type, so the layout must contain
    // all three ids.
    target.sectionTitle = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'sectionTitle'", TextView.class);
    target.sectionContainer = Utils.findRequiredViewAsType(source, R.id.section_container, "field 'sectionContainer'", LinearLayout.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.add_button, "field 'addButton'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericSectionView target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTitle = null;
    target.sectionContainer = null;
    target.addButton = null;
  }
}
