/*
 * Assigns the one SwitchCF of a FieldSwitch$Holder from source and clears it in unbind. Unlike the
 * other holders there is no title or error view, so only field_switch must exist.
 */
package com.valtevel.woworker.customviews.forms.field_types;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.SwitchCF;

public class FieldSwitch$Holder_ViewBinding implements Unbinder {
  private FieldSwitch$Holder target;

  public FieldSwitch$Holder_ViewBinding(FieldSwitch$Holder target, View source) {
    this.target = target;

    // Throws, naming 'fieldSwitch', if the view is missing or not a SwitchCF.
    target.fieldSwitch = Utils.findRequiredViewAsType(source, R.id.field_switch, "field 'fieldSwitch'", SwitchCF.class);
  }

  @Override
  public void unbind() {
    FieldSwitch$Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fieldSwitch = null;
  }
}
