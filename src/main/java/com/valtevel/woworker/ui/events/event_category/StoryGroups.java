/*
 * Splits a user's events into three tab lists and orders each one along a timeline relative to
 * now. classify finds the user's invitation in each story, records its state on the story, and
 * places the story in the all, pending or done list. sortTimeline then arranges each list as
 * today, upcoming, later and past. The Calendar given to the constructor, and replaced by update,
 * marks where upcoming ends and later begins; eventCount holds the number of pending stories.
 */
package com.valtevel.woworker.ui.events.event_category;

import android.text.TextUtils;

import com.valtevel.woworker.beans.Invitation;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.app.sorting.StoryDateComparator;
import com.valtevel.woworker.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class StoryGroups {


    private int eventCount = 0;
    private ArrayList<Story> allStories = new ArrayList<>();
    private ArrayList<Story> pendingStories = new ArrayList<>();
    private ArrayList<Story> doneStories = new ArrayList<>();
    private Calendar calendar;
    private final String userId;

    public StoryGroups(ArrayList<Story> stories, String userId, Calendar calendar) {

        this.userId = userId;
        this.calendar = calendar;

        classify(stories);
    }

    /**
     * Invitation state "2" puts the story in done, and state "0" puts it in pending unless the
     * event is informative; any other state goes to all only. A story with no invitation for the
     * user counts as state "0". Only the first matching invitation is used, and setStatusEvent
     * modifies the passed-in story.
     */
    private void classify(ArrayList<Story> stories) {

        for (Story story : stories) {
            boolean found = false;

            for (int i = 0; i < story.getInvitations().size() && !found; i++) {

                Invitation invitation = story.getInvitations().get(i);

                if (invitation.getCoworker().getId().equals(userId)) {
                    if (String.valueOf(2).equals(invitation.getState())) {
                        doneStories.add(story);
                    } else if (String.valueOf(0).equals(invitation.getState())) {
                        if (!story.isEventInformative()) {
                            pendingStories.add(story);
                        }
                    }
                    allStories.add(story);
                    story.setStatusEvent(invitation.getState());
                    found = true;
                }
            }

            if (!found) {
                allStories.add(story);
                if (!story.isEventInformative()) {
                    pendingStories.add(story);
                }
                story.setStatusEvent(String.valueOf(0));
            }
        }

        eventCount = pendingStories.size();

        sortAll();
    }

    private ArrayList<Story> sortTimeline(ArrayList<Story> stories) {

        ArrayList<Story> ordered = new ArrayList<>();
        ArrayList<Story> today = new ArrayList<>();
        ArrayList<Story> next = new ArrayList<>();
        ArrayList<Story> inPeriod = new ArrayList<>();
        ArrayList<Story> end = new ArrayList<>();

        for (Story story : stories) {

            // A story belongs in today when it starts today or, if it has a finish date, when it
            // started before now and finishes after now. A running multi-day event that began on
            // an earlier day is also before today, so it appears both as a today copy and in end.
            boolean isToday = DateUtils.isToday(story.getEventDateStart());
            boolean multipleDaysEvent = false;

            if (!TextUtils.isEmpty(story.getEventDateFinish())) {
                multipleDaysEvent = DateUtils.isBeforeNow(story.getEventDateStart())
                        && DateUtils.isAfterNow(story.getEventDateFinish());
            } else {
                multipleDaysEvent = isToday;
            }

            if (isToday || multipleDaysEvent) {
                try {
                    // A clone receives the today timestamp, so the instance kept in other groups
                    // is unchanged; if cloning fails, the story is left out of today.
                    Story copy = (Story) story.clone();
                    copy.setTodayDate(DateUtils.currentTimestamp());
                    today.add(copy);
                    story.setEventTimeLine(0);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }

            if (DateUtils.isBeforeToday(story.getEventDateStart())) {
                story.setEventTimeLine(1);
                end.add(story);
            }

            // Future starts outside today are split at the calendar boundary: after it gives
            // timeline 3 (inPeriod), otherwise timeline 2 (next).
            if (DateUtils.isAfterNow(story.getEventDateStart()) && !isToday) {
                Calendar startDate = DateUtils.parseCalendar(story.getEventDateStart());
                if (DateUtils.isAfter(startDate, calendar)) {
                    story.setEventTimeLine(3);
                    inPeriod.add(story);
                } else {
                    story.setEventTimeLine(2);
                    next.add(story);
                }
            }
        }

        // Each group is sorted on its own with StoryDateComparator, then the groups are joined in
        // the fixed order today, next, inPeriod, end.
        Collections.sort(today, new StoryDateComparator());
        Collections.sort(next, new StoryDateComparator());
        Collections.sort(inPeriod, new StoryDateComparator());
        Collections.sort(end, new StoryDateComparator());

        ordered.addAll(today);
        ordered.addAll(next);
        ordered.addAll(inPeriod);
        ordered.addAll(end);

        return ordered;
    }

    private void sortAll() {
        allStories = sortTimeline(allStories);
        pendingStories = sortTimeline(pendingStories);
        doneStories = sortTimeline(doneStories);
    }

    public int getEventCount() {
        return eventCount;
    }

    /**
     * Tab 0 returns all, 1 returns pending, and any other value returns done.
     */
    public ArrayList<Story> getStories(int tab) {
        if (tab == 0) {
            return allStories;
        } else if (tab == 1) {
            return pendingStories;
        } else {
            return doneStories;
        }
    }

    /**
     * The current lists are cleared in place, and sortAll then assigns new lists, so a list
     * obtained earlier from getStories ends up empty and receives no further updates; eventCount
     * is recomputed.
     */
    public void update(ArrayList<Story> stories, Calendar last) {
        allStories.clear();
        pendingStories.clear();
        doneStories.clear();

        this.calendar = last;

        classify(stories);
    }
}
