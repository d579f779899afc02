/*
 * Binds and releases the activity's RecyclerView field. The one-argument constructor searches the
 * window's decor view, and the other searches a given view; both fail if recycler_view is missing
 * or is not a RecyclerView. unbind clears the field and the stored target, so calling it twice
 * throws IllegalStateException.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class DetailPeriodActivity_ViewBinding implements Unbinder {
  private DetailPeriodActivity target;

  public DetailPeriodActivity_ViewBinding(DetailPeriodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailPeriodActivity_ViewBinding(DetailPeriodActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DetailPeriodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
