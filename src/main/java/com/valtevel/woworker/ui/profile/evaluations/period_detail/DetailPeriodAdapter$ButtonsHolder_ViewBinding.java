/*
 * Binds the buttons footer holder's FrameLayout container from the row view by id and clears it on
 * unbind. ButterKnife.bind finds this class by name when a ButtonsHolder is built.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class DetailPeriodAdapter$ButtonsHolder_ViewBinding implements Unbinder {
  private DetailPeriodAdapter.ButtonsHolder target;

  public DetailPeriodAdapter$ButtonsHolder_ViewBinding(DetailPeriodAdapter.ButtonsHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DetailPeriodAdapter.ButtonsHolder target = this.target;
    // unbind may run once; a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
