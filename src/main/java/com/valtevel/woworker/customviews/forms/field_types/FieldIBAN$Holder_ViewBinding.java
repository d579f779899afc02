/*
 * Looks up the four views of a FieldIBAN$Holder under source and stores them in the holder. unbind
 * reverses this. The edit field must be a MaskedEditText, not the plain EditTextCF the other text
 * holders use, so a layout sharing their field_edit_text id fails here.
 */
package com.valtevel.woworker.customviews.forms.field_types;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class FieldIBAN$Holder_ViewBinding implements Unbinder {
  private FieldIBAN$Holder target;

  public FieldIBAN$Holder_ViewBinding(FieldIBAN$Holder target, View source) {
    this.target = target;

    target.fieldTitle = Utils.findRequiredViewAsType(source, R.id.field_title, "field 'fieldTitle'", TextView.class);
    target.fieldError = Utils.findRequiredViewAsType(source, R.id.field_error, "field 'fieldError'", TextViewCF.class);
    // Throws if the view at field_edit_text is not a MaskedEditText, naming 'fieldEditText'.
    target.fieldEditText = Utils.findRequiredViewAsType(source, R.id.field_edit_text, "field 'fieldEditText'", MaskedEditText.class);
    target.showIban = Utils.findRequiredViewAsType(source, R.id.show_iban, "field 'showIban'", ImageView.class);
  }

  @Override
  public void unbind() {
    FieldIBAN$Holder target = this.target;
    // A second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fieldTitle = null;
    target.fieldError = null;
    target.fieldEditText = null;
    target.showIban = null;
  }
}
