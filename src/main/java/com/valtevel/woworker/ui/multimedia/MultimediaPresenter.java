/*
 * The data source used by the list presenter: it attaches a callback view, reads cached page JSON,
 * and requests a page.
 */
package com.valtevel.woworker.ui.multimedia;

import com.valtevel.woworker.mvp.UserDataProvider;

public interface MultimediaPresenter extends UserDataProvider {
    void setView(MultimediaView view);
    String getCachedValue(String pageKey, String userId);
    void loadData(boolean fromCache, String pageKey, int page, int pageSize);
}
