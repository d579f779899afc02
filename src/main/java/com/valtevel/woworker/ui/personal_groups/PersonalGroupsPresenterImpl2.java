/*
 * Drives the personal groups screen. It keeps a cache of CompanyArea entries, filters the cache by
 * mode and search text, and pushes the result into a GroupsAdapter. It also picks the empty-state
 * message and the floating button setup. The constructor creates the model and attaches this
 * controller to it; the overridden controller methods such as setUserData, openArea and
 * onAreaChanged are the entry points that change the cache. The mode string from loadArguments
 * steers filtering, clicks, buttons and the data source. reloadPending, pendingAreaId and
 * selectedCoworker carry state from a local change to the next setUserData or refreshList.
 */
package com.valtevel.woworker.ui.personal_groups;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.customviews.coworkers.coworker_suggestion.CoworkerSuggestionView;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.personal_groups.adapters.GroupsAdapter;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import com.hlab.fabrevealmenu.model.FABMenuItem;
import security.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class PersonalGroupsPresenterImpl2 implements PersonalGroupsController {

    private final PersonalGroupsView view;
    /**
     * Created in the constructor with this controller attached. It supplies the user session, area
     * lookups, group info requests, page loads and invitations.
     */
    private final PersonalGroupsPresenter model;

    /**
     * Created lazily by getAreaList, and replaced as a whole by loadGroups and setUserData.
     */
    private CompanyAreaGroups areaList;
    /**
     * Set only by loadArguments and null before that. Every check is written as
     * constant.equals(mode), so a null mode takes the non-matching branch.
     */
    private String mode;
    /**
     * Whenever this is non-empty, setUserData opens the area with this id. selectArea resets it
     * before its lookup, so the area is opened once.
     */
    private String pendingAreaId = StringDecryptor.decrypt(-6526459265332307542L);
    /**
     * Local edits clear this so that the next setUserData skips one list rebuild. setUserData then
     * sets it back to true.
     */
    private boolean reloadPending = true;

    private GroupsAdapter adapter;

    /**
     * Set by onCoworkerAdded. While it is non-null, refreshList looks up the coworker's area,
     * onException shows a named alert and onDialogDismiss invites the coworker.
     */
    private Coworker selectedCoworker;

    private final UserSession userSession;

    public PersonalGroupsPresenterImpl2(PersonalGroupsView view) {
        this.view = view;
        model = new PersonalGroupsPresenterImpl(view.getActivity());
        model.attachView(this);
        // The session is read once here and shared with the adapter when the adapter is built.
        userSession = model.getUserData();
    }

    /**
     * Asks the model for page 8 only when the view reports no empty view yet. updateEmptyState
     * calls this on its empty branch when the mode is not -8.
     */
    private void hideProgress() {

        if (!view.hasEmptyView()) {
            model.loadPage(8);
        }
    }

    /**
     * Filters the whole cache with a fixed filter string. It builds the adapter on first use and
     * only swaps items after that. The search box appears only above 10 entries: 11 groups show
     * it, 10 hide it.
     */
    private void updateAdapter() {
        ArrayList<CompanyArea> groups = filterAreas(getAreaList().getGroups(), StringDecryptor.decrypt(-6526459441425966678L));

        if (adapter == null) {
            // onBindViewHolder stores each row's CompanyArea as the view tag, so this listener
            // reads the clicked area back from the view.
            adapter = new GroupsAdapter(view.getContext(), userSession, groups, false, (v) -> onAreaClicked((CompanyArea) v.getTag()));
            view.setAdapter(adapter);
        } else {
            adapter.setItems(groups);
        }

        updateEmptyState(groups);

        boolean showSearch = groups.size() > 10;
        view.setSearchVisible(showSearch);
    }

    /**
     * Copies the cached availability onto the area before the wall opens, and tells the wall
     * whether mode is -8.
     */
    private void openArea(CompanyArea area) {
        syncAvailability(area);

        boolean isMyUsers = String.valueOf(-8).equals(mode);
        view.openWall(area, isMyUsers);
    }

    private void showActions() {
        // Checked in priority order: quarantine hides the button in every mode. Mode -8 then
        // depends on the interactive flag, and any other mode gets a menu.
        if (userSession.getConfig().getQuarantined() == 1) {
            view.hideFab();
        } else if (String.valueOf(-8).equals(mode)) {

            if (!userSession.getConfig().isInteractiveEnabled()) {
                view.hideFab();
            } else {
                view.setupFab();
            }
        } else {
            ArrayList<FABMenuItem> items = new ArrayList<>();
            // Item 1 is always present. Item 2 is added when either create flag is on.
            // onFabMenuItem matches items by label, not by these numbers.
            items.add(new FABMenuItem(1, LanguageManager.getString(StringDecryptor.decrypt(-6526459308281980502L)), 0, 0));

            if (userSession.getConfig().isCreatePersonalGroupEnabled() || userSession.getConfig().isCreatePrivatePersonalGroupEnabled())
                items.add(new FABMenuItem(2, LanguageManager.getString(StringDecryptor.decrypt(-6526459385591391830L)), 0, 0));

            view.setupFabMenu(items);
        }
    }

    /**
     * In mode -8 a click goes through selectArea, which may ask the model for group info. Other
     * modes open the clicked area at once.
     */
    private void onAreaClicked(CompanyArea area) {
        if (String.valueOf(-8).equals(mode)) {
            selectArea(area.getId());
        } else {
            openArea(area);
        }
    }

    /**
     * Only the first cached entry with the same id is used. Without a match, the target keeps its
     * own availability.
     */
    private void syncAvailability(CompanyArea targetCompanyArea) {
        // Copy the availability from the cached entry with the same id
        for (CompanyArea area : getAreaList().getGroups()) {

            if (targetCompanyArea.getId().equals(area.getId())) {
                targetCompanyArea.setUserAvailability(area.getUserAvailability());
                break;
            }
        }
    }

    private void updateEmptyState(ArrayList<CompanyArea> groups) {
        // With an empty list, the message depends on mode and on whether search text is present.
        // The icon stays 0 and the listener stays null unless mode is -8.
        if (groups.size() == 0) {
            SpannableString msg;
            String searchQuery = view.getSearchText();

            int icon = 0;
            View.OnClickListener listener = null;
            if (String.valueOf(-8).equals(mode)) {

                if (TextUtils.isEmpty(searchQuery)) {
                    msg = new SpannableString(LanguageManager.getString(StringDecryptor.decrypt(-6526459445720933974L)));
                } else {
                    String emptyMessage = WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526459548800149078L)), searchQuery);
                    msg = new SpannableString(emptyMessage);
                    // The colour span covers the whole message, from 0 to its length, and tapping
                    // it opens a new conversation seeded with the query.
                    msg.setSpan(new ForegroundColorSpan(WorkerUtils.primaryColor), 0, msg.length(), 0);
                    listener = (v) -> view.openCreateConversation(searchQuery);
                }

                icon = R.drawable.privategroups_icon_empty;
            } else {

                if (TextUtils.isEmpty(searchQuery)) {

                    msg = new SpannableString(LanguageManager.getString(StringDecryptor.decrypt(-6526459656174331478L)));
                } else {
                    msg = new SpannableString(LanguageManager.getString(StringDecryptor.decrypt(-6526459729188775510L)));
                }
                // An empty result in any mode other than -8 also triggers hideProgress.
                hideProgress();
            }
            view.showEmptyState(msg, icon, listener);

        } else {
            view.showList();
        }
    }

    /**
     * A null or empty query keeps every entry. Otherwise the name and the query both pass through
     * removeAccents and toLowerCase, so "Team" matches the query "team".
     */
    private ArrayList<CompanyArea> filterAreas(ArrayList<CompanyArea> areas, String query) {
        ArrayList<CompanyArea> items = new ArrayList<>();

        // Outside mode -8, a matching area is kept only when mode is -5 and the area is not
        // individual, so any other mode returns an empty list.
        if (!String.valueOf(-8).equals(mode)) {
            for (CompanyArea area : areas) {

                if (TextUtils.isEmpty(query) || WorkerUtils.removeAccents(area.getName()).toLowerCase().contains(WorkerUtils.removeAccents(query).toLowerCase())) {
                    if (String.valueOf(-5).equals(mode) && !area.isIndividual()) {
                        items.add(area);
                    } else if (String.valueOf(-8).equals(mode) && area.isIndividual())
                        items.add(area);
                }
            }

        } else {
            // Mode -8 keeps every area whose name matches the query.
            for (CompanyArea area : areas) {
                if (TextUtils.isEmpty(query) || WorkerUtils.removeAccents(area.getName()).toLowerCase().contains(WorkerUtils.removeAccents(query).toLowerCase())) {
                    items.add(area);
                }
            }
        }

        return items;
    }

    @Override
    public void onCreate() {
        view.setupRecyclerView();
        view.setupSearch();

        showActions();
    }

    @Override
    public void openArea(CompanyArea area, boolean openPending) {
        reloadPending = false;
        getAreaList().addArea(area);
        updateAdapter();

        if (openPending) {
            pendingAreaId = area.getId();
        } else {
            if (area != null) {
                openArea(area);
            }
        }
    }

    /**
     * Clearing pendingAreaId first stops setUserData from selecting the same area again. An area
     * the model does not know is requested by id instead of opened.
     */
    private void selectArea(String areaId) {
        pendingAreaId = StringDecryptor.decrypt(-6526459767843481174L);
        CompanyArea area = model.findArea(areaId);

        if (area == null) {
            model.requestGroupInfo(areaId);
        } else {
            selectedCoworker = null;
            openArea(area);
        }
    }

    /**
     * Looks for the first area whose user id equals the selected coworker's id. If the result is
     * empty, the coworker's own id goes to selectArea. selectedCoworker must be non-null, which
     * refreshList checks.
     */
    private void selectAreaForCoworker(CompanyAreaGroups data) {
        String selectedAreaId = StringDecryptor.decrypt(-6526459772138448470L);

        if (data != null) {
            for (int i = 0; i < data.getGroups().size(); i++) {
                CompanyArea area = data.getGroups().get(i);

                if (area.getUserId().equals(selectedCoworker.getId())) {
                    selectedAreaId = area.getId();
                    break;
                }
            }
        }

        selectArea(TextUtils.isEmpty(selectedAreaId) ? selectedCoworker.getId() : selectedAreaId);
    }

    @Override
    public void onFabClick() {
        view.openCreateConversation(StringDecryptor.decrypt(-6526459776433415766L));
    }

    @Override
    public void onCoworkerAdded(Coworker coworker) {
        reloadPending = true;
        selectedCoworker = coworker;
    }

    /**
     * Callers never get null, even before any data has been loaded.
     */
    private CompanyAreaGroups getAreaList() {
        if (areaList == null) {
            areaList = new CompanyAreaGroups();
        }

        return areaList;
    }

    @Override
    public void onException(HappyException exception) {
        if (selectedCoworker != null) {
            view.showErrorAlert(selectedCoworker.getCompleteName());
        } else {
            errorService(exception);
        }
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void onAreaChanged(CompanyArea companyArea) {
        reloadPending = false;
        getAreaList().removeArea(companyArea);
        updateAdapter();
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void addArea(CompanyArea companyArea) {
        openArea(companyArea);
    }

    @Override
    public void showMessage(String message) {
        view.showLoading(message);
    }

    @Override
    public void refreshList() {
        if (selectedCoworker != null) {
            selectAreaForCoworker(getAreaList());
        }
    }

    @Override
    public void search(String query, boolean newQuery) {
        ArrayList<CompanyArea> areas = filterAreas(getAreaList().getGroups(), query);
        if (adapter != null) {
            adapter.setItems(areas);
        }

        if (areas.size() == 1) {
            onAreaClicked(areas.get(0));
        }

        updateEmptyState(areas);
    }

    @Override
    public boolean isValidSearch(String query) {
        boolean workColleagues = (String.valueOf(5).equals(query) &&
                String.valueOf(-5).equals(mode));
        return ((String.valueOf(4)).equals(query) || String.valueOf(5).equals(query)) &&
                String.valueOf(-8).equals(mode) || workColleagues;
    }

    @Override
    public void addAreaDirect(CompanyArea recipient) {
        selectedCoworker = null;
        openArea(recipient);
    }

    @Override
    public void loadArguments(Bundle bundle) {
        if (bundle != null) {
            mode = bundle.getString(StringDecryptor.decrypt(-6526459269627274838L), StringDecryptor.decrypt(-6526459303987013206L));
        }
    }

    @Override
    public void onDialogDismiss() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(this.selectedCoworker.getId());

        model.sendInvitations(ids);
        this.selectedCoworker = null;
    }

    @Override
    public void setAreas(ArrayList<CompanyArea> areas) {
        final int MAX_SHOWN = 8;
        ArrayList<CoworkerSuggestionView.CoworkerItem> items = new ArrayList<>();

        for (int i = 0; i < areas.size() && i < MAX_SHOWN; i++) {
            CompanyArea area = areas.get(i);
            items.add(new CoworkerSuggestionView.CoworkerItem(area.getIcon(), area.getNumberPublications(), area.isRecommendedGroup()));
        }

        // The lambda parameter shadows the view field, which is why this.view is used here.
        view.showCoworkerSuggestions(items, (view) -> this.view.openJoinGroup());
    }

    @Override
    public void loadGroups(boolean isLocalAction) {
        if (String.valueOf(-8).equals(mode))
            this.areaList = model.loadUsers();
        else
            this.areaList = model.loadGroups();

        if (isLocalAction)
            updateAdapter();
    }

    @Override
    public void onFabMenuItem(FABMenuItem fabMenuItem) {
        if (LanguageManager.getString(StringDecryptor.decrypt(-6526459780728383062L)).equals(fabMenuItem.getLabel()))
            view.openJoinGroup();

        if (LanguageManager.getString(StringDecryptor.decrypt(-6526459858037794390L)).equals(fabMenuItem.getLabel()))
            view.openCreateGroup();
    }

    @Override
    public void setUserData(CompanyAreaGroups data) {
        this.areaList = data;
        if (reloadPending) {
            updateAdapter();
        }
        reloadPending = true;
        if (!TextUtils.isEmpty(pendingAreaId)) {
            selectArea(pendingAreaId);
        }
    }
}
