/*
 * Mediates between an EventsView and an EventsRepository for the single area and category taken
 * from the fragment arguments. The constructor registers this object as the repository callback,
 * loads the user session and decides how the new-event button behaves. Loading a month sets
 * lastDay to that month's final day, then asks the repository for cached stories plus a network
 * refresh. Results and errors flow back to the view through the EventsCallback methods.
 */
package com.valtevel.woworker.ui.events.event_category;

import android.os.Bundle;
import android.view.View;

import com.clubdecampo.k7.R;
import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarSelection;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.wall.add_story.AreaCategory;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.areas.AreaFilter;

import com.hlab.fabrevealmenu.enums.Direction;
import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;
import com.hlab.fabrevealmenu.model.FABMenuItem;

import strings.crypto.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.Calendar;

public class EventsPresenter implements EventsCallback {

    private final Category category;
    private final CompanyArea area;
    private final EventsRepository repository;
    private final EventsView view;
    private final UserSession userData;
    /**
     * Final day of the most recently requested month; it is handed to the view with every story
     * list, including lists that arrive later from the network.
     */
    private Calendar lastDay;
    /**
     * Creatable area/category pairs; the reveal-menu listener indexes into this list, so it has to
     * stay unchanged while the menu is bound.
     */
    private ArrayList<AreaCategory> stories;

    public EventsPresenter(EventsView view, Bundle extras) {
        this.view = view;
        this.repository = new EventsRepository(view.getContext());
        repository.setCallback(this);

        userData = repository.getUserData();

        area = (CompanyArea) extras.getSerializable(StringDecryptor.decrypt(-6526613875565028950L));
        category = (Category) extras.getSerializable(StringDecryptor.decrypt(-6526613897039865430L));

        // The button is hidden when interaction is off in the user config or for the area, when
        // the category cannot create, or when the area id is "-9" and the company lacks event
        // creation.
        if (!userData.getConfig().isInteractiveEnabled() || !area.isInteractiveEnabled()
                || !category.isCreateEnabled() || (area.getId().equals(String.valueOf(-9))
                && !userData.getCompany().hasCreateEvents())) {
            view.hideNewEventButton();
        } else {
            setupCreateButton();
        }
    }

    /**
     * A title item comes first, followed by one item per pair labelled as category name,
     * separator, area name; listener positions are therefore one higher than indexes into the
     * pairs list.
     */
    private ArrayList<FABMenuItem> buildMenuItems(String title, ArrayList<AreaCategory> areaCategories) {
        ArrayList<FABMenuItem> items = new ArrayList<>();
        items.add(new FABMenuItem(-1, title, 0, WorkerUtils.primaryColor));
        for (int i = 0; i < areaCategories.size(); i++) {
            AreaCategory storyItem = areaCategories.get(i);
            String optionTitle = storyItem.getCategory().getName() + StringDecryptor.decrypt(-6526614008709015126L) +
                    storyItem.getArea().getName();
            items.add(new FABMenuItem(i, optionTitle, 0, 0));
        }

        return items;
    }

    private ArrayList<AreaCategory> filterCreatable(ArrayList<AreaCategory> areas) {
        ArrayList<AreaCategory> filtered = new ArrayList<>();
        for (int i = 0; i < areas.size(); i++) {
            AreaCategory item = areas.get(i);
            if (item.getArea().isInteractiveEnabled() && item.getCategory().isCreateEnabled()) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    private ArrayList<AreaCategory> loadCreatableStories() {
        // Pairs are built from all company areas by AreaFilter with argument 10, then
        // filterCreatable keeps only pairs whose area is interactive and whose category can
        // create.
        return filterCreatable(new AreaFilter().buildAreaCategories(userData.getCompany().getAreas(), 10));
    }

    private void setupCreateButton() {
        stories = loadCreatableStories();

        if (!userData.getConfig().isInteractiveEnabled() || !category.isCreateEnabled()) {
            return;
        }

        // For area id "-9" the target comes from the creatable pairs: more than one shows the
        // reveal menu, none hides the button, and exactly one binds the button to that pair. Any
        // other area binds directly to this fragment's own area and category.
        if (area.getId().equals(String.valueOf(-9))) {
            if (stories.size() > 1) {
                FABRevealMenu menu = view.getFabMenu();
                menu.setMenuItems(buildMenuItems(LanguageManager.getString(StringDecryptor
                        .decrypt(-6526613935694571094L)), stories));
                menu.bindAnchorView(view.getNewEventButton());
                menu.setOnFABMenuSelectedListener(new OnFABMenuSelectedListener() {
                    @Override
                    public void onMenuItemSelected(View view, int position) {
                        // The first menu entry is the title item, so options are shifted by one
                        AreaCategory storyItem = stories.get(position - 1);
                        EventsPresenter.this.view.openAddEvent(storyItem.getArea(), storyItem.getCategory());
                    }

                    @Override
                    public void onMenuClosed(int position) {

                    }
                });
                menu.setMenuDirection(Direction.UP);
                menu.setTitleVisible(true);
                menu.setShowOverlay(true);
                menu.setOverlayBackground(R.color.colorWhite);
                menu.setMenuBackground(R.color.colorBlack);
            } else if (stories.isEmpty()) {
                view.hideNewEventButton();
            } else {
                AreaCategory storyItem = stories.get(0);
                this.view.bindCreateEvent(storyItem.getArea(), storyItem.getCategory());
            }
        } else {
            view.bindCreateEvent(area, category);
        }
    }

    /**
     * month is zero-based, as in Calendar. The method returns true when the requested month is the
     * current month or later. The day is set to 1 before changing year and month, so moving from,
     * say, the 31st into a 30-day month does not roll over. It is then set to the month's actual
     * maximum, such as 28 or 29 for February.
     */
    private boolean updateLastDay(int month, int year) {
        Calendar current = Calendar.getInstance();
        int currentYear = current.get(Calendar.YEAR);
        int currentMonth = current.get(Calendar.MONTH);
        boolean isCalendarView = year > currentYear || (year == currentYear && month >= currentMonth);

        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(Calendar.YEAR, year);
        current.set(Calendar.MONTH, month);
        current.set(Calendar.DAY_OF_MONTH, current.getActualMaximum(Calendar.DAY_OF_MONTH));
        lastDay = current;

        return isCalendarView;
    }

    @Override
    public void onStoriesLoaded(ArrayList<Story> stories) {
        view.finishLoading();
        view.setStories(stories, lastDay);
    }

    /**
     * The repository receives month + 1. With force false, the cached list returned here is
     * discarded and the view updates only through the repository's network callback.
     */
    public void loadMonth(int month, int year, boolean force) {
        boolean isCalendarView = updateLastDay(month, year);
        ArrayList<Story> stories = repository.loadStories(userData, area.getId(), month + 1, year, isCalendarView);

        if (force) {
            onStoriesLoaded(stories);
        }
    }

    @Override
    public void errorService(HappyException ex) {
        view.errorService(ex);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    public Category getCategory() {
        return category;
    }

    public String getUserId() {
        return userData.getId();
    }


    /**
     * Always targets the current month; it is used for the first load and for reloads after
     * returning from the detail or creation screens.
     */
    public void load(boolean force) {
        Calendar today = Calendar.getInstance();
        loadMonth(today.get(Calendar.MONTH), today.get(Calendar.YEAR), force);
    }

    public void openStory(Story story) {
        view.openStoryDetail(story.getId(), LanguageManager.getString(
                StringDecryptor.decrypt(-6526613978644244054L)), story.getEventId(),
                story.getIdEventDate(), story.getState());
    }

    public void bindCalendar(CalendarSelection selection) {
        view.showDayEvents(selection);
    }

    @Override
    public void startLoading(String message, boolean disallowTouches) {
        view.showLoading(message);
    }
}
