/*
 * Animation listener that removes an animated image from its container when the animation ends,
 * reading both from the FallingImageLayoutListener that created it; start and repeat are ignored.
 */
package com.valtevel.woworker.ui.profile.animation;

import android.view.animation.Animation;

class RemoveViewOnEndListener implements Animation.AnimationListener {

    final FallingImageLayoutListener layoutListener;

    RemoveViewOnEndListener(FallingImageLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layoutListener.container.removeView(layoutListener.imageView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
