/*
 * Drives the group settings screen. The constructor reads the group from the Bundle, loads the
 * session, fetches the member profile for individual groups, builds the visibility options and
 * then renders everything with refreshView. refreshView recomputes each widget from the current
 * group, the session config and the server experiments, so it has to run again whenever the group
 * changes. Each user edit becomes an updateGroup call that carries a single field. The server's
 * updated area comes back through setCompanyArea, which replaces the group, syncs the session for
 * non-personal areas and redraws. Enabling chat takes two steps: setSaveEnabled marks
 * pendingChatUpdate, and setCompanyArea adds the chat category once the new area arrives.
 */
package com.valtevel.woworker.ui.personal_groups.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.customviews.share.ShareOptionsView;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.personal_groups.AreaSelectionListener;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import obfuscation.strings.runtime.StringDecryptor;

import java.util.ArrayList;

class GroupSettingsPresenterImpl implements PersonalGroupSettingsView {

    /**
     * Loaded once in the constructor; setCompanyArea later updates it in place through updateArea.
     */
    private final UserSession userData;

    private final GroupSettingsView view;
    private final GroupSettingsRepository interactor;

    /**
     * The group being edited. It is set only from the Bundle or from setCompanyArea, and the
     * constructor dereferences it right after loading, so the Bundle must carry it.
     */
    private CompanyArea group;
    private final ServerExperiments experiments;


    /**
     * Once updateChatEnabled sets this flag, later refreshes keep it true for the life of this
     * presenter.
     */
    private boolean chatAvailable = false;

    /**
     * Spinner entries; the view selects by position in this list, and indexOfType converts an
     * option type to that position.
     */
    private ArrayList<VisibilityOption> options = new ArrayList<>();
    private UserProfile groupSettings;
    /**
     * Set by setSaveEnabled(true) so that the next setCompanyArea inserts the chat category.
     */
    private boolean pendingChatUpdate = false;

    public GroupSettingsPresenterImpl(GroupSettingsView view, Bundle settingsBundle) {
        this.view = view;
        this.interactor = new GroupSettingsInteractor(this.view.getContext());
        interactor.setPresenter(this);
        experiments = ServerExperiments.getInstace(this.view.getContext());
        userData = interactor.getUserData();

        // Must run first, because every later step reads the group.
        loadGroupFromBundle(settingsBundle);

        // Only individual groups use the member profile. The cached copy is taken now, and a
        // fresher one may replace it later through showMembers.
        if (group.isIndividual()) {
            groupSettings = interactor.fetchGroup(group.getUserId(), userData.getSessionId());
        }

        // The options must exist before refreshView, because updateChatState maps the chat
        // restriction type to a position in this list.
        buildVisibilityOptions();

        this.view.setVisibilityOptions(options);
        refreshView();
    }

    /**
     * Types 1 and 3 are always added and type 2 only for non-personal groups. For a personal group
     * the list is therefore [1, 3], and type 3 sits at position 1.
     */
    private void buildVisibilityOptions() {
        options.add(new VisibilityOption(1,
                LanguageManager.getString(StringDecryptor.decrypt(-6526454485033707094L))));
        if (!group.isPersonal()) {
            options.add(new VisibilityOption(2,
                    LanguageManager.getString(StringDecryptor.decrypt(-6526454515098478166L))));
        }
        options.add(new VisibilityOption(3,
                LanguageManager.getString(StringDecryptor.decrypt(-6526454562343118422L))));
    }

    /**
     * With both create flags on, the value is returned unchanged. Otherwise it is forced to the
     * personal-group flag: with personal on and private off the result is true, and with personal
     * off it is false whatever was passed.
     */
    private boolean resolveCreateEnabled(boolean value) {
        if (!userData.getConfig().isCreatePersonalGroupEnabled() ||
                !userData.getConfig().isCreatePrivatePersonalGroupEnabled()) {
            if(userData.getConfig().isCreatePersonalGroupEnabled()){
                value = true;
            }else{
                userData.getConfig().isCreatePrivatePersonalGroupEnabled();
                value = false;
            }
        }
        return value;
    }



    /**
     * Returns the position of the last option with a matching type, or 0 when none matches. For
     * options [1, 3], type 3 gives 1 and type 2 gives 0.
     */
    private int indexOfType(int type) {
        int result=0;
        for(int i=0; i< options.size(); i++) {
            if(options.get(i).getType()== type) {
                result = i;
            }
        }
        return result;
    }




    private String getVisibilityLabel() {
        if (!group.isPrivate()) {
            return LanguageManager.getString(StringDecryptor.decrypt(-6526454626767627862L));
        } else {
            return LanguageManager.getString(StringDecryptor.decrypt(-6526454742731744854L));
        }
    }

    /**
     * updateChatState runs before updateChatEnabled, so the chat-allowed flag it passes to the
     * view is the value left by the previous refresh, which is false on the first one.
     */
    private void refreshView() {
        updateHeader();

        updateIcon();

        updateName();

        updateDescription();

        updateSwitches();

        updateOutText();

        updateVisibility();

        updatePersonalState();

        updateChatState();

        updateChatEnabled();

        updateLeaveText();

        updateInternalLinks();

        updateBlockState();
    }

    /**
     * The block-user entry appears only for individual groups, and only when the experiment
     * enables blocking for this user.
     */
    private void updateBlockState() {
        boolean isBlocked = experiments.getBlockUser(userData.getId())
                && group.isIndividual();
        view.showBlockUser(isBlocked, group.getUserId(), group.getName());
    }

    /**
     * Chat controls are active only for admins of non-individual interactive groups when the
     * session config allows chat. With an existing chat, the spinner preselects the option
     * matching the chat category's create restriction; for example, restriction 3 with options [1,
     * 3] selects position 1. Without a chat, only personal groups enable the control.
     */
    private void updateChatState() {
        int selectedPosition = 0;
        boolean enabled = false;
        if (group.isAdmin()
                && !group.isIndividual()
                && group.isInteractiveEnabled()
                && userData.getConfig().isChatEnabled()) {
            if (group.hasChat()) {
                enabled = true;
                // category type 8 holds the group chat
                selectedPosition = indexOfType(group.findCategoryByType(8).getCreateRestriction());
            } else {
                if (group.isPersonal()) {
                    enabled = true;
                }
            }
        }
        view.setChatOptions(enabled, group.hasChat(), selectedPosition, chatAvailable);
    }

    /**
     * The same condition drives both the admin-personal state and the visibility of the personal
     * section.
     */
    private void updatePersonalState() {
        boolean isAdminPersonal = group.isAdmin()
                && group.isPersonal()
                && !group.isIndividual();
        view.setAdminPersonal(isAdminPersonal);
        view.setPersonalVisible(isAdminPersonal);
    }

    /**
     * An existing chat whose create restriction is -1 does not make chat available.
     */
    private void updateChatEnabled() {
        if (!group.isIndividual()
                && group.isInteractiveEnabled()
                && group.isAdmin()) {
            if (group.hasChat() && group.findCategoryByType(8).getCreateRestriction() != -1) {
                chatAvailable = true;
            }
        }
        view.setChatEnabled(chatAvailable);
    }

    /**
     * Individual groups show a fixed default text that cannot be edited. Admins of personal groups
     * can edit the description and see a placeholder when it is empty.
     */
    private void updateDescription() {
        String description = StringDecryptor.decrypt(-6526454373364557398L);
        boolean editable = false;
        if (!group.isIndividual()) {
            description = group.getDescription();
            if (group.isAdmin() && group.isPersonal()) {
                editable = true;
                if (TextUtils.isEmpty(group.getDescription())) {
                    description = LanguageManager
                            .getString(StringDecryptor.decrypt(-6526454377659524694L));
                }
            }
        }
        view.setDescription(description, editable);
    }


    private void updateIcon() {
        view.setIcon(group.getIcon());
    }

    private void updateName() {
        boolean editable = group.isAdmin() && group.isPersonal() && !group.isIndividual();
        view.setName(group.getName(), editable);
    }

    /**
     * The group's own header takes priority. Otherwise the company's home header is used for
     * non-personal groups and its groups header for personal ones.
     */
    private void updateHeader() {
        String url;
        if (!TextUtils.isEmpty(group.getHeaderUrl())) {
            url = group.getHeaderUrl();
        } else {
            if (!group.isPersonal()) {
                url = userData.getCompany().getHeaderHome();
            } else {
                url = userData.getCompany().getHeaderGroups();
            }
        }
        view.setHeaderImage(url);
    }

    /**
     * Non-personal groups keep the default labels, while personal groups get separate label pairs
     * for individual and shared groups.
     */
    private void updateVisibility() {
        String additionalInfo = StringDecryptor.decrypt(-6526453772069135958L);
        String subtitle = StringDecryptor.decrypt(-6526453776364103254L);
        boolean isPersonal = false;
        if (group.isPersonal()) {
            isPersonal = true;
            if (group.isIndividual()) {
                subtitle = LanguageManager
                        .getString(StringDecryptor.decrypt(-6526453780659070550L));
                additionalInfo = LanguageManager
                        .getString(StringDecryptor.decrypt(-6526453857968481878L));
            } else {
                subtitle = LanguageManager
                        .getString(StringDecryptor.decrypt(-6526453991112468054L));
                additionalInfo = LanguageManager
                        .getString(StringDecryptor.decrypt(-6526454072716846678L));
            }
        }
        view.setPersonalLabels(isPersonal, additionalInfo, subtitle);
    }

    /**
     * Non-admin members of shared personal groups see the visibility label here; everyone else
     * gets the default text.
     */
    private void updateLeaveText() {
        String leaveText = StringDecryptor.decrypt(-6526453767774168662L);
        if (!group.isAdmin() && group.isPersonal() && !group.isIndividual()) {
            leaveText = getVisibilityLabel();
        }
        view.setLeaveText(leaveText);
    }

    /**
     * Visibility can be edited only by admins of shared personal groups, and only when both create
     * flags are on. In that case the public header shows only for non-private groups.
     */
    private void updateSwitches() {
        boolean visibilityEditable = true;
        boolean visibilityPublicHeader = false;
        if (!group.isIndividual() && group.isAdmin() && group.isPersonal()
                && userData.getConfig().isCreatePersonalGroupEnabled()
                && userData.getConfig().isCreatePrivatePersonalGroupEnabled()) {
            if (!group.isPrivate()) {
                visibilityPublicHeader = true;
            }
        }else{
            visibilityEditable = false;
        }
        view.setVisibilityEditable(visibilityEditable, visibilityPublicHeader);
    }

    private void updateInternalLinks() {
        boolean isInternalLinks = experiments.getInternalLinks(userData.getId());
        view.setInternalLinks(isInternalLinks);
    }

    /**
     * Admins of non-individual groups get private- or public-specific text when at least one
     * create flag is off; everyone else gets the default text.
     */
    private void updateOutText() {
        String outText = StringDecryptor.decrypt(-6526454201565865558L);
        if (!group.isIndividual() && group.isAdmin() && (
                !userData.getConfig().isCreatePersonalGroupEnabled()
                        || !userData.getConfig().isCreatePrivatePersonalGroupEnabled())) {
            outText = group.isPrivate() ? LanguageManager
                    .getString(StringDecryptor.decrypt(-6526454205860832854L))
                    : LanguageManager
                            .getString(StringDecryptor.decrypt(-6526454291760178774L));
        }
        view.setOutText(outText);
    }

    /**
     * A null Bundle leaves the group null.
     */
    private void loadGroupFromBundle(Bundle settingsBundle) {
        if (settingsBundle != null) {
            group = (CompanyArea)
                    settingsBundle.getSerializable(StringDecryptor.decrypt(-6526453742004364886L));
        }
    }

    @Override
    public CompanyArea getCompanyArea() {
        return group;
    }

    @Override
    public boolean isAreaSelected() {
        return (userData.hasMultipleAreas() && !group.isIndividual());
    }

    @Override
    public void clearAreaSelection() {
        view.showGroupDetails(group);
    }

    /**
     * A null area means the update returned nothing, so the screen is redrawn from the old group.
     * Otherwise the new area replaces the group. For non-personal areas, the session and content
     * controller are also updated and the session is stored through sendUserMessage before the
     * redraw.
     */
    @Override
    public void setCompanyArea(CompanyArea companyArea) {
        if (companyArea == null) {
          refreshView();
        } else {
          this.group = companyArea;
          if (!group.isPersonal()) {
            userData.updateArea(this.group);
            view.getContentController().onUserUpdated(userData);
            view.getContentController().onAreaUpdated(this.group);
            interactor.sendUserMessage(userData);
          }
          refreshView();
          // The activity must implement AreaSelectionListener or this cast throws; a null activity
          // skips the notification.
          AreaSelectionListener listener = (AreaSelectionListener) view.getActivity();
          if (listener != null) {
            listener.onAreaSelected(group);
          }
          // Inserts the chat category (type 8) at the position computed for the current session
          // state.
          if (pendingChatUpdate) {
              view.getContentController().addCategory(
                  group.findCategoryByType(8),
                  group.getCategoryPosition(8,
                          userData.getState() == 0));
          }

        }
        // Cleared on both branches, so a pending chat insert is applied at most once.
        pendingChatUpdate = false;

    }

    /**
     * Sends only the show-chat field: enabling sends 1 and disabling sends 0. Only enabling arms
     * pendingChatUpdate.
     */
    @Override
    public void setSaveEnabled(boolean enabled) {
        int finalAllowedValue = 0;
        if (enabled) {
            pendingChatUpdate = true;
            finalAllowedValue = 1;
        }
        interactor.updateGroup(userData.getSessionId(), group.getId(), null,
                null, null, null, -1,
                finalAllowedValue, -1);
    }

    /**
     * Individual groups are shared by user id under one type key, and other groups by group id
     * under another.
     */
    @Override
    public void showPopup(View anchor) {
        String name = group.getName();
        String type;
        String id;
        if (group.isIndividual()) {
            type = StringDecryptor.decrypt(-6526455073444226646L);
            id = group.getUserId();
        } else {
            type = StringDecryptor.decrypt(-6526455107803965014L);
            id = group.getId();
        }

        new ShareOptionsView(view.getActivity(), anchor, type, name, null, id, false);
    }

    /**
     * The second argument tells getCategoryPosition whether the session state is 0.
     */
    public int getChatCategoryPosition() {
      return group.getCategoryPosition(8,
          userData.getState() == 0);
    }

    /**
     * The string travels in the header URL slot of updateGroup.
     */
    @Override
    public void showMessage(String msg) {
        interactor.updateGroup(userData.getSessionId(), group.getId(), null,
                null,
                msg, null, -1,
                -1, -1);
    }

    /**
     * The value travels in the last int slot of updateGroup.
     */
    @Override
    public void showMessageRes(int msg) {
        interactor.updateGroup(userData.getSessionId(), group.getId(), null,
                null,
                null, null, -1,
                -1, msg);
    }

    /**
     * Replaces the profile that showSnackbar reads to decide which member actions to offer.
     */
    @Override public void showMembers(UserProfile members) {
      groupSettings = members;
    }

    /**
     * The text travels in the sixth (showMessage) slot of updateGroup.
     */
    @Override
    public void showToast(String text) {
        interactor.updateGroup(userData.getSessionId(), group.getId(), null,
                null,
                null, text, -1,
                -1,-1);
    }

    /**
     * Removes the chat category from the position at which setCompanyArea would insert it.
     */
    @Override
    public void clearSelection() {
        view.getContentController().removeCategory(getChatCategoryPosition());
    }

    @Override
    public void errorService(HappyException ex) {
        view.errorService(ex);
    }

    /**
     * The text travels in the third (body) slot of updateGroup.
     */
    @Override
    public void showInfo(String text) {
        interactor.updateGroup(userData.getSessionId(), group.getId(), text,
                null,
                null, null, -1,
                -1,-1);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    /**
     * Does nothing until a profile has loaded. Block type 0 enables block and chat, 1 enables
     * manage and block, 2 enables chat and manage, and any other value leaves all three off.
     */
    @Override public void showSnackbar(View v, String name, String subtitle) {
      if (groupSettings != null) {
        boolean isManageEnabled = false;
        boolean isChatEnabled = false;
        boolean isBlockEnabled = false;
        if (groupSettings.getBlockType() == 0) {
          isBlockEnabled = true;
          isChatEnabled = true;
          isManageEnabled = false;
        } else if (groupSettings.getBlockType() == 1) {
          isManageEnabled = true;
          isBlockEnabled = true;
        } else if (groupSettings.getBlockType() == 2){
          isChatEnabled = true;
          isManageEnabled = true;
        }
        view.showMemberMenu(v, name, subtitle, isManageEnabled, isChatEnabled, isBlockEnabled);
      }
    }

    /**
     * The cancelable flag is ignored.
     */
    @Override
    public void startLoading(String text, boolean cancelable) {
        view.showLoading(text);
    }

    /**
     * The mapping is inverted: after resolveCreateEnabled, true sends restriction 0 and false
     * sends 1. For example, with both flags on, true sends 0; with the personal flag off, any
     * input sends 1.
     */
    @Override
    public void setRefreshing(boolean refreshEnable) {
        refreshEnable = resolveCreateEnabled(refreshEnable);
        interactor.updateGroup(userData.getSessionId(), group.getId(), null,
                null, null, null, refreshEnable?0:1,
                -1,-1);

    }

    /**
     * The name travels in the fourth slot of updateGroup.
     */
    @Override
    public void setGroupName(String msg) {
        interactor.updateGroup(userData.getSessionId(), group.getId(), null,
                msg, null, null, -1,
                -1, -1);

    }

    /**
     * Individual groups and other groups use separate prompts, each with the group name inserted.
     */
    @Override
    public String getLeaveQuestion() {
        if (group.isIndividual()) {
            return WorkerUtils.replaceOrDefault(LanguageManager
                    .getString(StringDecryptor.decrypt(-6526454862990829142L)), group.getName());
        }
        return WorkerUtils.replaceOrDefault(LanguageManager
                .getString(StringDecryptor.decrypt(-6526454961775076950L)), group.getName());
    }

    @Override public boolean isEditable() {
        return group.isPersonal();
    }

    @Override
    public void exitGroup() {
        interactor.exitGroup(userData.getSessionId(),
              userData.getId(),
              group.getId());
    }

    @Override
    public String getGroupName() {
        return group.getName();
    }
}
