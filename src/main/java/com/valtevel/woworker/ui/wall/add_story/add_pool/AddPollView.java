/*
 * Lists what AddPollPresenter needs from the poll screen: adding and removing option rows,
 * switching the add-option control, reaching the rows' container, storing and reading the chosen
 * date, and handing back the finished poll.
 */
package com.valtevel.woworker.ui.wall.add_story.add_pool;

import android.widget.LinearLayout;

import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.mvp.LoadingView;

import java.util.Date;

public interface AddPollView extends LoadingView {

    void addInitialOptions(PollOptionListener listener);

    void showExitDialog();
    LinearLayout getOptionsContainer();

    void removeOption(int index);

    void showAddOption();
    void hideAddOption();

    void addOption(int order, String defaultString, PollOptionListener listener);

    void setDate(Date date);
    Date getDate();

    void returnPoll(Poll buildPoll);
}
