/*
 * Copies the three view references of GenericFieldDateTime.Holder out of a source view and nulls
 * them in unbind. The ids match GenericFieldDate because both inflate generic_field_date;
 * findRequiredViewAsType throws if an id is absent or of another type.
 */
package com.valtevel.woworker.customviews.forms.generic_form.generic_fields;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class GenericFieldDateTime$Holder_ViewBinding implements Unbinder {
  private GenericFieldDateTime.Holder target;

  public GenericFieldDateTime$Holder_ViewBinding(GenericFieldDateTime.Holder target, View source) {
    this.target = target;

    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.iconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete, "field 'iconDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    GenericFieldDateTime.Holder target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendar = null;
    target.date = null;
    target.iconDelete = null;
  }
}
