/*
 * Feeds a RecyclerView with a fixed seven-row screen: row 0 is an event calendar built from a
 * MonthlyEventIndex over the balance's calendar days, and rows 1 to 6 each show one day count from
 * the same DaysBalance with its label. The presenter creates it and later pushes fresh data
 * through updateData, which rebuilds the index and rebinds every row. Month changes and cell taps
 * in the calendar, and taps on a counter row, are reported back through the
 * VacationsTicketsListener it was given.
 */
package com.valtevel.woworker.ui.profile.vacations;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarEvents;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarSelection;
import com.valtevel.woworker.customviews.event_view.calendar.OnDateSelectListener;
import com.valtevel.woworker.model.DaysBalance;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;

import java.util.ArrayList;
import java.util.Calendar;

import strings.crypto.runtime.StringDecryptor;

public class VacationsTicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static class CalendarHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.calendar_view)
    CalendarEvents calendar;

    public CalendarHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public static class ItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.action_next)
    ImageView actionNext;
    @BindView(R.id.container)
    LinearLayout layout;

    /**
     * Kept so setTag can store a value on the row view, which the click listener set in
     * onCreateViewHolder reads back.
     */
    private final View itemView;

    public ItemHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      ButterKnife.bind(this, itemView);
    }

    public void setTag(Object tag) {
      itemView.setTag(tag);
    }
  }

  private MonthlyEventIndex calendarIndex;
  /**
   * View type ids returned by getItemViewType and matched in onCreateViewHolder; position 0 gets
   * calendarType and every other position gets itemType.
   */
  private int calendarType = 1;
  private int itemType = 2;

  /**
   * True until the first updateData call; while it is true, binding the calendar also sets the
   * calendar's date range.
   */
  private boolean initialLoad = true;

  private final Activity activity;
  private final VacationsTicketsListener listener;
  private DaysBalance vacationsData;
  private String laborRequestStartDate;

  public VacationsTicketsAdapter(
      Activity activity,
      DaysBalance vacationsData,
      String laborRequestStartDate,
      VacationsTicketsListener listener) {

    this.activity = activity;
    this.vacationsData = vacationsData;
    this.laborRequestStartDate = laborRequestStartDate;
    this.listener = listener;

    calendarIndex = new MonthlyEventIndex(vacationsData.getCalendar());
  }

  /**
   * Turns a day count into display text: String.valueOf gives "2.5" for 2.5f, and that text then
   * goes through a regex replacement built from two key strings.
   */
  private String formatCount(float value) {
    return String
        .valueOf(value)
        .replaceAll(StringDecryptor.decrypt(-6526482763098383958L), StringDecryptor.decrypt(-6526482793163155030L));
  }

  public void updateData(DaysBalance vacationsData) {
    this.vacationsData = vacationsData;
    // The index is rebuilt because the calendar row is given this object by setData on the next
    // bind. Clearing initialLoad keeps that bind from resetting the date range.
    calendarIndex = new MonthlyEventIndex(vacationsData.getCalendar());
    initialLoad = false;
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    if (position == 0) return calendarType;
    else return itemType;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    if (holder instanceof CalendarHolder) {
      final CalendarHolder calendarHolder = (CalendarHolder) holder;

      Display display = activity.getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);

      //Paddings a los lados (12 dp)
      int width = size.x - AppUtils.dpToPx(24);

      calendarHolder.calendar.setColor(activity.getResources().getColor(R.color.profile_incidences_1));

      // Runs after the user moves the calendar to another month. If the year now shown is in the
      // balance's year list, the listener is asked to load it; otherwise restoreMonthOffset moves
      // the calendar back, so it does not stay on a year missing from getYears.
      calendarHolder.calendar.setClickChangeMonth(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ArrayList<String> years = vacationsData.getYears();
          int yearShowing = calendarHolder.calendar.getYearShowing();

          if (years.contains(String.valueOf(yearShowing))) {
            listener.onYearChanged(yearShowing);
          } else {
            calendarHolder.calendar.restoreMonthOffset();
          }
        }
      });

      calendarHolder.calendar.setClickCell(new OnDateSelectListener() {
        @Override public void onDateSelected(int day, int month, int year, CalendarSelection selections) {

          ArrayList<CalendarDay> requests = new ArrayList<>();
          ArrayList<CalendarDay> otherDays = new ArrayList<>();

          // The tapped cell's events are split by isRequest; the raw ArrayList cast lets getEvents
          // be read as CalendarDay items.
          for (CalendarDay cd : (ArrayList<CalendarDay>) (ArrayList) selections.getEvents()) {
            if (cd.isRequest()) {
              requests.add(cd);
            } else {
              otherDays.add(cd);
            }
          }

          // Only the first non-request event's name is reported, while every request is passed on
          // with the selection's day and month.
          if (otherDays.size() > 0) {
            listener.onNameSelected(otherDays.get(0).getName());
          }

          if (requests.size() > 0) {
            listener.onRequestsSelected(requests, selections.getDay(), selections.getMonth());
          }
        }
      });

      // Width, index and the optional range are all set before refreshGrid, so the grid redraws
      // with them.
      calendarHolder.calendar.setWidth(width);
      calendarHolder.calendar.setData(calendarIndex);

      // On the first bind only, the calendar range runs from today to the labor request start
      // date, which is parsed with a key-string date format.
      if (initialLoad) {
        calendarHolder.calendar.setDateRange(Calendar.getInstance().getTime(), DateUtils.parseDate(laborRequestStartDate, StringDecryptor.decrypt(-6526482191867733590L)));
      }

      calendarHolder.calendar.refreshGrid();
    }

    else if (holder instanceof ItemHolder) {
      ItemHolder itemHolder = (ItemHolder) holder;

      // Holders are recycled between rows, so visibility and padding are reset on every bind
      // before the row's text is set.
      itemHolder.actionNext.setVisibility(View.GONE);
      itemHolder.tvCount.setVisibility(View.VISIBLE);
      itemHolder.layout.setPadding(0, 0, 0, 0);

      // Positions map to fields as follows: 1 requested, 2 days, 3 pending, 4 past-year pending, 5
      // enjoyed and 6 approved, each with its own label key.
      if (position == 1) {
        itemHolder.tvCount.setText(formatCount(vacationsData.getRequestedDays()));
        itemHolder.tvText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526482239112373846L)));
      } else if (position == 2) {
        itemHolder.tvCount.setText(formatCount(vacationsData.getDays()));
        itemHolder.tvText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526482329306687062L)));
      } else if (position == 3) {
        itemHolder.tvCount.setText(formatCount(vacationsData.getPendingDays()));
        itemHolder.tvText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526482376551327318L)));
      } else if (position == 4) {
        itemHolder.tvCount.setText(formatCount(vacationsData.getPastYearPendingDays()));
        itemHolder.tvText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526482458155705942L)));
      } else if (position == 5) {
        itemHolder.tvCount.setText(formatCount(vacationsData.getEnjoyedDays()));
        itemHolder.tvText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526482599889626710L)));
      } else if (position == 6) {
        itemHolder.tvCount.setText(formatCount(vacationsData.getApprovedDays()));
        itemHolder.tvText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526482681494005334L)));
      }

      // The shown label becomes the row view's tag, because the click listener added at creation
      // has no position. It compares this tag with one label to decide whether to call
      // onTicketClicked.
      itemHolder.setTag(itemHolder.tvText.getText());

      itemHolder.tvCount.getBackground().setColorFilter(
              activity.getResources().getColor(R.color.profile_incidences_1),
              PorterDuff.Mode.SRC_ATOP);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == calendarType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_events, parent, false);
      return new CalendarHolder(view);
    }
    else if (viewType == itemType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vacations, parent, false);
      // The tag is set during bind, so this check depends on the row having been bound before it
      // is tapped.
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (v.getTag().equals(LanguageManager.getString(StringDecryptor.decrypt(-6526482797458122326L)))) {
            listener.onTicketClicked();
          }
        }
      });
      return new ItemHolder(view);
    }

    return null;
  }

  /**
   * Always seven rows, one calendar plus six counters, whatever the data holds.
   */
  @Override public int getItemCount() {
    return 7;
  }
}
