/*
 * Callbacks the data source raises on its listener as stories load or fail, plus the paging,
 * refresh and PIN actions the fragment asks of its presenter.
 */
package com.valtevel.woworker.ui.survey.my_surveys.content;

import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

interface ContentCallback {

    void savePin(String pin);

    boolean canLoadMore();

    void addStories(ArrayList<Story> stories);

    void refresh();

    void reloadWithLimit(boolean showLoadingDialog);

    void errorService(HappyException error);

    void finishLoading();

    void startLoading(String message, boolean cancelable);
}
