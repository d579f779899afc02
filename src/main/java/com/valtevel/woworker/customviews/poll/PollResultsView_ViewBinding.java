/*
 * Assigns the container view of a PollResultsView from a source view, and the one-argument
 * constructor uses the view itself as the source. Unbind clears the field, and a second unbind
 * throws IllegalStateException.
 */
package com.valtevel.woworker.customviews.poll;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class PollResultsView_ViewBinding implements Unbinder {
  private PollResultsView target;

  public PollResultsView_ViewBinding(PollResultsView target) {
    this(target, target);
  }

  public PollResultsView_ViewBinding(PollResultsView target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PollResultsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
