/*
 * Holds one tab's type, its optional CompanyArea, its title and four drawable resource ids. The
 * unread flag switches both icon getters to the unread variants.
 */
package com.valtevel.woworker.customviews.tabs;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.LanguageManager;

import decoder.strings.runtime.StringDecryptor;

public class TabItem {
    private final int type;
    private int icon;
    private int selectedIcon;
    private final int unreadIcon;
    private final int unreadSelectedIcon;
    private String title;
    private CompanyArea area;
    private boolean unread;

    public TabItem(int icon, int selectedIcon, int unreadIcon, int unreadSelectedIcon, String title, CompanyArea area, int type) {
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.unreadIcon = unreadIcon;
        this.unreadSelectedIcon = unreadSelectedIcon;
        this.title = title;
        this.area = area;
        this.type = type;
        this.unread = false;
    }

    public int getType() {
        return type;
    }

    public CompanyArea getArea() {
        return area;
    }

    public int getSelectedIcon() {
        // An unread variant of 0 means none was given, so the normal icon is used even while
        // unread.
        if (unread && unreadSelectedIcon != 0) return unreadSelectedIcon;
        return selectedIcon;
    }

    public int getIcon() {
        if (unread && unreadIcon != 0) return unreadIcon;
        return icon;
    }

    public String getTitle() {
        // This is a reference comparison. Unless title is the very object returned by
        // StringDecryptor for this key, it is treated as a key and translated through
        // LanguageManager.
        if(title != StringDecryptor.decrypt(-6526433293665068630L)) return LanguageManager.getString(title);
        return title;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
