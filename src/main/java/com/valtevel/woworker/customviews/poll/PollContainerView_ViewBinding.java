/*
 * Finds the container and end-poll views in a source view and assigns them to a
 * PollContainerView's fields, and unbind clears them again. findRequiredViewAsType raises an error
 * naming the field when a view is missing or has the wrong type.
 */
package com.valtevel.woworker.customviews.poll;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class PollContainerView_ViewBinding implements Unbinder {
  private PollContainerView target;

  public PollContainerView_ViewBinding(PollContainerView target) {
    // Uses the target itself as the view to search.
    this(target, target);
  }

  public PollContainerView_ViewBinding(PollContainerView target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.endPoll = Utils.findRequiredViewAsType(source, R.id.end_poll, "field 'endPoll'", TextView.class);
  }

  @Override
  public void unbind() {
    PollContainerView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.endPoll = null;
  }
}
