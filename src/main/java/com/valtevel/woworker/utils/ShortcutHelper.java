/*
 * Keeps launcher dynamic shortcuts in step with an in-memory list. Adding a new id appends it and
 * republishes the whole list, while adding a known id replaces that entry in place and updates it.
 * Removal edits both the list and the system's set. Every method does nothing below API level 25
 * (N_MR1), where ShortcutManager is unavailable.
 */
package com.valtevel.woworker.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import strings.crypto.runtime.StringDecryptor;

import java.util.ArrayList;
import java.util.Arrays;

public class ShortcutHelper {

    /**
     * Static and shared by all instances. It starts empty in each process, so it reflects only
     * shortcuts added through this class since then.
     */
    private static ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
    private final Context context;

    static {
        StringDecryptor.decrypt(-6526341531688789590L);
    }

    public ShortcutHelper(Context context) {
        this.context = context;
    }

    private boolean hasShortcut(String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            for (ShortcutInfo s : shortcuts) {
                if (s.getId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addShortcut(String id, String shortLabel, String longLabel, int iconId, Intent action) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);

            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, id)
                    .setShortLabel(shortLabel)
                    .setLongLabel(longLabel)
                    .setIcon(Icon.createWithResource(context, iconId))
                    .setIntent(action)
                    .build();

            if (hasShortcut(id)) {
                // The replaced shortcut keeps its place in the list. updateShortcuts receives the
                // whole list, which refreshes every shortcut in it.
                shortcuts.replaceAll(si -> si.getId().equals(id) ? shortcut : si);
                manager.updateShortcuts(shortcuts);
            } else {
                shortcuts.add(shortcut);
                // setDynamicShortcuts replaces the system's whole dynamic set with this list, so
                // previously published shortcuts that are absent from the list are dropped.
                manager.setDynamicShortcuts(shortcuts);
            }
        }
    }

    public void removeShortcut(String id) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            shortcuts.removeIf(si -> si.getId().equals(id));
            manager.removeDynamicShortcuts(Arrays.asList(id));
        }
    }
    public void removeAllShortcuts() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            shortcuts.clear();
            manager.removeAllDynamicShortcuts();
        }
    }
}
