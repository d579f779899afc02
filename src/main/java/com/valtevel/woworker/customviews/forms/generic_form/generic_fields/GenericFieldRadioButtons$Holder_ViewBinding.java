/*
 * Binds the radio group of the radio-button field's holder and releases it. The group is a
 * required view found by id and type. unbind clears it once, and a second call throws
 * IllegalStateException.
 */
package com.valtevel.woworker.customviews.forms.generic_form.generic_fields;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class GenericFieldRadioButtons$Holder_ViewBinding implements Unbinder {
  private GenericFieldRadioButtons.Holder target;

  public GenericFieldRadioButtons$Holder_ViewBinding(GenericFieldRadioButtons.Holder target,
      View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    GenericFieldRadioButtons.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
  }
}
