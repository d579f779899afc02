/*
 * Keeps the logged-in session in a static currentUser that loadUser, reload, setCurrent and
 * clearCurrent share. loadUser fills it from DatabaseHelper using a stored cookie value and then
 * calls applyGuestMode. When no user is found, it may send a report through SimpleRequestHelper.
 * Instance methods answer access questions from the Config and Company objects, compare an old
 * session with a new one, and filter area categories by the type ids of AreaCategoryConfig.
 */
package com.valtevel.woworker.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Company;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Config;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.beans.TabMain;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.ui.splash.SplashActivity;
import com.valtevel.woworker.ui.wall.factories.AreaCategoryConfig;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.requests.simple.SimpleRequestHelper;
import obfuscation.text.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class UserSession extends ApiResponse implements Serializable {
    /**
     * Shared by every static method here. It stays null until loadUser or setCurrent assigns it,
     * and clearCurrent sets it back to null.
     */
    private static UserSession currentUser = null;
    @SerializedName("guest")
    private int guest;
    @SerializedName("id")
    private String userId;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("name")
    private String name;
    @SerializedName("lastname")
    private String lastName;
    @SerializedName("image")
    private String image;
    @SerializedName("company")
    private Company company;
    @SerializedName("config")
    private Config config;
    /**
     * Has no SerializedName, so Gson maps it by its field name. Guest handling sets it to 1, and
     * the access checks require 0.
     */
    private int loginState;

    /**
     * Gson runs this no-argument constructor before writing parsed values, so company and config
     * are non-null unless the JSON sets them to null.
     */
    public UserSession() {
        userId = StringDecryptor.decrypt(-6526644069185119830L);
        StringDecryptor.decrypt(-6526644073480087126L);
        guest = 0;
        sessionId = StringDecryptor.decrypt(-6526644077775054422L);
        name = StringDecryptor.decrypt(-6526644082070021718L);
        lastName = StringDecryptor.decrypt(-6526644086364989014L);
        image = StringDecryptor.decrypt(-6526644090659956310L);
        StringDecryptor.decrypt(-6526644094954923606L);
        company = new Company();
        config = new Config();
        loginState = 0;
    }

    /**
     * Clearing first makes loadUser read the database again instead of returning the cached user.
     */
    public static UserSession reload(DatabaseHelper databaseHelperWorker, Context context) {
        UserSession.clearCurrent();
        return UserSession.loadUser(databaseHelperWorker, context);
    }

    /**
     * A null input gives an empty list, not null. Only categories whose getType appears in
     * AreaCategoryConfig.getTypeIds are kept, and their order is preserved.
     */
    private ArrayList<Category> filterCategories(ArrayList<Category> categories) {
        ArrayList<Category> filteredCategories = new ArrayList<>();

        AreaCategoryConfig areaCategoryConfig = new AreaCategoryConfig();
        ArrayList<Integer> allowedCategories = areaCategoryConfig.getTypeIds();

        if(categories == null) {
            return filteredCategories;
        }

        for(Category category : categories) {
            if(allowedCategories.contains(category.getType())) {
                filteredCategories.add(category);
            }
        }

        return filteredCategories;
    }

    /**
     * Replaces the cached user, then reads the stored cookie so that a guest cookie at once
     * switches the new session into guest mode.
     */
    public static UserSession setCurrent(DatabaseHelper databaseHelperWorker, UserSession userSession) {
        currentUser = userSession;
        String cookie = databaseHelperWorker.queryValue(TextBuilder.defaultTextEight());
        applyGuestMode(cookie);
        return currentUser;
    }

    public static void clearCurrent() {
        UserSession.currentUser = null;
    }

    /**
     * True when the sizes differ or any position holds unequal tabs by equals. For example, old
     * [A, B] and new [A, C] give true at index 1, and two empty lists give false. Only the size
     * check can report a new empty list against a non-empty old one.
     */
    private boolean tabsChanged(ArrayList<TabMain> newTabs) {

        boolean isChanged = config.getListTabs().size() != newTabs.size();
        if (config.getListTabs().size() > 0) {
            if (newTabs.size() > 0) {
                for (int i = 0; i < newTabs.size() && !isChanged; i++) {
                    if (i < config.getListTabs().size()) {
                        if (!config.getListTabs().get(i).equals(newTabs.get(i))) {
                            isChanged = true;
                        }
                    }
                }
            } else {
                isChanged = true;
            }
        } else {
            if (newTabs.size() > 0) {
                isChanged = true;

            }
        }
        return isChanged;
    }

    /**
     * Recurses depth-first into nested areas. It expects getAreas to be non-null at every level,
     * because it calls size on it.
     */
    private void filterAreaCategories(ArrayList<CompanyArea> areas) {
        for(CompanyArea area : areas) {
            area.setCategories(filterCategories(area.getCategories()));
            if(area.getAreas().size() > 0) {
                filterAreaCategories(area.getAreas());
            }
        }
    }

    /**
     * Returns the cached user when one exists. Otherwise it loads the user for the stored cookie,
     * applies guest mode, and can still return null.
     */
    public static UserSession loadUser(DatabaseHelper databaseHelperWorker, Context context) {

        if (currentUser == null) {
            String cookie = databaseHelperWorker.queryValue(TextBuilder.defaultTextEight());
            currentUser = databaseHelperWorker.getUser(cookie);
            applyGuestMode(cookie);

            // try send record user
            ServerExperiments serverExperiments = context == null ? new ServerExperiments() : ServerExperiments.getInstace(context);
            try {
                // A report is sent only when getErrorUser agrees for the cookie, no user was
                // loaded, and either the context is neither SplashActivity nor LoginActivity or
                // the cookie is non-empty. Java binds && before ||, so the check reads (not splash
                // and not login) or cookie present.
                if (serverExperiments.getErrorUser(databaseHelperWorker.queryValue(TextBuilder.defaultTextEight())))
                    if (currentUser == null && (!(context instanceof SplashActivity) && !(context instanceof LoginActivity) || !TextUtils.isEmpty(cookie))) {
                        String contextName = StringDecryptor.decrypt(-6526644099249890902L);

                        if (context != null)
                            contextName = context.getClass().getName();


                        // The report joins the cookie, the calling class name (or a fixed fallback
                        // when context is null) and the journal value stored under the cookie's
                        // prefix.
                        String journal = databaseHelperWorker.queryValue(TextBuilder.prefixJournal(cookie));
                        SimpleRequestHelper.sendSimpleRequest(RequestBodyBuilder.buildWrappedBody(StringDecryptor.decrypt(-6526644120724727382L) + cookie + StringDecryptor.decrypt(-6526644271048582742L) + contextName + StringDecryptor.decrypt(-6526644322588190294L) + journal) );
                    }

            } catch (Exception e1) {

                // An exception from the lookup or the report lands here. This branch calls
                // getErrorUser again and, if it agrees, sends the exception text and the top stack
                // frame. An exception thrown inside this branch escapes loadUser.
                e1.printStackTrace();
                if (serverExperiments.getErrorUser(databaseHelperWorker.queryValue(TextBuilder.defaultTextEight()))) {

                    String location = StringDecryptor.decrypt(-6526644365537863254L);
                    if (e1.getStackTrace().length > 0)
                        location = e1.getStackTrace()[0].toString();

                    SimpleRequestHelper.sendSimpleRequest(RequestBodyBuilder.buildWrappedBody(StringDecryptor.decrypt(-6526644369832830550L) + e1.toString() + StringDecryptor.decrypt(-6526644520156685910L) + location) );
                }
            }
        }

        return currentUser;
    }

    /**
     * Does nothing when no user is cached or the cookie is not the guest key. Otherwise it sets
     * the cached user's id and state 1 and turns off every config feature except the profile.
     */
    public static void applyGuestMode(String cookie) {
        if (currentUser != null && isGuestKey(cookie)) {
            currentUser.setId(StringDecryptor.decrypt(-6526644550221456982L));
            currentUser.setState(1);
            currentUser.config.setAlertsEnabled(0);
            currentUser.config.setProfileEnabled(1);
            currentUser.config.setInteractiveEnabled(0);
            currentUser.config.setSkillsEnabled(0);
            currentUser.config.setAssignSkillsEnabled(0);
            currentUser.config.setChatEnabled(0);
            currentUser.config.setPersonalGroupEnabled(0);
            currentUser.config.setPersonalWallEnabled(0);
        }
    }

    private static boolean isGuestKey(String cookie) {
        // A null or empty cookie is never the guest key, and TextUtils.isEmpty checks that before
        // equals runs.
        if (!TextUtils.isEmpty(cookie) && cookie.equals(StringDecryptor.decrypt(-6526644528746620502L))) {
            return true;
        }

        return false;
    }

    /**
     * Checks only top-level areas, and since the loop does not stop, every area with a matching id
     * gets the categories. They are copied as given, without filterCategories.
     */
    public void updateArea(CompanyArea areaResponse) {

        if (getCompany().getAreas() != null) {
            for (int x = 0; x < getCompany().getAreas().size(); x++) {
                if (getCompany().getAreas().get(x).getId().equals(areaResponse.getId())) {
                    getCompany().getAreas().get(x).setCategories(areaResponse.getCategories());
                }
            }
        }

    }

    public void setId(String id) {
        userId = id;
    }

    public void setState(int loginState) {
        this.loginState = loginState;
    }

    public boolean hasExternalContent() {
        return getCompany().getExternalContent() != null && getCompany().getExternalContent().size() > 0;
    }

    public boolean hasMultipleAreas() {
        // Full profile or personal group access counts as multiple areas even for a company with a
        // single area.
        return hasFullProfileAccess() || hasPersonalGroupAccess() || getCompany().getAreas().size() > 1;
    }

    public boolean hasChatAccess() {
        if (!getConfig().isChatEnabled()) {
            return false;
        }

        // When chat is disabled in config, the result is false whatever the company or group
        // settings are.
        return getConfig().isPersonalGroupEnabled() || getCompany().hasChat();
    }

    public boolean hasAllChatTabs() {
        boolean tabOne = true;
        for (TabMain tabMain : getConfig().getListTabs()) {
            // A single type 1 tab whose menu is hidden makes the result false, even when chat
            // access is granted.
            if (tabMain.getType() == 1 && !tabMain.hasMenuVisibility()) {
                tabOne = false;
            }
        }

        return (!hasChatAccess() || !tabOne) ? false : true;
    }

    public boolean hasFullProfileAccess() {
        // Guest mode sets state 1, so this is false for a guest session even with the profile flag
        // on.
        return getConfig().isProfileEnabled() && getConfig().isInteractiveEnabled() && getConfig().isPersonalWallEnabled() && getGuest() == 0 && getState() == 0;
    }

    public boolean hasPersonalGroupAccess() {
        return getConfig().isPersonalGroupEnabled() && getGuest() == 0 && getState() == 0;
    }

    public boolean hasPersonalGroupTabs() {
        boolean tabOne = true;
        for (TabMain tabMain : getConfig().getListTabs()) {
            // Works like hasAllChatTabs, but checks type 0 tabs and personal group access.
            if (tabMain.getType() == 0 && !tabMain.hasMenuVisibility()) {
                tabOne = false;
            }
        }

        return (!hasPersonalGroupAccess() || !tabOne) ? false : true;
    }

    /**
     * A color change returns true at once. Otherwise, the selected area, then the decoration, then
     * the tab list are compared in that order.
     */
    public boolean isChangedFrom(UserSession newUserSession, String areaId) {
        CompanyArea areaOld = company.getAreaById(areaId);
        CompanyArea areaNew = newUserSession.getCompany().getAreaById(areaId);

        if (company.getColor().equals(newUserSession.getCompany().getColor())) {

            // An empty areaId is replaced by a fixed default before parsing. A non-numeric areaId
            // makes parseInt throw NumberFormatException, and a negative id skips the area
            // comparison.
            int idArea = Integer.parseInt(TextUtils.isEmpty(areaId) ? StringDecryptor.decrypt(-6526644575991260758L) : areaId);

            if (idArea >= 0) {
                if (CompanyArea.isDistinct(areaOld, areaNew)) {
                    return true;
                }
            }

            if (config.changesDecoration(newUserSession.getConfig().getDecoration())) {

                return true;
            }

            if (tabsChanged(newUserSession.getConfig().getListTabs())) {
                return true;
            }

            return false;
        } else {

            return true;
        }
    }

    /**
     * Filtering works on the stored area objects, so it changes the company's areas and all their
     * nested areas directly.
     */
    public void refreshCategories() {
        filterAreaCategories(getCompany().getAreas());
    }

    public Company getCompany() {
        return company;
    }

    public String getId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        String fullName = getName();
        // The separator and last name are appended only when the last name is non-empty, so a
        // missing last name leaves just the first name.
        if (!TextUtils.isEmpty(getLastName())) {
            fullName += StringDecryptor.decrypt(-6526644541631522390L) + getLastName();
        }

        return fullName;
    }

    public Config getConfig() {
        return config;
    }

    public int getGuest() {
        return guest;
    }

    public String getImage() {
        return image;
    }

    public int getState() {
        return loginState;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the same values as applyGuestMode, but on this instance instead of the static
     * currentUser, and without checking a cookie.
     */
    public void resetGuest() {
        // Creamos un usuario invitado para la sesión
        setId(StringDecryptor.decrypt(-6526644563106358870L));
        setState(1);
        config.setAlertsEnabled(0);
        config.setProfileEnabled(1);
        config.setInteractiveEnabled(0);
        config.setSkillsEnabled(0);
        config.setAssignSkillsEnabled(0);
        config.setChatEnabled(0);
        config.setPersonalGroupEnabled(0);
        config.setPersonalWallEnabled(0);
    }

    public boolean isGuest() {
        // Tests the user id against the same key that applyGuestMode checks the cookie against.
        return isGuestKey(userId);
    }

}
