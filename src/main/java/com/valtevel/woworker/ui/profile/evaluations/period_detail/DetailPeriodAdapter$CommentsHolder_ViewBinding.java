/*
 * Binds the comments row holder's FrameLayout container from the row view by id and releases it on
 * unbind. ButterKnife.bind finds this class by name for CommentsHolder.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class DetailPeriodAdapter$CommentsHolder_ViewBinding implements Unbinder {
  private DetailPeriodAdapter.CommentsHolder target;

  public DetailPeriodAdapter$CommentsHolder_ViewBinding(DetailPeriodAdapter.CommentsHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DetailPeriodAdapter.CommentsHolder target = this.target;
    // Clearing the target first makes any repeated unbind throw instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
