/*
 * Stand-out row for an event's dates. It formats the start and finish into styled text and, when
 * tapped, leads through a permission check to a chooser of device calendars, then inserts the
 * event and a reminder into the chosen calendar. setDates must run before a tap, because the
 * insert uses the title and dates it stores. After a calendar is picked, a value is saved under a
 * key built from the row's position, which CalendarPermissionListener reads on later taps. The
 * class also builds a separate warning view for stories that have concurrent dates.
 */
package com.valtevel.woworker.customviews.event_view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.ConcurrentDate;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.ui.wall.detail_post.WallDetailListener;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;

import strings.security.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.TimeZone;

public class DateDetailEvent extends DefaultStandOutView {

    /**
     * Row position, used to build the key of the stored per-row value. These fields are
     * package-private so the listener classes in this package can read them.
     */
    int position;
    /**
     * Key-value store read with queryValue and written with putValue under the position key.
     */
    DatabaseHelper preferences;
    /**
     * Set only by setDates. The calendar listeners read them when inserting an event.
     */
    String eventDateStart, eventDateFinish, eventTitle;

    public DateDetailEvent(Context context, int position) {
        super(context);
        this.position = position;
        this.preferences = DatabaseHelper.getInstance(getContext());
        // Runs inside the constructor, so viewHolder must already be set by the superclass
        // constructor or setupIcon throws.
        setupIcon();
    }

    /**
     * Queries the calendar provider with a fixed selection and keeps the rows whose one column
     * lacks a fixed substring. Each kept row's id and display string go into parallel lists, which
     * are shown in a single-choice dialog. Picking an entry calls insertEvent with the matching
     * id.
     */
    final void chooseCalendar(Context context, String eventTitle, String eventDateStart, String eventDateFinish) {
        ContentResolver contentResolver = context.getContentResolver();
        final String selection = StringDecryptor.decrypt(-6526442815607563862L);
        String[] selectionArgs = new String[]{StringDecryptor.decrypt(-6526442905801877078L)};
        // Without the permission the method returns silently: no dialog is shown and nothing is
        // inserted.
        if (ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt(-6526442953046517334L)) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            Cursor fetchCalendarCursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI, null, selection, selectionArgs, null);
            // An empty result skips the dialog, but the cursor is still closed below.
            if (fetchCalendarCursor.moveToFirst()) {
                final ArrayList<String> items = new ArrayList<>();
                final ArrayList<Integer> ids = new ArrayList<>();
                // Walks every row by count, moving with moveToNext after the initial moveToFirst.
                for (int i = 0; i < fetchCalendarCursor.getCount(); i++) {
                    String value = fetchCalendarCursor.getString(fetchCalendarCursor.getColumnIndex(StringDecryptor.decrypt(-6526443094780438102L)));
                    // ids and items are appended together and only for kept rows, so dialog index
                    // i maps to ids.get(i). For example, rows A, B (excluded), C give items [A, C]
                    // and ids [idA, idC], and picking index 1 inserts into idC.
                    if (!value.contains(StringDecryptor.decrypt(-6526443150615012950L))) {
                        ids.add(fetchCalendarCursor.getInt(fetchCalendarCursor.getColumnIndex(StringDecryptor.decrypt(-6526443275169064534L))));
                        items.add(fetchCalendarCursor.getString(fetchCalendarCursor.getColumnIndex(StringDecryptor.decrypt(-6526443292348933718L))));
                    }
                    fetchCalendarCursor.moveToNext();
                }
                // The array is sized exactly to the kept rows, so toArray fills it in place.
                String[] allCals = new String[items.size()];
                allCals = items.toArray(allCals);
                AlertDialog dialog;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526443382543246934L)));
                // -1 means nothing is preselected. A tap inserts at once and then cancels the
                // dialog, so there is no separate confirm step.
                builder.setSingleChoiceItems(allCals, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int index) {
                        insertEvent(dialogInterface, index, ids, eventTitle, eventDateStart, eventDateFinish, contentResolver);
                    }
                });
                dialog = builder.create();
                dialog.show();
            }
            // The dialog keeps its own array and id list, so closing the cursor here does not
            // affect later picks.
            fetchCalendarCursor.close();
        }
    }

    /**
     * Builds the event row from the chosen calendar id, the title, the start parsed with
     * parseMillis, a constant 1, an end time, the time zone name and a color. If the insert
     * returns a Uri, a second row tied to the new event id is added, and the per-row value is then
     * saved.
     */
    private void insertEvent(DialogInterface dialogInterface, int index, final ArrayList<Integer> ids, String eventTitle, String eventDateStart, String eventDateFinish, ContentResolver contentResolver) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecryptor.decrypt(-6526443489917429334L), ids.get(index));
        contentValues.put(StringDecryptor.decrypt(-6526443541457036886L), eventTitle);
        contentValues.put(StringDecryptor.decrypt(-6526443567226840662L), DateUtils.parseMillis(eventDateStart));
        contentValues.put(StringDecryptor.decrypt(-6526443601586579030L), 1);
        // With no finish date, the end value comes from parseTimestampPlusHour of the start;
        // otherwise it comes from parseMillis of the finish.
        if (TextUtils.isEmpty(eventDateFinish)) {
            contentValues.put(StringDecryptor.decrypt(-6526443640241284694L), DateUtils.parseTimestampPlusHour(eventDateStart));
        } else {
            contentValues.put(StringDecryptor.decrypt(-6526443666011088470L), DateUtils.parseMillis(eventDateFinish));
        }
        // Uses the long display name of the device's default zone in the default locale, for
        // example a name such as "Central European Standard Time".
        contentValues.put(StringDecryptor.decrypt(-6526443691780892246L), TimeZone.getDefault().getDisplayName());
        // Color.RED is the ARGB int 0xFFFF0000.
        contentValues.put(StringDecryptor.decrypt(-6526443751910434390L), Color.RED);
        final Uri uri = contentResolver.insert(Uri.parse(StringDecryptor.decrypt(-6526443799155074646L)), contentValues);
        // The follow-up insert happens only when the event insert returned a Uri. Its last path
        // segment is parsed as the new event's numeric id, and parseLong throws if that segment is
        // not a number.
        if (uri != null) {
            long eventID = Long.parseLong(uri.getLastPathSegment());
            ContentValues values = new ContentValues();
            values.put(StringDecryptor.decrypt(-6526443962363831894L), eventID);
            // Two fixed values, 1 and 30, go with the event id into the second insert.
            values.put(StringDecryptor.decrypt(-6526444001018537558L), 1);
            values.put(StringDecryptor.decrypt(-6526444031083308630L), 30);
            contentResolver.insert(Uri.parse(StringDecryptor.decrypt(-6526444065443046998L)), values);
        }
        // The per-row value is written whether or not the event insert returned a Uri.
        preferences.putValue(TextBuilder.prefixValue(String.valueOf(position)), StringDecryptor.decrypt(-6526444241536706134L));
        // Closes the single-choice dialog after the first pick.
        dialogInterface.cancel();
    }

    /**
     * Formats one concurrent date. By default it is a localized label, a fixed separator and the
     * formatted start; an empty finish keeps only that. When the finish is on the same day, the
     * text is rebuilt from the start and finish in other patterns. When the finish is on a
     * different day, a connector, another label and the finish are appended.
     */
    private String buildDateText(String eventDateStart, String eventDateFinish) {
        String subTitle = LanguageManager.getString(StringDecryptor.decrypt(-6526442506369918550L));
        subTitle += StringDecryptor.decrypt(-6526442532139722326L);
        subTitle += DateUtils.formatDate(eventDateStart, StringDecryptor.decrypt(-6526442545024624214L));
        if (!TextUtils.isEmpty(eventDateFinish)) {
            if (DateUtils.isSameDay(eventDateStart, eventDateFinish)) {
                // Plain assignment, not +=, so in the same-day case the label and start built
                // above are discarded.
                subTitle = DateUtils.formatDate(eventDateStart, StringDecryptor.decrypt(-6526442600859199062L));
                subTitle += StringDecryptor.decrypt(-6526442656693773910L);
                subTitle += DateUtils.formatDate(eventDateFinish, StringDecryptor.decrypt(-6526442665283708502L));
            } else {
                subTitle += StringDecryptor.decrypt(-6526442703938414166L);
                subTitle += LanguageManager.getString(StringDecryptor.decrypt(-6526442712528348758L));
                subTitle += StringDecryptor.decrypt(-6526442729708217942L);
                subTitle += DateUtils.formatDate(eventDateFinish, StringDecryptor.decrypt(-6526442742593119830L));
            }
        }
        return subTitle;
    }

    /**
     * Sets the formatted text on each of the story's ConcurrentDate objects in place, then returns
     * a new DefaultStandOutView rather than this row. A click on it opens the concurrent-dates
     * dialog.
     */
    public View buildConcurrentDatesView(Activity activity, final Story story, final WallDetailListener wallDetailListener) {
        for (ConcurrentDate concurrentDate : story.getConcurrentDates()) {
            concurrentDate.setDateFormatted(buildDateText(concurrentDate.getEventDateStart(), concurrentDate.getEventDateFinish()));
        }
        DefaultStandOutView defaultStandOutView = new DefaultStandOutView(activity);
        defaultStandOutView.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526442377520899670L)));
        defaultStandOutView.setIcon(R.drawable.icon_warning);
        // this is passed along, but ConcurrentDatesClickListener does not keep it.
        defaultStandOutView.setOnClickListener(new ConcurrentDatesClickListener(this, activity, story, wallDetailListener));
        return defaultStandOutView;
    }

    /**
     * Sets the icon and installs the click handler that starts the permission flow. An override in
     * a subclass replaces both.
     */
    protected void setupIcon() {
        viewHolder.ivIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wallcell_icon_event_date));
        setOnClickListener(new CalendarClickListener(this));
    }

    /**
     * Stores the title and dates for a later insert, then builds one of three texts. With no
     * finish: label and start. With the finish on the same day: start and finish in two patterns,
     * with nothing inserted between them. With different days: label, start, connector, label and
     * finish.
     */
    public void setDates(String eventDateStart, String eventDateFinish, String eventTitle) {
        this.eventDateStart = eventDateStart;
        this.eventDateFinish = eventDateFinish;
        this.eventTitle = eventTitle;
        String text;
        if (TextUtils.isEmpty(eventDateFinish)) {
            text = LanguageManager.getString(StringDecryptor.decrypt(-6526441784815412822L));
            text += StringDecryptor.decrypt(-6526441810585216598L);
            text += DateUtils.formatDate(eventDateStart, StringDecryptor.decrypt(-6526441823470118486L));
        } else if (DateUtils.isSameDay(eventDateStart, eventDateFinish)) {
            text = DateUtils.formatDate(eventDateStart, StringDecryptor.decrypt(-6526441909369464406L));
            text += DateUtils.formatDate(eventDateFinish, StringDecryptor.decrypt(-6526441995268810326L));
        } else {
            text = LanguageManager.getString(StringDecryptor.decrypt(-6526442033923515990L));
            text += StringDecryptor.decrypt(-6526442059693319766L);
            text += DateUtils.formatDate(eventDateStart, StringDecryptor.decrypt(-6526442072578221654L));
            text += StringDecryptor.decrypt(-6526442158477567574L);
            text += LanguageManager.getString(StringDecryptor.decrypt(-6526442167067502166L));
            text += StringDecryptor.decrypt(-6526442184247371350L);
            text += DateUtils.formatDate(eventDateFinish, StringDecryptor.decrypt(-6526442197132273238L));
        }

        // The trailing hint after the date text gets a smaller, grey style
        SpannableString span = new SpannableString(text + StringDecryptor.decrypt(-6526442283031619158L)
                + LanguageManager.getString(StringDecryptor.decrypt(-6526442291621553750L)));
        // start is the length of the date text alone, so the spans cover exactly the appended
        // separator and hint. For example, a 20-character date text followed by 15 more characters
        // gives a span from 20 to 35.
        int start = text.length();
        int end = span.length();
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_800)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 0.8f draws the hint at 80 percent of the normal text size.
        span.setSpan(new RelativeSizeSpan(0.8f), start, end, 0);
        viewHolder.tvText.setText(span);
    }

    /**
     * Holds three views filled by DateDetailEvent$AppViewHolder_ViewBinding. DateDetailEvent
     * itself works through the inherited viewHolder instead.
     */
    public class AppViewHolder {

        @BindView(R.id.background)
        LinearLayout llBackground;
        @BindView(R.id.img_calendar)
        ImageView ivCalendar;
        @BindView(R.id.date)
        TextViewCF tvDate;

    }

}
