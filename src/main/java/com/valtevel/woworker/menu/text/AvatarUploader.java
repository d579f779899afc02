/*
 * Requests the user's profile through CachedFetcher and reports the outcome to an attached
 * PlaceholderProcessor. uploadAvatar builds a request body from session and app identifiers, shows
 * progress, then starts the fetch with this object as the callback. On success or failure the
 * progress is dismissed and the profile or exception is passed on. setCallback must be called
 * before uploadAvatar, because callback is used directly there.
 */
package com.valtevel.woworker.menu.text;

import android.content.Context;

import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.CachedFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.links.LinkCallback;
import com.valtevel.woworker.utils.pdf.UrlTemplateResolver.ResolutionState;

class AvatarUploader implements CachedFetcher.ExtendedCachedCallback
{
    private final Context context;
    /**
     * Receiver of progress, result and error events, set after construction through setCallback.
     */
    private PlaceholderProcessor callback;

    public AvatarUploader(Context context)
    {
        this.context = context;
    }

    @Override
    public void onExtendedCachedLoaded(UserProfile something, ResolutionState state, LinkCallback linkCallback)
    {
        callback.dismissProgress();
        callback.replaceWithUserInfo(something, state, linkCallback);
    }

    /**
     * Progress is shown before the fetch starts so the dismissProgress in either callback pairs
     * with it; state and linkCallback pass through unchanged and come back in
     * onExtendedCachedLoaded.
     */
    public void uploadAvatar(UserSession userSession, ResolutionState state, LinkCallback linkCallback)
    {
        String body = RequestBodyBuilder.buildReverseBody(userSession.getId(),
                                                               userSession.getSessionId(),
                AppUtils.getVersionCode(context),
                AppUtils.getSavedUserId(context));
        callback.showProgress();
        CachedFetcher.fetchWithCache(body, state, linkCallback, this);
    }

    public void setCallback(PlaceholderProcessor processor)
    {
        callback = processor;
    }

    @Override
    public void failureCall(HappyException exception)
    {
        callback.dismissProgress();
        if (callback != null) callback.showError(exception);
    }
}
