/*
 * Binds the two views of the multiline field's holder and releases them again. The constructor
 * looks up each required view by id and checks its type. unbind clears both references and can run
 * only once, since a second call throws.
 */
package com.valtevel.woworker.customviews.forms.generic_form.generic_fields;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class GenericFieldMultiline$Holder_ViewBinding implements Unbinder {
  private GenericFieldMultiline.Holder target;

  /**
   * Each lookup fails at once if the layout has no view with that id, or if the view has a
   * different class; the quoted text names the field in that error.
   */
  public GenericFieldMultiline$Holder_ViewBinding(GenericFieldMultiline.Holder target, View source) {
    this.target = target;

    target.fieldEditText = Utils.findRequiredViewAsType(source, R.id.field_edit_text, "field 'fieldEditText'", EditText.class);
    target.iconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete, "field 'iconDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    GenericFieldMultiline.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fieldEditText = null;
    target.iconDelete = null;
  }
}
