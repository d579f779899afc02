/*
 * ButterKnife binding that fills FormSectionView's sectionTitle and sectionContainer by id, and
 * clears them on unbind.
 */
package com.valtevel.woworker.customviews.forms;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class FormSectionView_ViewBinding implements Unbinder {
  private FormSectionView target;

  public FormSectionView_ViewBinding(FormSectionView target) {
    // Uses the view itself as the search root, so both ids must be among its own descendants.
    this(target, target);
  }

  public FormSectionView_ViewBinding(FormSectionView target, View source) {
    this.target = target;

    // Throws if an id is missing or the view has the wrong type, and names the field in the
    // message.
    target.sectionTitle = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'sectionTitle'", TextView.class);
    target.sectionContainer = Utils.findRequiredViewAsType(source, R.id.section_container, "field 'sectionContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FormSectionView target = this.target;
    // A second unbind fails here, because the first call nulled target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTitle = null;
    target.sectionContainer = null;
  }
}
