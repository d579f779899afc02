/*
 * Drives the profile detail-information screen. It reads the viewed profile from the launching
 * Intent, loads the stored session user through ProfileInfoInteractor, and shows the profile's
 * info entries grouped by parent in an expandable adapter. initPresenter must run first, because
 * it creates the interactor, the session user and the ProfileSheet that later calls use. Entries
 * arrive through showInfoList and are filtered by the sheet, grouped, sorted and pushed to the
 * view; templates arrive through showProfile and decide what the add button offers. On one's own
 * profile, taps open edit, delete or show/hide choices and the add button offers new entries, each
 * sent as a request body through the interactor; on another profile, taps open an Intent from
 * ContactIntentResolver.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_information;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.BaseData;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.beans.UserInfoParent;
import com.valtevel.woworker.model.UserInfoResponse;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.profile.ProfileFragment;
import com.valtevel.woworker.ui.profile.ProfileSheet;
import com.valtevel.woworker.ui.profile.intents.ContactIntentResolver;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.Constants;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.strings.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ProfileInfoPresenter2 implements ProfileInfoPresenter{
    private final ProfileInfoView view;
    private ProfileInfoInteractor infoLoader;
    private UserInfoResponse profileData;
    private ProfileInfoAdapter adapter;
    private UserProfile profileUser;
    private UserSession sessionUser;
    /**
     * Keyed by the first-seen UserInfoParent instance for each parentId, which is the same
     * instance held in parents; rebuilt on every groupByParent call.
     */
    private HashMap<UserInfoParent, ArrayList<UserInfo>> childrenByParent; // grouped data sources
    /**
     * Distinct parents, deduplicated by parentId and sorted by parentOrder; hasParent reads it
     * while groupByParent is still filling it.
     */
    private ArrayList<UserInfoParent> parents; // grouped data sources
    /**
     * Entries counted by countByType: showInfoList stores the raw list here, while initPresenter
     * stores the sheet-filtered one.
     */
    private ArrayList<UserInfo> userInfos = new ArrayList<>();
    private ProfileSheet sheet;

    static {
        StringDecryptor.decrypt(-6526491584961209942L);
        StringDecryptor.decrypt(-6526491593551144534L);
        StringDecryptor.decrypt(-6526491602141079126L);
    }

    public ProfileInfoPresenter2(ProfileInfoView view, Intent intent) {
        this.view = view;
        readUserFromIntent(intent);
    }

    /**
     * A linear scan that compares parentIds, so two parent objects with the same id count as one
     * group.
     */
    private boolean hasParent(UserInfoParent parent) {
        for (UserInfoParent p : parents) {
            if (p.getParentId().equals(parent.getParentId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps each entry type in userInfos to how many entries have it; types 3, 3, 5 give {3=2,
     * 5=1}.
     */
    private HashMap<Integer, Integer> countByType() {
        HashMap<Integer, Integer> map = new HashMap<>();
        for(UserInfo info : userInfos){
            int type = info.getType();
            if(map.containsKey(type)){
                map.put(info.getType(), map.get(type)+1);
            }else{
                map.put(info.getType(), 1);
            }
        }
        return map;
    }

    /**
     * Keeps each template in profileData unless its type has already reached the template's max
     * count. If showProfile has not supplied profileData yet, the stored profile for the session
     * user is loaded first. The titles stay in profileData order, which addActionButton relies on
     * to map a picked title back to its template.
     */
    private ArrayList<String> getAddableTitles(){
        if(profileData == null){
            profileData = infoLoader.loadStoredProfile(sessionUser.getId());
        }
        // Counting userinfo data by their type
        ArrayList<String> list = new ArrayList<>();
        HashMap<Integer, Integer> map = countByType();
        for(int i = 0; i < profileData.getUserInfo().size(); i++){
            UserInfo info = profileData.getUserInfo().get(i);
            int type = info.getType();
            boolean include = true;
            if(map.containsKey(type)){
                Integer count = map.get(type);
                int maxCount = info.getMaxCount();
                // For type 11, when the session user's company id equals a fixed StringDecryptor
                // value, only one entry is allowed, whatever the template's maxCount.
                if(info.getType() == 11 && StringDecryptor.decrypt(-6526491271428597334L).equals(sessionUser.getCompany().getId())){
                    maxCount = 1;
                }
                // A maxCount of 0 means no limit. With maxCount 2 and two existing entries, 2 <= 2
                // drops the title; with one entry, the title stays.
                if(maxCount != 0 && maxCount <= count.intValue()){
                    include = false;
                }
            }
            if(include){
                list.add(info.getTitle());
            }
        }
        return list;
    }

    /**
     * Returns key/label pairs for the option dialog, and onChildSelected matches the keys to the
     * edit, delete or visibility actions. Editable entries get two options. Entries with
     * hidden-editable set also get a visibility toggle, whose label depends on whether the entry
     * is hidden now.
     */
    private ArrayList<BaseData> buildOptions(UserInfo info){
        ArrayList<BaseData> list = new ArrayList<>();
        if(info.isEditableByUser()){
            list.add(new BaseData(StringDecryptor.decrypt(-6526491284313499222L), LanguageManager.getString(StringDecryptor.decrypt(-6526491292903433814L))));
            list.add(new BaseData(StringDecryptor.decrypt(-6526491322968204886L), LanguageManager.getString(StringDecryptor.decrypt(-6526491331558139478L))));
        }
        boolean hiddenEditable = info.isHiddenEditable();
        // In the same type-11 company case as getAddableTitles, only the visibility toggle is
        // offered, even for entries that are editable or not hidden-editable.
        if(info.getType() == 11 && StringDecryptor.decrypt(-6526491361622910550L).equals(sessionUser.getCompany().getId())){
            list.clear(); //clears the editable and delete options
            hiddenEditable = true;
        }
        if(hiddenEditable){
            String str = info.isHidden()? LanguageManager.getString(StringDecryptor.decrypt(-6526491374507812438L)): LanguageManager.getString(StringDecryptor.decrypt(-6526491395982648918L));
            list.add(new BaseData(StringDecryptor.decrypt(-6526491417457485398L), str));
        }
        return list;
    }

    /**
     * Requires both sessionUser and profileUser to be set.
     */
    private boolean isOwnProfile() {
        return sessionUser.getId().equals(profileUser.getId());
    }

    /**
     * A null or empty list switches the view to its empty state. Otherwise the adapter is created
     * once, with the own-profile flag fixed at creation, later calls only replace its data, and
     * every group is expanded.
     */
    private void showInfo(ArrayList<UserInfo> list) {
        if (list != null && list.size() > 0) {
            view.showList();
            groupByParent(list);
            if (adapter == null) {
                adapter = new ProfileInfoAdapter(view.getContext(), isOwnProfile(), parents, childrenByParent);
                view.setListAdapter(adapter);
            } else {
                adapter.updateData(parents, childrenByParent);
            }
            view.expandGroups(adapter.getGroupCount());
        } else {
            view.showEmptyState();
        }
    }

    /**
     * Opens a picker preset to today, or to the stored date when the entry has a non-zero
     * userInfoId. Type 10 takes the stored year. Type 11 keeps the current year and uses only the
     * stored month and day, matching the yearless value it saves. A new entry is saved with id -1.
     */
    private void showDatePicker(UserInfo info) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        int id = -1;
        if(info.getUserInfoId() != 0){
            id = info.getUserInfoId();
            Calendar calendar = DateUtils.parseCalendar(info.getValue());
            if(info.getType() == 10){
                year = calendar.get(Calendar.YEAR);
            }
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // Copied to a final local so the anonymous listener can capture it.
        final int userInfoId = id;
        DatePickerDialog datePickerDialog = new DatePickerDialog(view.getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                StringDecryptor.decrypt(-6526491185529251414L);
                // Type 10 values hold year, month and day joined by fixed separators; a picked
                // month index of 2 becomes 3 before padding.
                String date = year + StringDecryptor.decrypt(-6526491198414153302L) + WorkerUtils.padTwoDigits(month+1) + StringDecryptor.decrypt(-6526491207004087894L) + WorkerUtils.padTwoDigits(day);
                if(info.getType() == 11){
                    // Picker months are zero-based, so 1 is added.
                    date = WorkerUtils.padTwoDigits(month+1) + StringDecryptor.decrypt(-6526491189824218710L) + WorkerUtils.padTwoDigits(day);
                }
                // The title is resent unchanged, and the entry is saved as not hidden.
                saveInfo(userInfoId, info.getType(), date, info.getTitle(), false);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Rebuilds both grouping fields from scratch. Entries are bucketed by parentId in a local map,
     * each bucket is sorted by order and stored under its parent, and then parents are sorted by
     * parentOrder. Entries with parentIds A, B, A give two groups, with A holding two children.
     */
    private void groupByParent(ArrayList<UserInfo> list) {
        HashMap<String, ArrayList<UserInfo>> map = new HashMap<>();
        parents =  new ArrayList<>();
        childrenByParent = new HashMap<>();

        for (UserInfo info : list) {
            // parents must already be reset at this point, because hasParent reads it.
            if (!hasParent(info.getParent())) {
                parents.add(info.getParent());
            }
            ArrayList<UserInfo> childList = map.get(info.getParent().getParentId());
            if (childList == null) {
                childList = new ArrayList<>();
            }
            childList.add(info);
            map.put(info.getParent().getParentId(), childList);
        }
        for (UserInfoParent info : parents) {
            ArrayList<UserInfo> childList = map.get(info.getParentId());
            // The sort happens in place, so childrenByParent holds the sorted list.
            sortInfos(childList);
            childrenByParent.put(info, childList);
        }
        sortParents(parents);
    }

    /**
     * The viewed profile travels as a Serializable extra; if the extra is missing, profileUser is
     * left null.
     */
    private void readUserFromIntent(Intent intent) {
        profileUser = (UserProfile)intent.getSerializableExtra(StringDecryptor.decrypt(-6526491215594022486L));
    }

    /**
     * Sends the session id, the entry's id, the app version code and the saved user id through
     * fetchProfile.
     */
    private void deleteInfo(UserInfo info) {
        String body = RequestBodyBuilder.buildIdTextBody2(sessionUser.getSessionId(), info.getUserInfoId(),  AppUtils.getVersionCode(view.getContext()), AppUtils.getSavedUserId(view.getContext()));
        infoLoader.fetchProfile(body);
    }

    /**
     * userInfoId -1 marks a new entry, while edits and visibility toggles pass the existing id;
     * the body goes out through fetchUserInfo.
     */
    private void saveInfo(int userInfoId, int type, String data, String title, boolean hidden) {
        String body = RequestBodyBuilder.buildOptionFlagBody(sessionUser.getSessionId(), userInfoId, type, title, data, hidden, AppUtils.getVersionCode(view.getContext()), AppUtils.getSavedUserId(view.getContext()));
        infoLoader.fetchUserInfo(body);
    }

    /**
     * Ascending by getOrder, so the children within a group follow their order values.
     */
    private void sortInfos(ArrayList<UserInfo> list) {
        Collections.sort(list, new Comparator<UserInfo>() {
            @Override
            public int compare(UserInfo o1, UserInfo o2) {
                return o1.getOrder() - o2.getOrder();
            }
        });
    }

    private void sortParents(ArrayList<UserInfoParent> parents) {
        Collections.sort(parents, new Comparator<UserInfoParent>() {
            @Override
            public int compare(UserInfoParent o1, UserInfoParent o2) {
                return o1.getParentOrder() - o2.getParentOrder();
            }
        });
    }

    // Presenter methods.

    @Override
    public void showProfile(UserInfoResponse profile) {
        // Caches the templates that getAddableTitles reads; until this is called, the stored
        // profile is loaded instead.
        profileData = profile;
    }

    @Override
    public void addActionButton() {
        // No dialog is shown when every template has reached its limit.
        ArrayList<String> addable = getAddableTitles();
        if(addable.size() > 0){
            DialogHelper.showListDialog((BaseActivity)view.getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int index = 0;
                    // Finds the first template in profileData with the picked title, relying on
                    // that title having come from profileData in getAddableTitles.
                    while (!profileData.getUserInfo().get(index).getTitle().equals(addable.get(which))) {
                        index++;
                    }
                    final UserInfo info = profileData.getUserInfo().get(index);
                    // Templates of type Constants.VALUE_0 ask for two strings. The callback's
                    // first string is sent as data and its second as title, while the other
                    // branches keep the template title.
                    if(info.getType() == Constants.VALUE_0.intValue()){
                        DialogHelper.showEditDataWithLabelDialog((BaseActivity)view.getActivity(), info.getTitle(), LanguageManager.getString(StringDecryptor.decrypt(-6526491494766896726L)),
                                new ProfileFragment.PairCallback() {
                                    @Override
                                    public void accept(String label, String message) {
                                        saveInfo(-1, info.getType(), label, message, false);
                                    }
                                });
                    }else{
                        // Types 10 and 11 hold dates and go through showDatePicker.
                        if(info.getType() == 10 || info.getType() == 11){
                            showDatePicker(info);
                        }else{
                            DialogHelper.showEditDataDialog((BaseActivity)view.getActivity(), info.getTitle(), LanguageManager.getString(StringDecryptor.decrypt(-6526491537716569686L)), StringDecryptor.decrypt(-6526491580666242646L),
                                    new ProfileFragment.PairCallback() {
                                        @Override
                                        public void accept(String input, String label) {
                                            // Only the typed input is used, and the template title
                                            // is kept.
                                            saveInfo(-1, info.getType(), input, info.getTitle(), false);
                                        }
                                    });
                        }
                    }
                }
            }, addable.toArray(new String[addable.size()]));
        }
    }

    @Override
    public void showInfoList(ArrayList<UserInfo> list) {
        // Keeps the unfiltered list for countByType but displays only the sheet-filtered list;
        // sheet must already exist from initPresenter.
        userInfos = list;
        list = sheet.filterVisibleUsers(userInfos);
        showInfo(list);
    }

    @Override
    public void onChildSelected(final UserInfo info) {
        // On one's own profile a tap edits the entry; on another profile it tries to open a
        // contact Intent.
        if (isOwnProfile()) {
            // Options appear only when the session config enables interaction and the entry is
            // editable or hidden-editable.
            if(sessionUser.getConfig().isInteractiveEnabled() && (info.isEditableByUser() || info.isHiddenEditable())){
                final ArrayList<BaseData> list = buildOptions(info);
                String[] strings = new String[list.size()];
                for(int i = 0; i < list.size(); i++){
                    strings[i] = list.get(i).getValue();
                }
                DialogHelper.showSimpleListDialog((BaseActivity)view.getActivity(), strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped position indexes list directly, because the label array was
                        // built from list in the same order.
                        BaseData data = list.get(which);
                        // This key opens an editor: the date picker for types 11 and 10, otherwise
                        // a text dialog prefilled with the current value.
                        if(StringDecryptor.decrypt(-6526491426047419990L).equals(data.getKey())){
                            if(info.getType() == 11 || info.getType() == 10){
                                showDatePicker(info);
                            } else {
                                DialogHelper.showEditDataDialog((BaseActivity)view.getActivity(), info.getTitle(), LanguageManager.getString(StringDecryptor.decrypt(-6526491434637354582L)), info.getValue(),
                                        new ProfileFragment.PairCallback() {
                                            @Override
                                            public void accept(String input, String label) {
                                                // Saves under the existing id and keeps the current
                                                // hidden flag.
                                                saveInfo(info.getUserInfoId(), info.getType(), input, info.getTitle(), info.isHidden());
                                            }
                                        });
                            }
                        }
                        if(StringDecryptor.decrypt(-6526491477587027542L).equals(data.getKey())){
                            deleteInfo(info);
                        }
                        if(StringDecryptor.decrypt(-6526491486176962134L).equals(data.getKey())){
                            // Resends the current value with hidden inverted, so only visibility
                            // changes.
                            saveInfo(info.getUserInfoId(), info.getType(), info.getValue(), info.getTitle(), !info.isHidden());
                        }
                    }
                });
            }
        } else {
            Intent intent = new ContactIntentResolver(view.getActivity()).resolveIntent(info);
            // When the resolver returns null, the tap does nothing.
            if (intent != null) {
                view.getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void errorService(HappyException ex) {
        view.errorService(ex);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void initPresenter() {
        // Creates the interactor, registers this presenter with it and loads the session user, all
        // of which the other methods depend on.
        infoLoader = new ProfileInfoInteractor(view.getContext());
        infoLoader.setPresenter(this);
        sessionUser = infoLoader.loadStoredUser();
        if(sessionUser != null){
            // The sheet is built with the own-profile flag and filters the viewed profile's
            // entries for the first display.
            sheet = new ProfileSheet(view.getActivity(), isOwnProfile());
            userInfos = sheet.filterVisibleUsers(profileUser.getUserInfo());
            view.setFabColor(view.getContext().getResources().getColor(R.color.profile_personal_data_1));
            infoLoader.saveUserInfo(sessionUser.getSessionId());
            // The add button stays visible only on one's own profile with interaction enabled.
            if(!isOwnProfile() || !sessionUser.getConfig().isInteractiveEnabled()){
                view.setFabVisible(false);
            }
            showInfo(userInfos);
        }else{
            // With no stored session user, sheet stays unset and no list is shown.
            view.setFabVisible(false);
        }
    }

    @Override
    public void startLoading(String message, boolean requiresSocket) {
        view.showLoading(message);
    }
}
