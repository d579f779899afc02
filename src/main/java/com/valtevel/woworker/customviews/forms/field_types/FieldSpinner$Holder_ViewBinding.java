/*
 * Binds a FieldSpinner$Holder's title, error text and Spinner to views found by id under source.
 * unbind sets them to null and may run once per binding.
 */
package com.valtevel.woworker.customviews.forms.field_types;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class FieldSpinner$Holder_ViewBinding implements Unbinder {
  private FieldSpinner$Holder target;

  public FieldSpinner$Holder_ViewBinding(FieldSpinner$Holder target, View source) {
    this.target = target;

    target.fieldTitle = Utils.findRequiredViewAsType(source, R.id.field_title, "field 'fieldTitle'", TextView.class);
    target.fieldError = Utils.findRequiredViewAsType(source, R.id.field_error, "field 'fieldError'", TextViewCF.class);
    // Throws, naming 'fieldSpinner', if the id is missing or the view is not a Spinner.
    target.fieldSpinner = Utils.findRequiredViewAsType(source, R.id.field_spinner, "field 'fieldSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    FieldSpinner$Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here the binding holds no holder, so a repeat call throws above.
    this.target = null;

    target.fieldTitle = null;
    target.fieldError = null;
    target.fieldSpinner = null;
  }
}
