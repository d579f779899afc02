/*
 * Receives the outcome of a profile frame request: the loaded frames or the service error.
 */
package com.valtevel.woworker.ui.cropper;

import com.valtevel.woworker.beans.ProfileFrame;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface CropperListener {
    void onFramesLoaded(ArrayList<ProfileFrame> frames);

    void errorService(HappyException e);
}
