/*
 * Calls DatabaseHelper.getInstance for the context only for its side effect and discards the
 * result.
 */
package com.valtevel.woworker.ui.survey.my_surveys;

import android.content.Context;

import com.valtevel.woworker.cache.DatabaseHelper;

class SurveyCacheInitializer {
    public SurveyCacheInitializer(Context context) {
        DatabaseHelper.getInstance(context);
    }
}
