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

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarEvents;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarSelection;
import com.valtevel.woworker.customviews.event_view.calendar.OnDateSelectListener;
import com.valtevel.woworker.model.DaysBalance;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;

import java.util.ArrayList;

/**
 * The user's own vacation calendar and day balances (the labour-request twin is
 * VacationsTicketsAdapter): the calendar first, then one row a balance; the row of requested
 * days opens the list of requests.
 */
public class VacationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int CALENDAR_TYPE = 1;
    private static final int ITEM_TYPE = 2;

    private final Activity activity;
    private final VacationsTicketsListener listener;
    private DaysBalance vacationsData;
    private MonthlyEventIndex calendarIndex;

    public VacationsAdapter(Activity activity, DaysBalance vacationsData, VacationsTicketsListener listener) {
        this.activity = activity;
        this.vacationsData = vacationsData;
        this.listener = listener;
        this.calendarIndex = new MonthlyEventIndex(vacationsData.getCalendar());
    }

    public void updateSummary(DaysBalance vacationsData) {
        this.vacationsData = vacationsData;
        this.calendarIndex = new MonthlyEventIndex(vacationsData.getCalendar());
        notifyDataSetChanged();
    }

    private String formatCount(float value) {
        return String.valueOf(value).replaceAll("[.]0+$", "");
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? CALENDAR_TYPE : ITEM_TYPE;
    }

    @Override
    public int getItemCount() {
        return 7;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CALENDAR_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_events, parent, false);
            return new CalendarHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vacations, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LanguageManager.getString("DAYS_REQUESTED_TOTAL").equals(v.getTag())) {
                    listener.onTicketClicked();
                }
            }
        });
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CalendarHolder) {
            final CalendarHolder calendarHolder = (CalendarHolder) holder;

            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x - AppUtils.dpToPx(24);

            calendarHolder.calendar.setColor(activity.getResources().getColor(R.color.vacations_1));
            calendarHolder.calendar.setClickChangeMonth(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                @Override
                public void onDateSelected(int day, int month, int year, CalendarSelection selections) {
                    ArrayList<CalendarDay> requests = new ArrayList<>();
                    for (CalendarDay cd : (ArrayList<CalendarDay>) (ArrayList) selections.getEvents()) {
                        if (cd.isRequest()) {
                            requests.add(cd);
                        } else {
                            listener.onNameSelected(cd.getName());
                        }
                    }
                    if (requests.size() > 0) {
                        listener.onRequestsSelected(requests, selections.getDay(), selections.getMonth());
                    }
                }
            });
            calendarHolder.calendar.setWidth(width);
            calendarHolder.calendar.setData(calendarIndex);
            calendarHolder.calendar.refreshGrid();

        } else if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.tvCount.setVisibility(View.VISIBLE);
            itemHolder.actionNext.setVisibility(View.GONE);

            if (position == 1) {
                itemHolder.tvCount.setText(formatCount(vacationsData.getRequestedDays()));
                itemHolder.tvText.setText(LanguageManager.getString("DAYS_REQUESTED_TOTAL"));
                itemHolder.actionNext.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                itemHolder.tvCount.setText(formatCount(vacationsData.getDays()));
                itemHolder.tvText.setText(LanguageManager.getString("TOTAL_DAYS"));
            } else if (position == 3) {
                itemHolder.tvCount.setText(formatCount(vacationsData.getPendingDays()));
                itemHolder.tvText.setText(LanguageManager.getString("DAYS_PENDING_TOTAL"));
            } else if (position == 4) {
                itemHolder.tvCount.setText(formatCount(vacationsData.getPastYearPendingDays()));
                itemHolder.tvText.setText(LanguageManager.getString("PENDING_DAYS_FROM_PREVIOUS_YEARS"));
            } else if (position == 5) {
                itemHolder.tvCount.setText(formatCount(vacationsData.getEnjoyedDays()));
                itemHolder.tvText.setText(LanguageManager.getString("DAYS_ENJOYED_TOTAL"));
            } else if (position == 6) {
                itemHolder.tvCount.setText(formatCount(vacationsData.getApprovedDays()));
                itemHolder.tvText.setText(LanguageManager.getString("APPROVED_VACATIONS"));
            }

            itemHolder.itemView.setTag(itemHolder.tvText.getText().toString());
            itemHolder.actionNext.setColorFilter(activity.getResources().getColor(R.color.vacations_1), PorterDuff.Mode.SRC_ATOP);
            itemHolder.tvCount.getBackground().setColorFilter(
                    activity.getResources().getColor(R.color.vacations_1), PorterDuff.Mode.SRC_ATOP);
        }
    }

    static class CalendarHolder extends RecyclerView.ViewHolder {
        final CalendarEvents calendar;

        CalendarHolder(View itemView) {
            super(itemView);
            calendar = itemView.findViewById(R.id.calendar_view);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView tvCount;
        final TextView tvText;
        final ImageView actionNext;
        final LinearLayout layout;

        ItemHolder(View itemView) {
            super(itemView);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvText = itemView.findViewById(R.id.tv_text);
            actionNext = itemView.findViewById(R.id.action_next);
            layout = itemView.findViewById(R.id.container);
        }
    }
}
