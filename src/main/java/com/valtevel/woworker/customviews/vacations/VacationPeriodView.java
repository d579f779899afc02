/*
 * Form row for one vacation period. Two date buttons open date pickers that fill fromDate and
 * toDate. An icon, shown only when both dates fall on the same day, toggles between full and half
 * day. The pickers limit what can be chosen: the start from now, the end from the chosen start,
 * and both up to the last day of the latest year in activeYears. getRequest turns that state into
 * a VacationRequest once both dates are set. Both constructors run initView, which inflates and
 * binds the holder that every other method relies on.
 */
package com.valtevel.woworker.customviews.vacations;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.VacationRequest;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import core.text.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.Calendar;

public class VacationPeriodView extends LinearLayout {

    /**
     * Starting tint for the date texts; setColor replaces it.
     */
    private int color = WorkerUtils.primaryColor;

    /**
     * Created in initView and used by every later method, so none of them may run before a
     * constructor finishes.
     */
    private AppViewHolder holder;

    /**
     * Null until a date is picked. getRequest returns null while either date is still null.
     */
    private Calendar fromDate;
    private Calendar toDate;

    // 1 = full day, 2 = half day
    private int periodMode = 1;

    /**
     * Years as strings. Only entries that parse to an int larger than the current year extend the
     * pickers' maximum date.
     */
    private ArrayList<String> activeYears = new ArrayList<>();

    public VacationPeriodView(Context context) {
        super(context);
        initView();
    }

    public VacationPeriodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * LinearLayout.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(StringDecryptor.decrypt(-6526439074691049046L));
        View view = inflater.inflate(R.layout.vacation_period_view, this);
        holder = new AppViewHolder(view);

        // Must run after the holder exists, because it tints the holder's date texts.
        applyTextColor(color);

        holder.llFromDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(0);
            }
        });

        holder.llToDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(1);
            }
        });

        // The starting tint uses SRC_ATOP, the same mode the full-day state returns to.
        holder.ivPeriod.setColorFilter(getContext().getResources()
                .getColor(R.color.vacations_1), PorterDuff.Mode.SRC_ATOP);
        holder.ivPeriod.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between the modes. Going from 1 to 2 shows the half icon with an XOR tint;
                // going from 2 to 1 restores the full icon with SRC_ATOP. Each change shows a
                // short toast with a localized message.
                if (periodMode == 1) {
                    periodMode = 2;
                    holder.ivPeriod.setImageDrawable(getResources()
                            .getDrawable(R.drawable.profile_labor_icon_half));
                    holder.ivPeriod.setColorFilter(getContext().getResources()
                            .getColor(R.color.vacations_1), PorterDuff.Mode.XOR);
                    String msg = StringDecryptor.decrypt(-6526439332389086806L);
                    Toast.makeText(getContext(), LanguageManager.getString(msg),
                            Toast.LENGTH_SHORT).show();
                } else {
                    periodMode = 1;
                    holder.ivPeriod.setImageDrawable(getResources()
                            .getDrawable(R.drawable.profile_labor_icon_full));
                    holder.ivPeriod.setColorFilter(getContext().getResources()
                            .getColor(R.color.vacations_1), PorterDuff.Mode.SRC_ATOP);
                    String msg = StringDecryptor.decrypt(-6526439435468301910L);
                    Toast.makeText(getContext(), LanguageManager.getString(msg),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // mode 0 picks the start date, mode 1 the end date
    private void showDatePicker(final int mode) {
        // The picker always opens on today's date, even when a date was picked before.
        Calendar now = Calendar.getInstance();

        DatePickerDialog dpd = new DatePickerDialog(getContext(),
                R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth) {
                        // getInstance keeps the current time of day and only the date fields are
                        // replaced, so each stored date carries the time at which it was picked.
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth);

                        if (mode == 0) {
                            fromDate = cal;
                            holder.tvFromDate.setText(DateUtils.formatDate(cal.getTime(),
                                    StringDecryptor.decrypt(-6526439237899806294L)));
                        } else {
                            toDate = cal;
                            holder.tvToDate.setText(DateUtils.formatDate(cal.getTime(),
                                    StringDecryptor.decrypt(-6526439285144446550L)));
                        }

                        // The period icon appears only when start and end are the same day. Any
                        // other combination hides it and forces mode 1, so an earlier half-day
                        // choice cannot reach getRequest.
                        if (fromDate != null
                                && toDate != null
                                && DateUtils.isSameDay(fromDate, toDate)) {
                            holder.ivPeriod.setVisibility(VISIBLE);
                        } else {
                            holder.ivPeriod.setVisibility(GONE);
                            periodMode = 1;
                            holder.ivPeriod.setImageDrawable(getResources()
                                    .getDrawable(R.drawable.profile_labor_icon_full));
                            holder.ivPeriod.setColorFilter(getContext().getResources()
                                    .getColor(R.color.vacations_1), PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH), now.get(Calendar.DATE));

        // The end picker cannot go before a chosen start. The start picker, or an end picker with
        // no start yet, gets a minimum of now minus 10000 ms, which leaves today selectable.
        if (mode == 1
                && fromDate != null) {
            dpd.getDatePicker().setMinDate(fromDate.getTimeInMillis());
        } else {
            dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 10000);
        }

        // Both pickers share the same upper bound taken from activeYears.
        dpd.getDatePicker().setMaxDate(getMaxDate());

        dpd.show();
    }

    /**
     * Begins at the current year, and each activeYears entry that parses higher raises it. An
     * entry that fails to parse counts as 0 and never wins. For example, with current year Y and
     * entries "Y+1" and "abc", the result is 31 December of Y+1 at 23:59:59.
     */
    private long getMaxDate() {
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        int maxYear = currentYear;

        for (String year : activeYears) {
            int intYear = 0;

            try {
                intYear = Integer.parseInt(year);
            } catch (Exception e) {
                // ignore
            }

            if (intYear > maxYear) {
                maxYear = intYear;
            }
        }

        // Fields that are not set below, such as milliseconds, keep the values from the current
        // time.
        cal.set(Calendar.YEAR, maxYear);

        // Last day of the maxYear
        cal.set(Calendar.DAY_OF_MONTH, 31);
        cal.set(Calendar.MONTH, Calendar.DECEMBER);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);

        return cal.getTimeInMillis();

    }

    /**
     * Returns null until both dates are set. halfDay is true only in mode 2, which date selection
     * allows only for a single-day period. Both dates are formatted into strings before the
     * VacationRequest is built.
     */
    public VacationRequest getRequest() {
        VacationRequest request = null;
        if (fromDate != null
                && toDate != null) {
            boolean halfDay = periodMode == 2;

            String requestFromDate = DateUtils.formatDate(fromDate.getTime(),
                    StringDecryptor.decrypt(-6526439143410525782L));
            String requestToDate = DateUtils.formatDate(toDate.getTime(),
                    StringDecryptor.decrypt(-6526439190655166038L));

            request = new VacationRequest(requestFromDate, requestToDate, halfDay);
        }
        return request;
    }

    /**
     * The click reports this whole row instead of the remove button, so the listener can tell
     * which period to remove. The button is made visible only here.
     */
    public void setRemoveListener(final OnClickListener listener) {
        holder.remove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(VacationPeriodView.this);
            }
        });

        // The remove button appears only once someone can handle it.
        holder.remove.setVisibility(VISIBLE);
    }

    /**
     * The list is kept by reference and read each time a picker opens, so later changes to it
     * still take effect.
     */
    public void setActiveYears(ArrayList<String> activeYears) {
        this.activeYears = activeYears;
    }

    //<editor-fold desc="Paint UI">
    public void setColor(int color) {
        // Stored so the current color is kept, then applied right away.
        this.color = color;
        applyTextColor(color);
    }

    /**
     * Sets the text color and tints every non-null compound drawable of both date texts with
     * SRC_IN, so the icons take the same color.
     */
    private void applyTextColor(int color) {
        holder.tvFromDate.setTextColor(color);
        for (Drawable d : holder.tvFromDate.getCompoundDrawables()) {
            if (d != null) {
                d.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
        holder.tvToDate.setTextColor(color);
        for (Drawable d : holder.tvToDate.getCompoundDrawables()) {
            if (d != null) {
                d.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }
    //</editor-fold>


    public class AppViewHolder {

        @BindView(R.id.button_from_date)
        LinearLayout llFromDate;

        @SuppressWarnings("unused")
        @BindView(R.id.from_date)
        TextViewCF tvFromDate;

        @BindView(R.id.button_to_date)
        LinearLayout llToDate;

        @SuppressWarnings("unused")
        @BindView(R.id.to_date)
        TextViewCF tvToDate;

        @BindView(R.id.iv_period)
        ImageView ivPeriod;

        @BindView(R.id.remove)
        ImageView remove;


        public AppViewHolder(View v) {
            // Fills the annotated fields through the AppViewHolder binding; any missing view
            // throws here.
            ButterKnife.bind(this, v);
        }
    }
}
