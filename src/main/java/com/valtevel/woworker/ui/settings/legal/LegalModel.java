/*
 * Loads the current user's legal-acceptance history in two stages. The copy cached in the database
 * is parsed and returned at once, and then a request goes to LegalHistoryLoader. The loader's
 * outcome comes back through onLoaded or failureCall, which forward it to the registered
 * LegalCallback. A successful response also overwrites the cached JSON for that user.
 */
package com.valtevel.woworker.ui.settings.legal;

import android.content.Context;

import com.valtevel.woworker.beans.LegalHistory;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.mvp.UserDataProvider;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.api.requests2.LegalHistoryLoader;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.obfuscation.runtime.StringDecryptor;

import java.util.ArrayList;

public class LegalModel implements UserDataProvider, LegalHistoryLoader.Callback {

    private final Context context;
    private final DatabaseHelper database;
    private LegalCallback callback;
    /**
     * Raw JSON last read from the cache; it is overwritten on every loadHistory call.
     */
    private String cachedHistory;

    public LegalModel(Context context) {

        this.context = context;
        database = DatabaseHelper.getInstance(this.context);
    }

    // region UserDataProvider
    @Override
    public UserSession getUserData() {

        return UserSession.loadUser(database, context);
    }
    //endregion

    // region HistoryLoader
    @Override
    public void onLoaded(ArrayList<LegalHistory> histories, String jsonHistory) {

        // With no callback registered, results and errors are dropped and the cache is not updated
        // either.
        if (callback != null) {

            callback.onHistoryLoaded(histories);
            // Entries are delivered before the JSON is stored, so the next loadHistory starts from
            // this response; the key is derived from the user id, keeping each user's copy
            // separate.
            database.putValue(TextBuilder.prefixName(getUserData().getId()), jsonHistory);
            callback.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException exception) {

        if (callback != null) {

            callback.errorService(exception);
            callback.finishLoading();
        }
    }

    /**
     * Returns the cached entries right away. The fresh result arrives later through the callback,
     * so a caller gets data from both paths. When isCache is true, no loading indicator is
     * requested.
     */
    public ArrayList<LegalHistory> loadHistory(boolean isCache) {

        ArrayList<LegalHistory> histories;
        histories = new ArrayList<>();

        cachedHistory = database.queryValue(TextBuilder.prefixName(getUserData().getId()));

        try {

            // If the cache entry cannot be parsed, the exception is only printed and the empty
            // list from above is returned.
            histories = ResponseParser.parseLegalHistories(cachedHistory);

        } catch (HappyException ex) {

            ex.printStackTrace();
        }

        String content = RequestBodyBuilder.buildTwoFieldBody10(
                getUserData().getSessionId(),
                AppUtils.getVersionCode(context),
                AppUtils.getSavedUserId(context));

        // Example: the presenter passes false on its first load, so startLoading fires, but only
        // if setCallback ran before this call.
        if (!isCache) {

            if (callback != null) {

                callback.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526452741276984918L)), false);
            }
        }

        LegalHistoryLoader.load(content, this);

        return histories;
    }
    //endregion

    public void setCallback(LegalCallback callback) {

        // Must be set before loadHistory; otherwise neither the indicator nor the loader results
        // reach anyone.
        this.callback = callback;
    }
}
