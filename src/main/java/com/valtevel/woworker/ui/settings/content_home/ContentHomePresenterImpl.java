/*
 * Connects ContentHomeView to a ContentHomeModelImpl it creates itself. The constructor registers
 * with the model, reads the user once and renders the cached groups immediately. Later results
 * through onContentLoaded replace the whole list. Taps travel from the view to onGroupSelected and
 * on to the model with the stored user.
 */
package com.valtevel.woworker.ui.settings.content_home;

import com.valtevel.woworker.beans.GroupContentHome;
import com.valtevel.woworker.model.GroupContentList;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public class ContentHomePresenterImpl implements ContentHomePresenter {

    private final ContentHomeModel model;
    private final ContentHomeView view;

    private final UserSession userData;

    private GroupContentList homeContent;

    public ContentHomePresenterImpl(ContentHomeView view) {
        this.view = view;

        model = new ContentHomeModelImpl(view.getContext());
        // Must run before loadHomeContent so that progress messages and callbacks reach this
        // presenter.
        model.setPresenter(this);

        userData = model.getUserData();
        homeContent = model.loadHomeContent(userData);

        showGroups(homeContent.getGroupContents());
    }

    @Override
    public void onContentLoaded(GroupContentList groupsContent) {
        this.homeContent = groupsContent;
        showGroups(groupsContent.getGroupContents());
    }

    private void showGroups(ArrayList<GroupContentHome> groups) {
        // Clearing first keeps rows from doubling when onContentLoaded re-renders after the cached
        // list.
        view.clearContent();
        for (GroupContentHome groupContentHome : groups) {
            view.addGroup(groupContentHome);
        }
    }

    public void onGroupSelected(GroupContentHome group, boolean enable) {
        model.saveGroupContent(userData, group, enable);
    }

    @Override
    public void errorService(HappyException parsedException) {
        view.errorService(parsedException);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void showMessage(String message) {
        // Messages from the model are shown as a loading indicator, not as a dialog.
        view.showLoading(message);
    }
}
