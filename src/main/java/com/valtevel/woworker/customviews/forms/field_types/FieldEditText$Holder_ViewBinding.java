/*
 * Fills a FieldEditText$Holder from the views found by id under one root view and clears them
 * again in unbind. A binding is single-use: after unbind it keeps no holder.
 */
package com.valtevel.woworker.customviews.forms.field_types;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.customviews.TextViewCF;

public class FieldEditText$Holder_ViewBinding implements Unbinder {
  private FieldEditText$Holder target;

  public FieldEditText$Holder_ViewBinding(FieldEditText$Holder target, View source) {
    this.target = target;

    target.fieldTitle = Utils.findRequiredViewAsType(source, R.id.field_title, "field 'fieldTitle'", TextView.class);
    target.fieldError = Utils.findRequiredViewAsType(source, R.id.field_error, "field 'fieldError'", TextViewCF.class);
    // Throws, naming 'fieldEditText', if the id is missing or the view is not an EditTextCF.
    target.fieldEditText = Utils.findRequiredViewAsType(source, R.id.field_edit_text, "field 'fieldEditText'", EditTextCF.class);
  }

  @Override
  public void unbind() {
    FieldEditText$Holder target = this.target;
    // Guards against a double unbind, which would otherwise null an already-released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fieldTitle = null;
    target.fieldError = null;
    target.fieldEditText = null;
  }
}
