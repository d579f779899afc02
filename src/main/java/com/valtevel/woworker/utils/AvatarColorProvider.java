/*
 * Picks a display color for a key. It starts from the colorAccent resource as the fallback and
 * lazily loads a JSON array of color strings from an asset into a shared static list. It then maps
 * a hash of the key onto that list.
 */
package com.valtevel.woworker.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.clubdecampo.k7.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import strings.crypto.runtime.StringDecryptor;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AvatarColorProvider {

    /**
     * Static and shared by every instance. It is filled on the first call that finds it empty, and
     * later calls reuse it.
     */
    public static ArrayList<String> colors = new ArrayList<>();

    public String getAvatarColor(Context context, String key) {
        // Masking with 0xFFFFFF drops the alpha byte, so only the RGB part of the accent color is
        // formatted.
        String color = String.format(StringDecryptor.decrypt(-6526340767184610902L), (0xFFFFFF & ContextCompat.getColor(context, R.color.colorAccent)));
        if (colors.size() == 0) {
            String jsonColors = WorkerUtils.readAssetAsString(context.getAssets(), StringDecryptor.decrypt(-6526340792954414678L));
            colors = new ArrayList<>();

            Type resultType = new TypeToken<ArrayList<String>>() {}.getType();
            Gson gson = new Gson();
            colors = gson.fromJson(jsonColors, resultType);
        }

        if (!TextUtils.isEmpty(key)) {
            String subKey = WorkerUtils.hashToHex(key).substring(0, 6);
            int intColor = Integer.parseInt(subKey, 16);
            // The first six hex digits of the hash pick the entry. For example, prefix "00000a" is
            // 10, and with 4 colors the position is 10 % 4 = 2.
            int position = intColor % colors.size();
            if (position < colors.size()) {
                color = colors.get(position);
            }
        }
        return color;
    }
}
