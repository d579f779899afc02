/*
 * Feeds a RecyclerView with a tab row at position 0, a calendar row at position 1, and one row per
 * story of the selected tab from position 2 on. Every lookup goes through
 * storyManager.getStories(selectedTab), so an event's adapter position is its list index plus 2,
 * and its predecessor sits at index position - 3. The tab spinner changes selectedTab and redraws
 * every row, while calendar and row clicks are passed to the EventsPresenter. updateStories
 * refills the shared story list and regroups it. Each event row gets a day label, a timeline
 * header, a tinted background, images, a status icon and a styled title built from the story's
 * dates and status.
 */
package com.valtevel.woworker.ui.events.event_category;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidquery.AQuery;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarEvents;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarSelection;
import com.valtevel.woworker.customviews.event_view.calendar.OnDateSelectListener;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.ParagraphTagHandler;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final Category category;
    /**
     * Holds the list object passed to the constructor; updateStories clears and refills it in
     * place, so any other holder of that list sees the new contents.
     */
    private final ArrayList<Story> stories;
    /**
     * Built from that same list, the presenter's user id and the calendar given to the
     * constructor; it supplies the list for each tab index.
     */
    private final StoryGroups storyManager;

    /**
     * One loader serves every row: each image() call is preceded by id(view) to choose the view it
     * fills.
     */
    private AQuery imageLoader;

    private EventsPresenter listener;

    /**
     * View type 0 is the tab row; these two mark the calendar row and the event rows.
     */
    private int viewTypeCalendar = 1;
    private int viewTypeEvent = 2;

    /**
     * Index of the chosen spinner entry; every position lookup, the item count and the calendar
     * data depend on it.
     */
    private int selectedTab = 0;

    /**
     * Set to false before the spinner selection is restored, so the next selection callback only
     * arms the flag instead of being taken as a user choice.
     */
    private boolean spinnerReady = false;

    public EventsAdapter(final Activity activity, final Category category,
                         final ArrayList<Story> stories, final EventsPresenter listener,
                         final Calendar calendar) {
        this.activity = activity;
        this.category = category;
        this.stories = stories;
        this.storyManager = new StoryGroups(stories, listener.getUserId(), calendar);

        imageLoader = new AQuery(activity);

        this.listener = listener;
    }

    /**
     * Shows the date badge only on the first row of each day. If the previous story has the same
     * display date, the label is hidden but keeps its space. Example: the stories at positions 4
     * and 5 share a date, so position 5 compares with story index 2, finds the same day, and its
     * label goes INVISIBLE.
     */
    private void bindDayLabel(final int position, final Story currentItem, final EventHolder rowHolder) {
        String currentItemDate = getDisplayDate(currentItem);

        // Position 2 is the first story; it has no predecessor and always shows its label.
        if ((position - 2 != 0) &&
                DateUtils.isSameDay(currentItemDate, getDisplayDate(storyManager.getStories(selectedTab).get(position - 3)))) {
            rowHolder.day.setVisibility(View.INVISIBLE);
        } else {
            rowHolder.day.setVisibility(View.VISIBLE);

            // Today's date gets the highlighted span and a primary-color tint on the badge; other
            // days get a white tint.
            if (DateUtils.isToday(currentItemDate)) {
                SpannableString date = WorkerUtils.formatDaySpan(currentItemDate, true);

                rowHolder.day.setText(date);
                rowHolder.day.getBackground().setColorFilter(WorkerUtils.primaryColor,
                        PorterDuff.Mode.SRC_ATOP);
            } else {
                SpannableString date;

                // Stories on timeline 3 use the title format instead of the day format.
                if (currentItem.getEventTimeLine() == 3) {
                    date = WorkerUtils.formatTitleSpan(currentItemDate);
                } else {
                    date = WorkerUtils.formatDaySpan(currentItemDate, false);
                }

                rowHolder.day.setText(date);
                rowHolder.day.getBackground().setColorFilter(Color.WHITE,
                        PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * The result feeds both the label text and the same-day comparison with the previous row, so
     * both use the same date choice.
     */
    private String getDisplayDate(final Story currentItem) {
        if (TextUtils.isEmpty(currentItem.getTodayDate())
                || DateUtils.isToday(currentItem.getEventDateStart())) {

            // No current date, or the event starts today: display the start date of the event
            return currentItem.getEventDateStart();
        } else {

            // The current date is present, display it
            return currentItem.getTodayDate();
        }
    }

    private void bindOldEventSection(final int position, final Story currentItem, final EventHolder rowHolder) {
        // Cleared on every bind, because row views are recycled and would otherwise keep the
        // header views added for an earlier story.
        rowHolder.llOldEvent.removeAllViews();

        // The first story of timeline 1, or of timeline 3, gets a bold title and a 1dp
        // primary-colored line in the header container; the two branches differ only in the
        // language key of the title.
        if (isFirstOfTimeline(position, currentItem, 1)) {
            rowHolder.llOldEvent.setVisibility(View.VISIBLE);
            TextView title = new TextView(activity);
            title.setText(LanguageManager.getString(g.b.a.a_2.a(-6526614262112085590L)).toUpperCase());
            title.setTextColor(WorkerUtils.primaryColor);
            title.setTypeface(null, Typeface.BOLD);
            View line = new View(activity);
            // Width WRAP_CONTENT, height 1dp; a 10dp left margin is then set on these params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(1));
            line.setLayoutParams(params);
            ((LinearLayout.LayoutParams) params).setMargins(AppUtils.dpToPx(10), 0, 0, 0);
            line.setBackgroundColor(WorkerUtils.primaryColor);
            rowHolder.llOldEvent.addView(title);
            rowHolder.llOldEvent.addView(line);
        } else if (isFirstOfTimeline(position, currentItem, 3)) {
            rowHolder.llOldEvent.setVisibility(View.VISIBLE);
            TextView title = new TextView(activity);
            title.setText(LanguageManager.getString(g.b.a.a_2.a(-6526614305061758550L)).toUpperCase());
            title.setTextColor(WorkerUtils.primaryColor);
            title.setTypeface(null, Typeface.BOLD);
            View line = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(1));
            line.setLayoutParams(params);
            ((LinearLayout.LayoutParams) params).setMargins(AppUtils.dpToPx(10), 0, 0, 0);
            line.setBackgroundColor(WorkerUtils.primaryColor);
            rowHolder.llOldEvent.addView(title);
            rowHolder.llOldEvent.addView(line);
        } else {
            // GONE rather than INVISIBLE, so rows without a header take no space.
            rowHolder.llOldEvent.setVisibility(View.GONE);
        }
    }

    /**
     * True when the story is on the given timeline and either is the first story or its
     * predecessor is on another timeline. Example: timelines [1, 1, 3] at positions 2, 3, 4 give
     * true at 2 for timeline 1, false at 3, and true at 4 for timeline 3.
     */
    private boolean isFirstOfTimeline(final int position, final Story currentItem, final int timeline) {
        return currentItem.getEventTimeLine() == timeline &&
                (position - 2 == 0 || (storyManager.getStories(selectedTab).get(position - 3).getEventTimeLine() != timeline));
    }

    /**
     * Builds a single SpannableString from the title, a separator, the date text and the status,
     * then places bold and relative-size spans at offsets computed from titleLength,
     * stringDate.length() and stringStatus.length().
     */
    private void bindTitle(final Story currentItem, final EventHolder rowHolder) {
        String title = currentItem.getTitle();

        // Get dates info
        String stringDate = LanguageManager.getString(g.b.a.a_2.a(-6526614378076202582L));
        // The date text starts with a language label followed by the formatted start date.
        stringDate += g.b.a.a_2.a(-6526614403846006358L) +
                DateUtils.formatDate(currentItem.getEventDateStart(), g.b.a.a_2.a(-6526614416730908246L));
        if (!TextUtils.isEmpty(currentItem.getEventDateFinish())) {
            // With a finish date on the same day, the whole date text is replaced by the start and
            // finish hours, dropping the label; on different days, another language label and the
            // finish date are appended.
            if (DateUtils.isSameDay(currentItem.getEventDateStart(), currentItem.getEventDateFinish())) {
                String startHour = DateUtils.formatDate(currentItem.getEventDateStart(),
                        g.b.a.a_2.a(-6526614472565483094L));
                String finishHour = DateUtils.formatDate(currentItem.getEventDateFinish(),
                        g.b.a.a_2.a(-6526614536989992534L));
                stringDate = startHour + g.b.a.a_2.a(-6526614528400057942L) + finishHour;
            } else {
                stringDate += g.b.a.a_2.a(-6526614575644698198L) + LanguageManager.getString(g.b.a.a_2.a(-6526614584234632790L)) + g.b.a.a_2.a(-6526614601414501974L)
                        + DateUtils.formatDate(currentItem.getEventDateFinish(), g.b.a.a_2.a(-6526614614299403862L));
            }
        }

        // Status keeps this default string unless getCancelled() is 1, which adds a separator and
        // an upper-cased language string.
        String stringStatus = g.b.a.a_2.a(-6526614687313847894L);

        if (currentItem.getCancelled() == 1) {
            stringStatus = g.b.a.a_2.a(-6526614691608815190L)
                    + LanguageManager.getString(g.b.a.a_2.a(-6526614700198749782L)).toUpperCase();
        }

        SpannableString spannableString;
        int titleLength;
        // Titles containing either marker are parsed as HTML with ParagraphTagHandler and passed
        // through WorkerUtils.trimEnd, so titleLength is the length of the rendered text, not of
        // the markup.
        if (title.contains(g.b.a.a_2.a(-6526614743148422742L)) || title.contains(g.b.a.a_2.a(-6526614760328291926L))) {
            Spanned spanned = Html.fromHtml(title, null, new ParagraphTagHandler());
            String text = WorkerUtils.trimEnd(spanned).toString();
            titleLength = text.length();
            spannableString = new SpannableString(text + g.b.a.a_2.a(-6526614790393062998L)
                    + stringDate + stringStatus);
        } else {
            titleLength = title.length();
            spannableString = new SpannableString(title + g.b.a.a_2.a(-6526614781803128406L)
                    + stringDate + stringStatus);
        }

        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                titleLength + stringDate.length(),
                titleLength + stringDate.length() + stringStatus.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        rowHolder.text.setText(spannableString);

        spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, titleLength, 0);
        spannableString.setSpan(new RelativeSizeSpan(0.3f), titleLength, titleLength + stringDate.length(), 0);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), titleLength + stringDate.length(),
                titleLength + stringDate.length() + stringStatus.length(), 0);
    }

    /**
     * Replaces the contents of the shared list in place, regroups them through storyManager with
     * the new minimum calendar, then redraws every row, including the tabs and the calendar. The
     * argument must be a different list object from the one given to the constructor, because
     * clear() would empty it before addAll.
     */
    public void updateStories(final ArrayList<Story> stories, final Calendar selectedMinimum) {
        this.stories.clear();
        this.stories.addAll(stories);

        this.storyManager.update(this.stories, selectedMinimum);

        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Never below 2, so the tab and calendar rows appear even when there are no stories.
        return storyManager.getStories(selectedTab).size() + 2; // Plus the tabs row and the calendar row
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return viewTypeCalendar;
        } else {
            return viewTypeEvent;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder class, which onCreateViewHolder chose from the view type.
        if (holder instanceof TabsHolder) {
            TabsHolder tabsHolder = (TabsHolder) holder;

            // Informative categories (getCategoryInformative() == 1) shrink the tab row to zero
            // size instead of removing it, so the calendar stays at position 1 and the stories
            // start at 2.
            if (category.getCategoryInformative() == 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                params.setMargins(0, 0, 0, 0);

                tabsHolder.background.setLayoutParams(params);
                tabsHolder.background.requestLayout();
            } else {
                // Three entries, the middle one prefixed with storyManager's event count; the
                // chosen spinner position becomes selectedTab directly, so entry order is tab
                // order.
                String[] tabs = new String[]{
                        LanguageManager.getString(g.b.a.a_2.a(-6526614047363720790L)),
                        storyManager.getEventCount() + g.b.a.a_2.a(-6526614090313393750L) +
                                LanguageManager.getString(g.b.a.a_2.a(-6526614098903328342L)),
                        LanguageManager.getString(g.b.a.a_2.a(-6526614150442935894L))
                };

                // A new adapter and listener are set each time this row is bound, including after
                // every notifyDataSetChanged.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                        android.R.layout.simple_dropdown_item_1line, tabs);
                tabsHolder.spinner.setAdapter(adapter);
                tabsHolder.spinner.getBackground()
                        .setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                tabsHolder.line.getBackground().setColorFilter(
                        WorkerUtils.withAlpha(WorkerUtils.primaryColor, 1.0f), PorterDuff.Mode.SRC_ATOP);

                spinnerReady = false;
                tabsHolder.spinner.setSelection(selectedTab);

                tabsHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Example: a bind with selectedTab 0 clears the flag, and the callback for
                        // item 0 sets it. A user picking item 2 then sets selectedTab to 2,
                        // redraws and clears the flag again, so the callback caused by the rebind
                        // is ignored. Picking the current tab only sets the flag.
                        if (spinnerReady && position != selectedTab) {
                            selectedTab = position;
                            // A full redraw is needed because the item count, the calendar data
                            // and every event row depend on selectedTab.
                            notifyDataSetChanged();
                            spinnerReady = false;
                        } else {
                            spinnerReady = true;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        } else if (holder instanceof CalendarHolder) {
            final CalendarHolder calendarHolder = (CalendarHolder) holder;

            // Display.getSize gives the screen width in pixels; 24dp is subtracted from it to size
            // the calendar.
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x - AppUtils.dpToPx(24);

            calendarHolder.calendarEvents.setClickChangeMonth(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a month change, the new month and year are read back from the widget
                    // and passed to loadMonth with true.
                    int month = calendarHolder.calendarEvents.getMonth();
                    int year = calendarHolder.calendarEvents.getYear();

                    listener.loadMonth(month, year, true);
                }
            });
            calendarHolder.calendarEvents.setClickCell(new OnDateSelectListener() {
                @Override
                public void onDateSelected(int year, int month, int day, CalendarSelection selection) {
                    // Only the selection is forwarded; the year, month and day arguments are not
                    // used here.
                    listener.bindCalendar(selection);
                }
            });
            calendarHolder.calendarEvents.setWidth(width);
            // The calendar receives the same list for the selected tab as the event rows below it.
            calendarHolder.calendarEvents.setData(storyManager.getStories(selectedTab));
            calendarHolder.calendarEvents.refreshGrid();
        } else if (holder instanceof EventHolder) {

            // Get item to show on that row
            Story currentItem = storyManager.getStories(selectedTab).get(position - 2);

            // Get the holder
            EventHolder rowHolder = (EventHolder) holder;

            // The story is stored as the row view's tag; the click listener set in
            // onCreateViewHolder reads it back, so the tag is renewed on every bind of a recycled
            // row.
            rowHolder.setTag(currentItem);

            bindDayLabel(position, currentItem, rowHolder);

            // If the event has already passed
            if (DateUtils.isBeforeToday(currentItem.getEventDateStart())
                    && (TextUtils.isEmpty(currentItem.getEventDateFinish())
                    || DateUtils.isBeforeToday(currentItem.getEventDateFinish()))) {
                // Past rows (start before today, and either no finish date or a finish before
                // today) are tinted with the type color adjusted by parseColorWithInsert. Other
                // rows use the plain color, and Color.parseColor throws for a string it cannot
                // parse.
                int color = WorkerUtils.parseColorWithInsert(currentItem.getEventType().getColor(),
                        g.b.a.a_2.a(-6526614189097641558L));
                rowHolder.background.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            } else {
                int color = Color.parseColor(currentItem.getEventType().getColor());

                rowHolder.background.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }

            // Only the first image is loaded; with no images the view is GONE. Visibility is set
            // in both branches because the row may be recycled.
            if (currentItem.getImages().size() > 0) {
                // id() picks the target view for the following image() call, so each pair must
                // stay together and in this order.
                imageLoader.id(rowHolder.imageEvent);
                imageLoader.image(UrlUtils.rewriteImageUrl(currentItem.getImages().get(0), g.b.a.a_2.a(-6526614201982543446L)));
                rowHolder.imageEvent.setVisibility(View.VISIBLE);
            } else {
                rowHolder.imageEvent.setVisibility(View.GONE);
            }

            imageLoader.id(rowHolder.iconType);
            // The type icon URL gets one parameter set to white's hex color.
            imageLoader.image(UrlUtils.rewriteImageUrlWithParam(currentItem.getEventType().getIconUrl(),
                    g.b.a.a_2.a(-6526614236342281814L), WorkerUtils.toHexColor(Color.WHITE)), true, true);

            // The informative flag is checked first, then the state strings "0", "1" and "2"; any
            // other state sets no icon, so the view keeps whatever it last showed.
            if (currentItem.isEventInformative()) {
                imageLoader.id(rowHolder.iconStatus);
                imageLoader.image(activity.getResources().getDrawable(R.drawable.events_icon_informative));
            } else if (String.valueOf(0).equals(currentItem.getState())) {
                imageLoader.id(rowHolder.iconStatus);
                imageLoader.image(activity.getResources().getDrawable(R.drawable.events_icon_undefined));
            } else if (String.valueOf(1).equals(currentItem.getState())) {
                imageLoader.id(rowHolder.iconStatus);
                imageLoader.image(activity.getResources().getDrawable(R.drawable.events_icon_confirmed));
            } else if (String.valueOf(2).equals(currentItem.getState())) {
                imageLoader.id(rowHolder.iconStatus);
                imageLoader.image(activity.getResources().getDrawable(R.drawable.events_icon_rejected));
            }

            bindOldEventSection(position, currentItem, rowHolder);

            bindTitle(currentItem, rowHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tabs_events, parent, false);
            return new TabsHolder(view);
        } else if (viewType == viewTypeCalendar) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_events, parent, false);
            return new CalendarHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
            // The listener is attached once per created view rather than per bind; it opens
            // whichever story the last bind stored in the tag.
            view.setOnClickListener(v -> {
                Story currentItem = (Story) v.getTag();
                listener.openStory(currentItem);
            });
            return new EventHolder(view);
        }
    }

    /**
     * ButterKnife.bind fills these fields through EventsAdapter$EventHolder_ViewBinding, which
     * assigns them directly, so they cannot be private.
     */
    public static class EventHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.day)
        TextView day;

        @BindView(R.id.image_event)
        ImageView imageEvent;

        @BindView(R.id.background)
        View background;

        @BindView(R.id.icon_type)
        ImageView iconType;

        @BindView(butterknife.R.id.text)
        TextView text;

        @BindView(R.id.icon_status)
        ImageView iconStatus;

        @BindView(R.id.layout_old_event)
        LinearLayout llOldEvent;

        /**
         * The same view passed to super, kept to carry the story tag read by the click listener.
         */
        private final View rootView;

        public EventHolder(final View itemView) {
            super(itemView);

            this.rootView = itemView;

            ButterKnife.bind(this, itemView);
        }

        public void setTag(Object tag) {
            rootView.setTag(tag);
        }
    }

    /**
     * Holds the calendar widget; the adapter sets its listeners, width and data on each bind.
     */
    public static class CalendarHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.calendar_view)
        CalendarEvents calendarEvents;

        public CalendarHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the tab row's container, spinner and divider line; the container is collapsed for
     * informative categories.
     */
    public static class TabsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.background)
        LinearLayout background;

        @BindView(R.id.spinner)
        AppCompatSpinner spinner;

        @BindView(R.id.line)
        View line;

        public TabsHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
