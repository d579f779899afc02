/*
 * Binds a HeaderHolder's date field to the date TextViewCF of the header view and releases it on
 * unbind.
 */
package com.valtevel.woworker.ui.multimedia.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class MultimediaAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private MultimediaAdapter.HeaderHolder target;

  public MultimediaAdapter$HeaderHolder_ViewBinding(MultimediaAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    MultimediaAdapter.HeaderHolder target = this.target;
    // Clearing target before the field means a repeated unbind throws instead of touching a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
  }
}
