/*
 * Fetches the profile frames for a user and relays the outcome to a single CropperListener, and
 * loads the user session from the shared DatabaseHelper. Call setListener before loadFrames, or
 * results and errors are dropped.
 */
package com.valtevel.woworker.ui.cropper;

import android.content.Context;

import com.valtevel.woworker.beans.ProfileFrame;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.ProfileFrameListFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public class CropperModelImpl implements CropperModel, ProfileFrameListFetcher.ProfileFrameListCallback {
    private final Context         context;
    private final DatabaseHelper  session;
    private       CropperListener listener;

    public CropperModelImpl(Context context) {
        this.context = context;
        session = DatabaseHelper.getInstance(context);
    }

    @Override
    public void onProfileFramesLoaded(ArrayList<ProfileFrame> frames) {
        // An empty frame list is swallowed, so the listener hears nothing at all when no frames
        // exist.
        if (null != listener && frames.size() > 0) {
            listener.onFramesLoaded(frames);
        }
    }

    @Override
    public void loadFrames(String userId) {
        // The request body carries the given user id, the app's version code and the saved user
        // id.
        String body = RequestBodyBuilder.buildThreeFieldBody2(
                userId,
                AppUtils.getVersionCode(context),
                AppUtils.getSavedUserId(context)
        );
        ProfileFrameListFetcher.fetchProfileFrames(body, this);
    }

    @Override
    public void failureCall(HappyException e) {
        // Without a listener the error is dropped.
        if (null != listener) {
            listener.errorService(e);
        }
    }

    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(session, context);
    }

    @Override
    public void setListener(CropperListener listener) {
        this.listener = listener;
    }
}
