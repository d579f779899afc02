/*
 * Maps a numeric type string to a prepared Intent for a post detail, survey or wall screen,
 * falling back to the type 0 intent.
 */
package com.valtevel.woworker.ui.multimedia;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.ui.survey.SurveyActivity;
import com.valtevel.woworker.ui.wall.WallActivity;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;

import java.util.HashMap;

public class IntentRouter {
    /**
     * Keys 0 and 1 lead to DetailPostActivity, 2 to SurveyActivity, and 3 and 4 to WallActivity;
     * each Intent is built once and the same object is returned on every lookup.
     */
    protected HashMap<Integer, Intent> routes;

    public IntentRouter(Context context) {
        routes = new HashMap<>();
        routes.put(0, new Intent(context, DetailPostActivity.class));
        routes.put(1, new Intent(context, DetailPostActivity.class));
        routes.put(2, new Intent(context, SurveyActivity.class));
        routes.put(3, new Intent(context, WallActivity.class));
        routes.put(4, new Intent(context, WallActivity.class));
    }

    public Intent resolveIntent(String typeObject) {
        // Null or empty input becomes 0, and non-numeric text makes parseInt throw. Example: "7"
        // has no route, so the null check below returns the intent for 0.
        String finalTypeStr = (TextUtils.isEmpty(typeObject)) ? String.valueOf(0) : typeObject;
        Intent result = routes.get(Integer.parseInt(finalTypeStr));

        if (result == null) {
            result = routes.get(Integer.valueOf(0));
        }

        return result;
    }
}
