/*
 * Calls InvitationCoworkerActivity offers its presenter. They cover adding and reading selected
 * coworkers, the toolbar and button text, and showing the next button. They also expose the result
 * list and its empty view, finish with or without a story, and connect the member viewer's change
 * listener.
 */
package com.valtevel.woworker.ui.events.invitation_coworkers;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.add_member.MemberChangeListener;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface InvitationCoworkerView extends LoadingView {
    void addMember(Coworker coworker);
    void showErrorMessage();
    void setButtonText(String text);
    ArrayList<Coworker> getSelectedCoworkers();
    void setToolbarTitle(String title);
    void setNextVisible(boolean visible);
    RecyclerView getRecyclerView();
    void finishWithResult();
    void errorService(HappyException e);
    void returnStory(Story story);
    TextViewCF getEmptyView();
    void setupMemberViewer(MemberChangeListener listener, String defaultCounterText);

}
