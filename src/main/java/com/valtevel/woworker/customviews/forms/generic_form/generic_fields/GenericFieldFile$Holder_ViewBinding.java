/*
 * Copies the three view references of GenericFieldFile.Holder out of a source view and nulls them
 * in unbind. findRequiredViewAsType throws if file_icon, file_name or file_delete is missing or
 * has another type.
 */
package com.valtevel.woworker.customviews.forms.generic_form.generic_fields;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class GenericFieldFile$Holder_ViewBinding implements Unbinder {
  private GenericFieldFile.Holder target;

  public GenericFieldFile$Holder_ViewBinding(GenericFieldFile.Holder target, View source) {
    this.target = target;

    target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.fileDelete = Utils.findRequiredViewAsType(source, R.id.file_delete, "field 'fileDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    GenericFieldFile.Holder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileIcon = null;
    target.fileName = null;
    target.fileDelete = null;
  }
}
