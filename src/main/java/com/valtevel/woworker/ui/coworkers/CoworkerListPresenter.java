/*
 * Backs a coworker list screen, sitting between the screen, a repository built from the screen's
 * context, and a CoworkersPresenter that holds the list. Repository callbacks such as
 * showCoworkers and updateCoworker change the adapter and redraw it. Menu choices come back
 * through onCoworkerOption. A tap opens a menu only in a personal group whose user is admin;
 * otherwise it opens the profile.
 */
package com.valtevel.woworker.ui.coworkers;

import android.os.Bundle;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.List;

class CoworkerListPresenter implements CoworkerListView {
    private final CoworkerGroupRepository repository;
    private final CoworkerListScreen       view;
    private final UserSession              userData;
    private final CoworkersPresenter       adapter;

    private              String                     areaId;
    private              boolean                    isPrivate;
    private              boolean                    personalGroup;
    private              boolean                    isAdmin;

    public CoworkerListPresenter(CoworkerListScreen screen, Bundle bundle) {
        this.view = screen;
        // The repository is attached before getUserData so it can report back to this presenter;
        // its session supplies the session id sent with every group action.
        repository = new CoworkerActionPresenter(view.getContext());
        repository.attachView(this);
        userData = repository.getUserData();

        // Must run before the adapter is built: areaId and personalGroup are passed to it, and the
        // click handler reads personalGroup and isAdmin.
        readArguments(bundle);

        adapter = new CoworkersPresenter(view.getActivity(), view.getRecyclerView(), userData, 0);
        // The closing tag argument joins fragment and the area id, so area 42 gives fragment42 and
        // the default empty id gives just fragment.
        adapter.setupProfileListDefault(view.getRootView(), v -> {
            Coworker coworker = (Coworker) v.getTag();
            if (personalGroup && isAdmin) {
                List<String> options = new ArrayList<>();
                options.add(LanguageManager.getString("REMOVE_FROM_GROUP"));
                // Make admin is offered only to coworkers who are neither admins nor guests, so
                // the menu has two or three entries.
                if (!coworker.isAdmin() && !coworker.isGuest()) {
                    options.add(LanguageManager.getString("MAKE_ADMIN"));
                }
                options.add(LanguageManager.getString("SHOW_PROFILE"));

                view.showCoworkerMenu(coworker, options);
            } else {
                view.openProfile(coworker);
            }
        }, areaId, personalGroup, "fragment" + areaId);
    }

    private void readArguments(Bundle options) {
        areaId = options.getString("area_id", "");
        personalGroup = options.getBoolean("personal_group", false);
        isAdmin = options.getBoolean("is_admin", false);
        // A missing is_private flag counts as private, while the other flags default to false.
        isPrivate = options.getBoolean("is_private", true);
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void reload() {
        adapter.reloadAll(true, true);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void filter(String query, boolean serverSearch) {
        adapter.changeQuery(query, serverSearch);
    }

    @Override
    public boolean isPersonalAdminGroup() {
        return (personalGroup && isAdmin);
    }

    @Override
    public void showCoworkers(ArrayList<Coworker> result) {
        adapter.appendCoworkers(result);
        adapter.reloadAll(false, false);
    }

    @Override
    public void updateCoworker(Coworker coworker) {
        // The changed coworker is dropped from the adapter's list rather than updated in place,
        // then the list is redrawn.
        adapter.removeCoworker(coworker);
        adapter.reloadAll(false, false);
    }

    @Override
    public void onCoworkerOption(Object item, Coworker coworker) {
        // Dispatch compares the chosen item with the same localized labels the menu was built
        // from; an item matching none of them does nothing.
        if (item.equals(LanguageManager.getString("REMOVE_FROM_GROUP"))) {
            repository.removeFromGroup(userData.getSessionId(), areaId, coworker.getId(), coworker);
        } else if (item.equals(LanguageManager.getString("MAKE_ADMIN"))) {
            repository.makeAdmin(userData.getSessionId(), areaId, coworker.getId());
        } else if (item.equals(LanguageManager.getString("SHOW_PROFILE"))) {
            view.openProfile(coworker);
        }
    }

    @Override
    public String getAreaId() {
        return areaId;
    }

    @Override
    public boolean isPrivate() {
        return isPrivate;
    }

    @Override
    public void startLoading(String message, boolean showDialog) {
        // showDialog is ignored; the screen shows its loading state with the message either way.
        view.showLoading(message);
    }
}
