/*
 * Draws one month as a grid of day cells under seven localized header labels, in one of three
 * modes set by the setData overload called last: stories, vacation days from a MonthlyEventIndex,
 * or available dates from a TicketScheduleHelper; the initial mode 0 draws like vacations. The
 * month shown is a base date (dateMillis, or now when it is 0) moved by monthOffset months.
 * refreshGrid clears and rebuilds every cell, so setters show only after the next call to it.
 * Tapping an active cell passes year, month, day and the cell's tagged CalendarSelection to the
 * OnDateSelectListener.
 */
package com.valtevel.woworker.customviews.event_view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.ui.profile.vacations.MonthlyEventIndex;
import com.valtevel.woworker.ui.reports.add_ticket.TicketScheduleHelper;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import strings.codec.runtime.StringDecryptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CalendarEvents extends LinearLayout {
  /**
   * Months added to the base date to reach the shown month; 0 is the base month itself, negative
   * values go back.
   */
  private int monthOffset = 0;
  /**
   * Offset before the last arrow press, kept so restoreMonthOffset can undo that step.
   */
  private int savedMonthOffset;
  private int cellWidth = AppUtils.dpToPx(40);
  /**
   * Stories per day of month, filled by setData(ArrayList) for the month shown at that moment.
   * Keys are bare day numbers, so the map only fits cells of that same month.
   */
  private HashMap<Integer, ArrayList<Story>> storiesByDay = new HashMap<>();
  private int color = WorkerUtils.primaryColor;
  /**
   * Year of the grid last drawn; story clicks report it and isOtherYear compares against it.
   */
  private int shownYear;
  // 100 = stories, 101 = vacations, 102 = tickets
  private int dataMode = 0;
  /**
   * Base date in milliseconds; 0 means each calculation starts from the current time.
   */
  private long dateMillis = 0;
  private boolean showNavigation = true;
  private boolean highlightToday = true;
  /**
   * When false, adjacent-month cells are still added but left unbound, so the columns stay
   * aligned.
   */
  private boolean showEmptyCells = true;
  private String titleFormat = StringDecryptor.decrypt(-6526445117710034518L);
  private View.OnClickListener changeMonthListener;
  private OnDateSelectListener cellClickListener;
  private MonthlyEventIndex vacationSource;
  private TicketScheduleHelper ticketSource;
  /**
   * True while the year list covers the grid; it blocks arrow presses and a second picker.
   */
  private boolean pickerShowing = false;
  private AppViewHolder viewHolder;

  public CalendarEvents(Context context, AttributeSet attrs) {
    super(context, attrs);

    initView();
  }

  /**
   * With a vacationSource, the day's vacation entries set the text color and go into the cell's
   * tag; without one the tag stays null. The click listener is attached to every cell,
   * adjacent-month days included, and passes whatever tag the cell holds.
   */
  private void addVacationCell(final int day, final int month, final int year, boolean highlight, int endMonth) {
    final VacationCellView cellView = new VacationCellView(getContext());

    cellView.setColor(color);

    CalendarDayGroup calendarDayGroup = new CalendarDayGroup();
    int textColor = getContext().getResources().getColor(R.color.text_normal);

    if (vacationSource != null) {
      ArrayList<CalendarDay> vacationDays = vacationSource.getEventsOn(day, month, year);
      calendarDayGroup.setDays(vacationDays);
      calendarDayGroup.setMonth(day);
      textColor = vacationSource.getColorFor(vacationDays, getContext().getResources().getColor(R.color.text_normal));

      CalendarSelection selection = new CalendarSelection(vacationDays, day, month);
      cellView.setTag(selection);
    }

    cellView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (cellClickListener != null) {
          cellClickListener.onDateSelected(year, month, day, (CalendarSelection) v.getTag());
        }
      }
    });

    // Only days of the shown month get full styling; others are dimmed, or left blank when
    // showEmptyCells is false.
    if (endMonth == month) {
      cellView.bindDay(day, calendarDayGroup, cellWidth, false, highlight, textColor);
    } else if (showEmptyCells) {
      cellView.bindDimmedDay(day, calendarDayGroup, cellWidth, textColor);
    }
    cellView.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellWidth));
    viewHolder.grid.addView(cellView);
  }

  /**
   * Only dates the ticketSource reports as available get a tag and click listener, so with no
   * source no cell reacts to taps; the selection carries no event list.
   */
  private void addTicketCell(final int day, final int month, final int year, boolean highlight, int endMonth, int weekday) {
    final TicketCellView cellView = new TicketCellView(getContext());

    cellView.setColor(color);

    CalendarDayGroup calendarDayGroup = new CalendarDayGroup();
    boolean dayAvailable = false;

    if (ticketSource != null) {
      dayAvailable = ticketSource.isDateAvailable(day, month, year);
    }

    if (ticketSource != null && dayAvailable) {
      calendarDayGroup.setMonth(day);
      CalendarSelection selection = new CalendarSelection(null, day, month);
      cellView.setTag(selection);
      cellView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (cellClickListener != null) {
            cellClickListener.onDateSelected(year, month, day, (CalendarSelection) v.getTag());
          }
        }
      });
    }

    // Availability is passed on so the cell can fade days that cannot be picked.
    if (endMonth == month) {
      cellView.showDay(day, false, 0, isWeekend(weekday), highlight,
        getContext().getResources().getColor(R.color.text_normal), dayAvailable);
    } else if (showEmptyCells) {
      cellView.showDimmedDay(day, false, 0, getContext().getResources().getColor(R.color.text_normal));
    }
    cellView.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellWidth));
    viewHolder.grid.addView(cellView);
  }

  /**
   * Since storiesByDay is keyed by day number only, lookups are limited to days of the shown
   * month, and a day is clickable only when its list is non-empty. No year is passed in, so the
   * click reports shownYear.
   */
  private void addStoryCell(final int day, final int month, boolean highlight, int endMonth, int weekday) {
    CellView cellView = new CellView(getContext());

    cellView.setColor(color);

    if (endMonth == month) {
      final boolean hasEvent = storiesByDay.containsKey(day) && storiesByDay.get(day).size() > 0;
      int eventColor = 0;

      if (hasEvent) {
        eventColor = getEventColor(storiesByDay.get(day));

        CalendarSelection selection = new CalendarSelection(storiesByDay.get(day), day, month);
        cellView.setTag(selection);
        cellView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (cellClickListener != null) {
              cellClickListener.onDateSelected(shownYear, month, day, (CalendarSelection) v.getTag());
            }
          }
        });
      }

      cellView.showDay(day, hasEvent, eventColor, isWeekend(weekday), highlight, getContext().getResources().getColor(R.color.text_normal));
    } else if (showEmptyCells) {
      cellView.showDimmedDay(day, false, 0, getContext().getResources().getColor(R.color.text_normal));
    }
    cellView.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellWidth));
    viewHolder.grid.addView(cellView);
  }

  /**
   * Expects a Calendar.DAY_OF_WEEK value, not the Monday-first index from getWeekdayIndex.
   */
  private boolean isWeekend(int day) {
    return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
  }

  private void addHeaderCell(String text) {
    TextView cellView = new TextView(getContext());

    cellView.setText(text);
    cellView.setTextColor(color);
    cellView.setGravity(Gravity.CENTER);
    cellView.setTypeface(cellView.getTypeface(), Typeface.BOLD);
    cellView.setBackgroundColor(WorkerUtils.withAlpha(color, 0.1f));
    cellView.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, AppUtils.dpToPx(40)));
    viewHolder.grid.addView(cellView);
  }

  /**
   * True when the offset now points into a different year than the last drawn grid. With December
   * 2023 drawn (shownYear 2023), a next press moves the offset to January 2024, so this returns
   * true before refreshGrid could update shownYear.
   */
  private boolean isOtherYear() {
    Calendar tempMonth = Calendar.getInstance();
    if (dateMillis != 0) {
      tempMonth.setTimeInMillis(dateMillis);
    }
    tempMonth.set(Calendar.DAY_OF_MONTH, 1);
    tempMonth.add(Calendar.MONTH, monthOffset);

    return tempMonth.get(Calendar.YEAR) != shownYear;
  }

  private int getYearAdjust(int shownMonth) {
    int positiveOffset = Math.abs(monthOffset);

    while (positiveOffset >= 12) {
      positiveOffset -= 12;
    }
    if (monthOffset < 0) {
      if (shownMonth + positiveOffset > 11) {
        positiveOffset -= 12;
      }
      return positiveOffset * -1;
    }
    if (shownMonth + positiveOffset > 11) {
      positiveOffset -= 12;
    }
    return positiveOffset;
  }

  /**
   * Lays a YearListView the size of this view below the title, inside the grid's parent, which
   * must be a RelativeLayout for the cast. Picking a year keeps the shown month and changes its
   * year: the offset becomes DateUtils.monthsBetween from the base month to that date, then the
   * grid is redrawn and the list removed.
   */
  private void showYearPicker() {
    if (!pickerShowing) {
      pickerShowing = true;
      YearListView listView = new YearListView(getContext());
      listView.setupYears();

      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getWidth(), getHeight());
      layoutParams.addRule(RelativeLayout.BELOW, viewHolder.name.getId());
      listView.setLayoutParams(layoutParams);

      ((RelativeLayout) viewHolder.grid.getParent()).addView(listView);

      listView.setOnItemClickListener((parent, view, position, id) -> {
        String selectedYear = (String) parent.getItemAtPosition(position);

        Calendar baseMonth = Calendar.getInstance();
        if (dateMillis != 0) {
          baseMonth.setTimeInMillis(dateMillis);
        }
        baseMonth.set(Calendar.DAY_OF_MONTH, 1);
        Calendar tempMonth = (Calendar) baseMonth.clone();
        tempMonth.add(Calendar.MONTH, monthOffset);
        tempMonth.set(Calendar.YEAR, Integer.parseInt(selectedYear));

        monthOffset = DateUtils.monthsBetween(baseMonth.getTime(), tempMonth.getTime());
        refreshGrid();
        ((RelativeLayout) viewHolder.grid.getParent()).removeView(listView);
        pickerShowing = false;
      });
    }
  }

  /**
   * Maps Calendar.DAY_OF_WEEK to a Monday-first column index, Monday 0 through Sunday 6.
   */
  private int getWeekdayIndex(Calendar calendar) {
    if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
      return 0;
    }
    if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
      return 1;
    }
    if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
      return 2;
    }
    if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
      return 3;
    }
    if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
      return 4;
    }
    if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
      return 5;
    }
    if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
      return 6;
    }
    return 0;
  }

  /**
   * Returns the first story's color unless a later story differs, in which case that first
   * differing color wins and the loop stops: red, red, blue, green gives blue. A parsed value of 0
   * counts as not yet set, and Color.parseColor throws on a string it cannot parse.
   */
  private int getEventColor(ArrayList<Story> stories) {
    int color = 0;

    for (Story story : stories) {
      int tempColor = Color.parseColor(story.getEventType().getColor());

      if (color == 0) {
        color = tempColor;
      } else if (color != tempColor) {
        color = tempColor;
        break;
      }
    }

    return color;
  }

  /**
   * Zero-based Calendar.MONTH of the shown month, January being 0.
   */
  public int getMonth() {
    Calendar tempMonth = Calendar.getInstance();
    if (dateMillis != 0) {
      tempMonth.setTimeInMillis(dateMillis);
    }
    tempMonth.add(Calendar.MONTH, monthOffset);
    return tempMonth.get(Calendar.MONTH);
  }

  public int getYear() {
    Calendar tempMonth = Calendar.getInstance();
    if (dateMillis != 0) {
      tempMonth.setTimeInMillis(dateMillis);
    }
    tempMonth.add(Calendar.MONTH, monthOffset);
    return tempMonth.get(Calendar.YEAR);
  }

  public int getYearShowing() {
    Calendar tempMonth = Calendar.getInstance();
    if (dateMillis != 0) {
      tempMonth.setTimeInMillis(dateMillis);
    }
    tempMonth.set(Calendar.DAY_OF_MONTH, 1);
    tempMonth.add(Calendar.MONTH, monthOffset);
    return tempMonth.get(Calendar.YEAR);
  }

  /**
   * The base date before moving serves as today for highlighting, so with dateMillis set the
   * highlighted day is that date, not the real today.
   */
  public void refreshGrid() {
    viewHolder.grid.removeAllViews();
    Calendar tempMonth = Calendar.getInstance();
    if (dateMillis != 0) {
      tempMonth.setTimeInMillis(dateMillis);
    }
    int todayDay = tempMonth.get(Calendar.DAY_OF_MONTH);
    int todayMonth = tempMonth.get(Calendar.MONTH);
    int todayYear = tempMonth.get(Calendar.YEAR);

    tempMonth.set(Calendar.DAY_OF_MONTH, 1);
    tempMonth.add(Calendar.MONTH, monthOffset);
    // Days of this month are drawn as in-month; every other cell belongs to an adjacent month.
    int endMonth = tempMonth.get(Calendar.MONTH);

    if (showNavigation) {
      viewHolder.back.setVisibility(VISIBLE);
      viewHolder.next.setVisibility(VISIBLE);
    } else {
      viewHolder.back.setVisibility(GONE);
      viewHolder.next.setVisibility(GONE);
    }

    String title = DateUtils.formatDate(tempMonth.getTime(), titleFormat);
    // Upper-cases only the first character, so a month name formatted in lower case still starts
    // with a capital.
    title = title.substring(0, 1).toUpperCase() + title.substring(1);
    viewHolder.name.setText(title);
    viewHolder.name.setTextColor(color);
    viewHolder.name.setOnClickListener(v -> showYearPicker());

    addHeaderCell(LanguageManager.getString(StringDecryptor.decrypt(-6526445272328857174L)));
    addHeaderCell(LanguageManager.getString(StringDecryptor.decrypt(-6526445341048333910L)));
    addHeaderCell(LanguageManager.getString(StringDecryptor.decrypt(-6526445409767810646L)));
    addHeaderCell(LanguageManager.getString(StringDecryptor.decrypt(-6526445478487287382L)));
    addHeaderCell(LanguageManager.getString(StringDecryptor.decrypt(-6526445547206764118L)));
    addHeaderCell(LanguageManager.getString(StringDecryptor.decrypt(-6526445615926240854L)));
    addHeaderCell(LanguageManager.getString(StringDecryptor.decrypt(-6526445684645717590L)));

    shownYear = tempMonth.get(Calendar.YEAR);

    int dayOfWeek = getWeekdayIndex(tempMonth);

    // Cell count is 42 (six weeks) when the days left after the first week exceed 28, else 35. A
    // 31-day month starting Saturday (index 5) gives 31 - 2 = 29, so 42; a 30-day month starting
    // Monday gives 30 - 7 = 23, so 35.
    int rows = tempMonth.getActualMaximum(Calendar.DAY_OF_MONTH) - (7 - dayOfWeek) > 28 ? 42 : 35;
    // Steps back to the Monday on or before the 1st; each pass then draws one day and moves one
    // day on.
    tempMonth.add(Calendar.DAY_OF_MONTH, -dayOfWeek);
    for (int i = 0; i < rows; i++) {
      boolean highlight = highlightToday && todayDay == tempMonth.get(Calendar.DAY_OF_MONTH)
        && todayMonth == tempMonth.get(Calendar.MONTH) && todayYear == tempMonth.get(Calendar.YEAR);
      // Mode 100 draws stories, 101 and the initial 0 draw vacations, any other value draws
      // tickets.
      if (dataMode == 100) {
        addStoryCell(tempMonth.get(Calendar.DAY_OF_MONTH), tempMonth.get(Calendar.MONTH), highlight,
          endMonth, tempMonth.get(Calendar.DAY_OF_WEEK));
      } else if (dataMode == 101 || dataMode == 0) {
        addVacationCell(tempMonth.get(Calendar.DAY_OF_MONTH), tempMonth.get(Calendar.MONTH),
          tempMonth.get(Calendar.YEAR), highlight, endMonth);
      } else {
        addTicketCell(tempMonth.get(Calendar.DAY_OF_MONTH), tempMonth.get(Calendar.MONTH),
          tempMonth.get(Calendar.YEAR), highlight, endMonth, tempMonth.get(Calendar.DAY_OF_WEEK));
      }
      tempMonth.add(Calendar.DAY_OF_MONTH, 1);
    }
  }

  public void setClickCell(OnDateSelectListener cellClickListener) {
    this.cellClickListener = cellClickListener;
  }

  public void setClickChangeMonth(View.OnClickListener changeMonthListener) {
    this.changeMonthListener = changeMonthListener;
  }

  /**
   * Arrows are re-tinted at once; title, headers and cells take the color only on the next
   * refreshGrid.
   */
  public void setColor(int color) {
    this.color = color;
    viewHolder.back.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    viewHolder.next.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
  }

  /**
   * Builds storiesByDay for each day of the month at the current offset, so it must run again
   * after the offset changes and before refreshGrid. A story lands on a day when it starts that
   * day, or has a finish date, started earlier and finishes on or after that day. Every day gets
   * an entry, empty when nothing matches; an event id already listed for a day is skipped.
   */
  public void setData(ArrayList<Story> stories) {
    dataMode = 100;
    storiesByDay = new HashMap<>();

    Calendar tempMonth = Calendar.getInstance();
    if (dateMillis != 0) {
      tempMonth.setTimeInMillis(dateMillis);
    }
    tempMonth.set(Calendar.DAY_OF_MONTH, 1);
    tempMonth.add(Calendar.MONTH, monthOffset);
    int endMonth = tempMonth.get(Calendar.MONTH);

    while (endMonth == tempMonth.get(Calendar.MONTH)) {
      int day = tempMonth.get(Calendar.DAY_OF_MONTH);
      ArrayList<Story> temp = new ArrayList<>();

      for (Story story : stories) {
        Date dateFrom = DateUtils.parseDate(story.getEventDateStart());
        Date dateTo = DateUtils.parseDate(story.getEventDateFinish());
        boolean isSameDay = DateUtils.isSameDay(dateFrom, tempMonth.getTime());
        boolean isBetween = !TextUtils.isEmpty(story.getEventDateFinish())
          && DateUtils.isBefore(dateFrom, tempMonth.getTime()) && (DateUtils.isAfter(dateTo, tempMonth.getTime())
          || DateUtils.isSameDay(dateTo, tempMonth.getTime()));

        if (isSameDay || isBetween) {
          boolean hasEventAlready = false;
          for (int i = 0; i < temp.size(); i++) {
            Story storyTemp = temp.get(i);
            if (story.getEventId() == storyTemp.getEventId()) {
              hasEventAlready = true;
            }
          }

          if (!hasEventAlready) {
            temp.add(story);
          }
        }
      }
      storiesByDay.put(day, temp);

      tempMonth.add(Calendar.DAY_OF_MONTH, 1);
    }

  }

  /**
   * Resets the offset so the new base month is shown; nothing is redrawn here.
   */
  public void setDate(long dateMillis) {
    monthOffset = 0;
    this.dateMillis = dateMillis;
  }

  public void setFormatTitle(String format) {
    this.titleFormat = format;
  }

  /**
   * Integer division: a width of 300 gives 42-pixel cells, leaving 6 pixels unused.
   */
  public void setWidth(int width) {
    cellWidth = width / 7;
  }

  /**
   * Each arrow press is ignored while the year picker is open; otherwise it saves the old offset
   * and steps one month.
   */
  void initView() {
    View inflate = ((LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526445203609380438L))).inflate(R.layout.calendar_view, this);
    viewHolder = new AppViewHolder(inflate);

    viewHolder.back.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    viewHolder.back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!pickerShowing) {
          savedMonthOffset = monthOffset;
          monthOffset--;
          // Story mode redraws and then calls changeMonthListener without a null check, so that
          // listener must be set before the arrows are used in modes 100 and 101.
          if (dataMode == 100) {
            refreshGrid();
            changeMonthListener.onClick(view);
          } else if (dataMode == 101) {
            // In vacation mode, crossing into another year calls changeMonthListener without
            // redrawing; restoreMonthOffset can undo the step.
            if (isOtherYear()) {
              changeMonthListener.onClick(view);
            } else {
              refreshGrid();
            }
          } else {
            refreshGrid();
          }
        }
      }
    });

    viewHolder.next.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    viewHolder.next.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!pickerShowing) {
          savedMonthOffset = monthOffset;
          monthOffset++;
          if (dataMode == 100) {
            refreshGrid();
            changeMonthListener.onClick(view);
          } else if (dataMode == 101) {
            if (isOtherYear()) {
              changeMonthListener.onClick(view);
            } else {
              refreshGrid();
            }
          } else {
            refreshGrid();
          }
        }
      }
    });
  }

  /**
   * Puts back the offset saved by the last arrow press; the grid is not redrawn.
   */
  public void restoreMonthOffset() {
    monthOffset = savedMonthOffset;
  }

  /**
   * Start becomes the base date, and so the highlighted day, and the offset becomes
   * DateUtils.monthsBetween(start, end).
   */
  public void setDateRange(Date start, Date end) {
    monthOffset = DateUtils.monthsBetween(start, end);
    dateMillis = start.getTime();
  }

  public void setData(MonthlyEventIndex vacationSource) {
    dataMode = 101;
    this.vacationSource = vacationSource;
  }

  public void setData(TicketScheduleHelper ticketSource) {
    dataMode = 102;
    this.ticketSource = ticketSource;
  }

  /**
   * Holds the four layout views, filled by ButterKnife.bind through the generated binding class.
   */
  public class AppViewHolder {
    @BindView(R.id.grid) GridLayout grid;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.next) ImageView next;

    public AppViewHolder(View inflate) {
      ButterKnife.bind(this, inflate);
    }
  }
}
