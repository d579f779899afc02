/*
 * Source of user data that also fetches profile frames for a user.
 */
package com.valtevel.woworker.ui.cropper;

import com.valtevel.woworker.mvp.UserDataProvider;

public interface CropperModel extends UserDataProvider {
    void loadFrames(String userId);

    void setListener(CropperListener listener);
}
