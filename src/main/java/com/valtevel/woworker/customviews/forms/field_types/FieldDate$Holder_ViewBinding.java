/*
 * Connects a FieldDate$Holder to the views under one root view and later releases them. The
 * constructor assigns each holder field from its id under source. unbind drops those references
 * and may run only once per binding.
 */
package com.valtevel.woworker.customviews.forms.field_types;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class FieldDate$Holder_ViewBinding implements Unbinder {
  private FieldDate$Holder target;

  public FieldDate$Holder_ViewBinding(FieldDate$Holder target, View source) {
    this.target = target;

    // Throws, naming 'fieldTitle', if source lacks this id or the view is not a TextView, so a
    // mismatched layout fails here.
    target.fieldTitle = Utils.findRequiredViewAsType(source, R.id.field_title, "field 'fieldTitle'", TextView.class);
    target.fieldError = Utils.findRequiredViewAsType(source, R.id.field_error, "field 'fieldError'", TextViewCF.class);
    target.buttonDate = Utils.findRequiredViewAsType(source, R.id.button_date, "field 'buttonDate'", LinearLayout.class);
    target.fieldDate = Utils.findRequiredViewAsType(source, R.id.field_date, "field 'fieldDate'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    FieldDate$Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind hit the check above and throw.
    this.target = null;

    target.fieldTitle = null;
    target.fieldError = null;
    target.buttonDate = null;
    target.fieldDate = null;
  }
}
