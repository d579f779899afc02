/*
 * Binds a VoteHolder to its layout: the constructor looks up the vote button and the container by
 * id and throws if either is missing, and unbind clears both fields.
 */
package com.valtevel.woworker.ui.wall.detail_post;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.ButtonViewCF;

public class VoteHolder_ViewBinding implements Unbinder {
  private VoteHolder target;

  public VoteHolder_ViewBinding(VoteHolder target, View source) {
    this.target = target;

    target.vote = Utils.findRequiredViewAsType(source, R.id.vote, "field 'vote'", ButtonViewCF.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VoteHolder target = this.target;
    // Clearing target right away makes a second unbind throw instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vote = null;
    target.container = null;
  }
}
