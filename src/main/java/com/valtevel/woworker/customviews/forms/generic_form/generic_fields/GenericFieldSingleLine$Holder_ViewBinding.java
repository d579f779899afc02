/*
 * Binds the two views of the single-line field's holder, an EditTextCF and a delete icon, and
 * releases them again. Each one is looked up as a required view of its exact type. unbind nulls
 * both and throws if the bindings were already cleared.
 */
package com.valtevel.woworker.customviews.forms.generic_form.generic_fields;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.EditTextCF;

public class GenericFieldSingleLine$Holder_ViewBinding implements Unbinder {
  private GenericFieldSingleLine.Holder target;

  /**
   * A view with a missing id, or one that is not an EditTextCF or ImageView, makes its lookup fail
   * during construction. The quoted name appears in that error.
   */
  public GenericFieldSingleLine$Holder_ViewBinding(GenericFieldSingleLine.Holder target,
      View source) {
    this.target = target;

    target.fieldEditText = Utils.findRequiredViewAsType(source, R.id.field_edit_text, "field 'fieldEditText'", EditTextCF.class);
    target.iconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete, "field 'iconDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    GenericFieldSingleLine.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fieldEditText = null;
    target.iconDelete = null;
  }
}
