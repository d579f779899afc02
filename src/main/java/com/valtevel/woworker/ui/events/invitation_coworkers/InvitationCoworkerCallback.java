/*
 * Results the invitation presenter reports back: a created story, a finished send, errors, start
 * and end of loading, and fetched user names.
 */
package com.valtevel.woworker.ui.events.invitation_coworkers;

import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

interface InvitationCoworkerCallback {
    void onStoryReceived(Story story);
    void onFinished();
    void errorService(HappyException e);
    void finishLoading();
    void onUsersReceived(ArrayList<String> names);
    void startLoading(String message, boolean flag);
}
