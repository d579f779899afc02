/*
 * Actions an attach tile triggers on tap; only openGallery carries the selection limits.
 */
package com.valtevel.woworker.customviews.attach;

public interface AttachListener {

    void openGallery(int maxCount, int maxSize, boolean multipleSelect, boolean openCrop);

    void closePicker();

    void captureVideo();

    void captureImage();

    void pickLocation();

    void pickContact();

    void pickDocument();
}
