/*
 * Screen side of the image cropper: it loads the image, sizes the crop area, lists frame choices
 * and exposes the overlay ImageView that frames are drawn into.
 */
package com.valtevel.woworker.ui.cropper;

import android.net.Uri;
import android.widget.ImageView;

import com.valtevel.woworker.customviews.cropper.ProfileFrameView;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface CropperView extends LoadingView {
    void showFrameList();

    void errorService(HappyException e);

    void loadImage(Uri path);

    void addFrameView(ProfileFrameView frameView);

    ImageView getFrameView();

    void setImageSize(int width, int height);
}
