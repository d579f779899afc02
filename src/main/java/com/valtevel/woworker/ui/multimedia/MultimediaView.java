/*
 * Callbacks through which the model and the screen reach the list presenter: loading start and
 * end, page data, errors, and load for the title.
 */
package com.valtevel.woworker.ui.multimedia;

import com.valtevel.woworker.model.MultimediaPage;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface MultimediaView {
    void startLoading(String message, boolean fromCache);
    void load();
    void showData(MultimediaPage page);
    void errorService(HappyException error);
    void finishLoading();
}
