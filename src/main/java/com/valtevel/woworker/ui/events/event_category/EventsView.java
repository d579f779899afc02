/*
 * Lists what EventsPresenter needs from its screen: showing stories together with the month's last
 * day, opening the detail and creation screens, showing a day's events and reporting errors. It
 * also exposes or hides the new-event button and its reveal menu, while loading display comes from
 * LoadingView.
 */
package com.valtevel.woworker.ui.events.event_category;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarSelection;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Calendar;

public interface EventsView extends LoadingView {
    void setStories(ArrayList<Story> stories, Calendar last);
    void openStoryDetail(String storyId, String comments, int eventId, int eventDateId, String mStoryStateEvent);
    void bindCreateEvent(CompanyArea area, Category category);
    void showDayEvents(CalendarSelection selection);
    void errorService(HappyException ex);
    FloatingActionButton getNewEventButton();
    void hideNewEventButton();
    FABRevealMenu getFabMenu();
    void openAddEvent(CompanyArea area, Category category);
}
