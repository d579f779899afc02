/*
 * Builds the tab bar's items as a map from tab key to TabItem, creating a fresh map and fresh
 * items on each call. Keys 0 to 3 hold the social, chats, profile and notifications tabs. A home
 * tab for the given area is added under key -7 only when that area is non-null. Each label comes
 * from StringDecryptor.decrypt.
 */
package com.valtevel.woworker.tabbar;

import android.content.Context;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.customviews.tabs.TabItem;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.HashMap;

import obfuscation.strings.decoder.StringDecryptor;

public class TabBarBuilder {

    /**
     * The result is a HashMap, so iterating it gives no key order; a caller that needs tabs in
     * order must sort the keys.
     */
    public HashMap<Integer, TabItem> buildTabs(CompanyArea area, Context context) {
        HashMap<Integer, TabItem> localTabs = new HashMap<>();
        //TabItem social
        localTabs.put(0,
                new TabItem(R.drawable.tabbar_icon_social,
                        R.drawable.tabbar_icon_social_selected,
                        0,
                        0,
                        StringDecryptor.decrypt(-6526637592374437462L),
                        WorkerUtils.createGroupsArea(),
                        0));
        //TabItem chats
        localTabs.put(1,
                new TabItem(R.drawable.tabbar_icon_chats,
                        R.drawable.tabbar_icon_chats_selected,
                        R.drawable.tabbar_icon_chats_unread,
                        R.drawable.tabbar_icon_chats_unread_selected,
                        StringDecryptor.decrypt(-6526637622439208534L),
                        WorkerUtils.createPlaceholderArea(),
                        0));
        //TabItem profile
        localTabs.put(2,
                new TabItem(R.drawable.tabbar_icon_profile,
                        R.drawable.tabbar_icon_profile_selected,
                        0,
                        0,
                        StringDecryptor.decrypt(-6526637648209012310L),
                        null,
                        2));
        //TabItem notifications
        localTabs.put(3,
                new TabItem(R.drawable.tabbar_icon_alerts,
                        R.drawable.tabbar_icon_alerts_selected,
                        R.drawable.tabbar_icon_alerts_unread,
                        R.drawable.tabbar_icon_alerts_unread_selected,
                        StringDecryptor.decrypt(-6526637695453652566L),
                        null,
                        1));
        //TabItem home for the given area
        if (area != null) {
            // The negative key keeps the area's home tab clear of the fixed keys 0 to 3; it is the
            // only tab that receives the caller's area.
            localTabs.put(-7,
                    new TabItem(R.drawable.tabbar_icon_home,
                            R.drawable.tabbar_icon_home_selected,
                            0,
                            0,
                            StringDecryptor.decrypt(-6526637755583194710L),
                            area,
                            0));
        }

        // Only chats and notifications pass unread drawables; the other tabs pass 0 in those two
        // positions.
        return localTabs;
    }
}
