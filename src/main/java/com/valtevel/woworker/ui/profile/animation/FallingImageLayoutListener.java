/*
 * Positions one newly added image once it has been laid out, then starts its animation. It centers
 * the image horizontally at initialY and hands it to FallingImagesAnimator.animateFall with random
 * offsets and a RemoveViewOnEndListener that removes it from container afterwards.
 */
package com.valtevel.woworker.ui.profile.animation;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class FallingImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ImageView imageView;
    final int screenWidth;
    final int initialY;
    final ViewGroup container;

    FallingImageLayoutListener(ImageView imageView, int screenWidth, int initialY, ViewGroup container) {
        this.imageView = imageView;
        this.screenWidth = screenWidth;
        this.initialY = initialY;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {

        // Removed first so this setup runs only once; every later layout pass would otherwise
        // restart the animation.
        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // get a random initial point
        int initXDp = (int) ((Math.random() * 100) - 50);

        // get a random horizontal move
        int horizontalMove = (int) ((Math.random() * 300) - 150);

        // The image's width is valid only after layout, which is why centering happens here; the
        // random dp offsets are then relative to this centered x.
        int initX = (screenWidth / 2) - (imageView.getWidth() / 2);
        imageView.setX(initX);
        imageView.setY(initialY);

        // Despite the name, this is a vertical delta: with initialY 800 and height 100 it is -900,
        // so the image ends at y = -100, just above the container's top.
        int screenHeight = -(initialY + imageView.getHeight());

        FallingImagesAnimator.animateFall(imageView, initXDp, horizontalMove, 0, screenHeight, new RemoveViewOnEndListener(this));
    }
}
