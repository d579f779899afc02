/*
 * Binds VotesView's container field to the view with id container and clears it on unbind. The
 * lookup searches either the view itself or a given source view. unbind can succeed only once.
 */
package com.valtevel.woworker.customviews.votes;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class VotesView_ViewBinding implements Unbinder {
  private VotesView target;

  public VotesView_ViewBinding(VotesView target) {
    // Uses the view itself as the root for the lookup.
    this(target, target);
  }

  public VotesView_ViewBinding(VotesView target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VotesView target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
