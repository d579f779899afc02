/*
 * Runs the two network calls behind the legal screen and relays their results. loadLegals and
 * acceptLegalRequest each build a body from the session id, app version code and saved user id.
 * Each tells the listener that loading has started and passes this object as the callback. Every
 * callback forwards its outcome to the listener and then calls finishLoading; with no listener
 * set, results are dropped.
 */
package com.valtevel.woworker.ui.legal;

import android.content.Context;

import com.valtevel.woworker.beans.Legal;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.mvp.UserDataProvider;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.LegalRequest;
import com.valtevel.woworker.utils.api.requests2.SkillRequest;
import com.valtevel.woworker.utils.exceptions.HappyException;

import obfuscation.strings.decoder.StringDecryptor;

public class LegalInteractor implements UserDataProvider, SkillRequest.SkillCallback, LegalRequest.LegalCallback {

    private LegalListener listener;
    private final Context context;
    private final DatabaseHelper storage;

    public LegalInteractor(Context context) {
        this.context = context;
        this.storage = DatabaseHelper.getInstance(context);
    }

    @Override
    public void onSkillLoaded(ApiResponse response) {
        if (listener != null) {
            listener.onLegalAccepted();
            listener.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (listener != null) {
            listener.errorService(exception);
            listener.finishLoading();
        }
    }

    @Override
    public UserSession getUserData() {
        // Calls UserSession.loadUser on every use, and both request bodies take their session id
        // from here.
        return UserSession.loadUser(storage, context);
    }

    public DatabaseHelper getStorage() {
        return storage;
    }

    public void loadLegals(int startPosition) {
        String body = RequestBodyBuilder.buildIdNumBody2(getUserData().getSessionId(), startPosition, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        if (listener != null)
            listener.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526619630821205590L)), false);
        LegalRequest.fetchLegal(body, this);
    }

    public void acceptLegalRequest(int id, int allow) {
        // The allow value goes into the body before the id, the reverse of this method's parameter
        // order.
        String body = RequestBodyBuilder.buildFourFieldBody13(getUserData().getSessionId(), allow, id, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        if (listener != null)
            listener.startLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526619596461467222L)), false);
        SkillRequest.fetchSkill(body, this);
    }

    public void setListener(LegalListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLegalLoaded(Legal legal) {
        if (listener != null) {
            listener.onLegalLoaded(legal);
            listener.finishLoading();
        }
    }
}
