/*
 * Wires AudioAnimationView's containerAnimation field to its view and clears it again, following
 * the ButterKnife Unbinder contract that ButterKnife.bind in that view relies on.
 */
package com.valtevel.woworker.customviews;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class AudioAnimationView_ViewBinding implements Unbinder {
  private AudioAnimationView target;

  public AudioAnimationView_ViewBinding(AudioAnimationView target) {
    // With no separate source, the target view itself is searched for the child.
    this(target, target);
  }

  public AudioAnimationView_ViewBinding(AudioAnimationView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if container_animation is absent or is not a RelativeLayout,
    // so the inflated layout must contain it.
    target.containerAnimation = Utils.findRequiredViewAsType(source, R.id.container_animation, "field 'containerAnimation'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AudioAnimationView target = this.target;
    // unbind works once; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerAnimation = null;
  }
}
