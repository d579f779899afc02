/*
 * Binds the fragment's swipe layout, list and empty view by id when created, and clears them again
 * on unbind.
 */
package com.valtevel.woworker.ui.survey.my_surveys.content;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class MySurveyContentFragment_ViewBinding implements Unbinder {
  private MySurveyContentFragment target;

  @UiThread
  public MySurveyContentFragment_ViewBinding(MySurveyContentFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or of the wrong
    // type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.RecView, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySurveyContentFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the fragment stops holding its views after they are torn down.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
