/*
 * Fetches the filter field definitions for one ticket and loads the stored user session.
 * requestFields builds the request from the session token, ticket id, app version code and saved
 * user id. It starts the loading message and passes itself to ItemFetcher as the callback.
 * onItemLoaded and failureCall forward the outcome to the presenter, then end the loading state.
 */
package com.valtevel.woworker.ui.reports.list_tickets.filter_tickets;

import android.content.Context;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.GenericFieldsResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.ticket.ItemFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;

import protection.strings.decoder.StringDecryptor;

class FilterTicketsModelImpl implements FilterTicketsModel, ItemFetcher.ItemCallback {

    private final Context context;
    private final DatabaseHelper session;
    /**
     * Set after construction by setPresenter. Each method that calls the presenter checks it for
     * null first, so results that arrive with no presenter are dropped.
     */
    private FilterTicketsPresenterView presenter;

    public FilterTicketsModelImpl(Context context) {
        this.context = context;
        this.session = DatabaseHelper.getInstance(context);
    }

    // region Public Methods
    // --------------------------
    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(session, context);
    }
    // --------------------------
    // endregion

    // region Interfaces
    // --------------------------
    @Override
    public void setPresenter(FilterTicketsPresenterView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestFields(String token, int id) {
        final String url = RequestBodyBuilder.buildOptionalIntBody2(token, id, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        // Loading starts before the fetch so that finishLoading in either callback closes it.
        if(presenter!=null)presenter.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526532150927320662L)), false);
        ItemFetcher.fetchItem(url, this);
    }

    @Override
    public void onItemLoaded(GenericFieldsResponse fields) {
        if(presenter!=null){
            // Fields are delivered before loading ends, so the form is built while the progress
            // indicator is still on screen.
            presenter.onFieldsLoaded(fields);
            presenter.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException happyException) {
        if(presenter!=null){
            presenter.errorService(happyException);
            presenter.finishLoading();
        }
    }
    // --------------------------
    // endregion
}
