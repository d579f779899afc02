/*
 * Creating this object only calls DatabaseHelper.getInstance with the given context and discards
 * the result.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs;

import android.content.Context;

import com.valtevel.woworker.cache.DatabaseHelper;

class CatalogInitializer {

    public CatalogInitializer(Context context) {
        DatabaseHelper.getInstance(context);
    }
}
