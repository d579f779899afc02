/*
 * Adds the wall's menu entries to the Menu given at construction, one method per entry, each
 * deciding from the area id, the area's individual flag, the session state and the main-wall flag
 * whether its item is added. Most items get a localized title replaced by a primary-colored span
 * and an icon tinted with SRC_ATOP; the alerts item uses an ImageView action view instead. Each
 * kind has its own item id: 0 follow, 1 search, 2 alerts, 3 settings, 4 tab settings, 5 logout, 6
 * add user. The builder keeps only its four constructor values, so calling a method twice adds a
 * second item.
 */
package com.valtevel.woworker.ui.wall;

import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.TabMain;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.NotificationList;
import com.valtevel.woworker.ui.notifications.NotificationCounter;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import util.text.decoder.StringDecryptor;

public class WallMenuBuilder {

    private final boolean isMainWall;
    private final CompanyArea area;
    private final Menu menu;
    private final UserSession session;

    public WallMenuBuilder(UserSession session, CompanyArea companyArea, boolean isMainWall, Menu menu) {
        this.session = session;
        this.area = companyArea;
        this.isMainWall = isMainWall;
        this.menu = menu;
    }

    /**
     * True when no configured tab has type 3, including when the tab list is empty; every tab is
     * scanned.
     */
    private boolean hasNoTypeThreeTab() {
        boolean noType3Tab = true;
        for (TabMain tab : session.getConfig().getListTabs()) {
            if (tab.getType() == 3) {
                noType3Tab = false;
            }
        }
        return noType3Tab;
    }

    /**
     * Only in area -2. The plain title given to menu.add is then replaced by the colored span.
     */
    public void addFollowItem() {
        if (String.valueOf(-2).equals(area.getId())) {
            MenuItem item = menu.add(0, 0, 0, LanguageManager.getString(StringDecryptor.decrypt(-6526587676264523350L)));
            SpannableString s = new SpannableString(LanguageManager.getString(StringDecryptor.decrypt(-6526587719214196310L)));
            s.setSpan(new ForegroundColorSpan(WorkerUtils.primaryColor), 0, s.length(), 0);
            item.setIcon(R.drawable.network_icon_follow);
            item.getIcon().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            item.setTitle(s);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * Added with no condition and kept in the overflow menu.
     */
    public void addLogoutItem() {
        MenuItem item = menu.add(0, 5, 0, LanguageManager.getString(StringDecryptor.decrypt(-6526588157300860502L)));
        SpannableString s = new SpannableString(LanguageManager.getString(StringDecryptor.decrypt(-6526588178775696982L)));
        s.setSpan(new ForegroundColorSpan(WorkerUtils.primaryColor), 0, s.length(), 0);
        item.setIcon(R.drawable.tab_icon_logout);
        item.getIcon().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        item.setTitle(s);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    /**
     * Main wall: shown only in area -8. Other walls: shown only when no tab has type 3, the area
     * is not -5, -8 or -2, is not individual and the session state is 0. Example: area 12, not
     * individual, state 0, no type-3 tab gives the item; adding a type-3 tab gives null. Returns
     * the item, or null when nothing was added.
     */
    public MenuItem addAlertsItem(NotificationList notificationList, String type, FragmentActivity context, Animation rotation, View.OnClickListener alertsClickListener) {
        boolean noCondition = true;
        if (isMainWall) {
            if (!String.valueOf(-8).equals(area.getId())) {
                noCondition = false;
            }
        } else {
            if (!hasNoTypeThreeTab() || String.valueOf(-5).equals(area.getId()) || String.valueOf(-8).equals(area.getId()) || String.valueOf(-2).equals(area.getId()) || area.isIndividual() || session.getState() != 0) {
                noCondition = false;
            }
        }
        if (noCondition) {
            MenuItem item = menu.add(0, 2, 0, LanguageManager.getString(StringDecryptor.decrypt(-6526587942552495702L)));
            NotificationCounter nc = new NotificationCounter();
            // The ImageView action view takes clicks through alertsClickListener and can carry the
            // rotation animation.
            ImageView iv = new ImageView(context);
            iv.setOnClickListener(alertsClickListener);
            item.setActionView(iv);

            // Unread alerts of the given type get the unread icon and the rotation; otherwise the
            // read icon is shown, both tinted.
            if (nc.hasUnread(notificationList, type)) {
                iv.setImageResource(R.drawable.wow_icon_alerts_unread);
                iv.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                item.getActionView().startAnimation(rotation);
            } else {
                iv.setImageResource(R.drawable.wow_icon_alerts_read);
                iv.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            }
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return item;
        }
        return null;
    }

    public void addAddUserItem() {
        // Shown only outside areas -8, -5 and -2, for non-individual areas, and only when the
        // session state is 1; addSearchItem has the same area rule with state 0, so a wall shows
        // at most one of the two.
        if (!(String.valueOf(-8).equals(area.getId()) || String.valueOf(-5).equals(area.getId()) || String.valueOf(-2).equals(area.getId())) && !area.isIndividual() && session.getState() == 1) {
            // Order 1 places it after the items added with order 0.
            MenuItem item = menu.add(0, 6, 1, LanguageManager.getString(StringDecryptor.decrypt(-6526587762163869270L)));
            SpannableString s = new SpannableString(LanguageManager.getString(StringDecryptor.decrypt(-6526587822293411414L)));
            s.setSpan(new ForegroundColorSpan(WorkerUtils.primaryColor), 0, s.length(), 0);
            item.setIcon(R.drawable.menucell_icon_add_user);
            item.getIcon().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            item.setTitle(s);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    public void addSearchItem() {
        if (!(String.valueOf(-8).equals(area.getId()) || String.valueOf(-5).equals(area.getId()) || String.valueOf(-2).equals(area.getId())) && !area.isIndividual() && session.getState() == 0) {
            MenuItem item = menu.add(0, 1, 1, LanguageManager.getString(StringDecryptor.decrypt(-6526587882422953558L)));
            SpannableString s = new SpannableString(LanguageManager.getString(StringDecryptor.decrypt(-6526587912487724630L)));
            s.setSpan(new ForegroundColorSpan(WorkerUtils.primaryColor), 0, s.length(), 0);
            item.setIcon(R.drawable.wow_icon_search);
            item.getIcon().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            item.setTitle(s);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    public void addSettingsItem() {
        // Only individual areas get settings, the reverse of the add-user and search rules.
        if (area.isIndividual()) {
            MenuItem item = menu.add(0, 3, 0, LanguageManager.getString(StringDecryptor.decrypt(-6526588002682037846L)));
            SpannableString s = new SpannableString(LanguageManager.getString(StringDecryptor.decrypt(-6526588041336743510L)));
            s.setSpan(new ForegroundColorSpan(WorkerUtils.primaryColor), 0, s.length(), 0);
            item.setIcon(R.drawable.menu_icon_settings);
            item.getIcon().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            item.setTitle(s);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    public void addTabSettingsItem() {
        // Only area -8 on the main wall, and kept in the overflow.
        if (String.valueOf(-8).equals(area.getId()) && isMainWall) {
            MenuItem item = menu.add(0, 4, 1, LanguageManager.getString(StringDecryptor.decrypt(-6526588079991449174L)));
            SpannableString s = new SpannableString(LanguageManager.getString(StringDecryptor.decrypt(-6526588118646154838L)));
            s.setSpan(new ForegroundColorSpan(WorkerUtils.primaryColor), 0, s.length(), 0);
            item.setIcon(R.drawable.tab_icon_settings);
            item.getIcon().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            item.setTitle(s);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
    }
}
