/*
 * Builds a rounded block that shows working-time figures in one of three modes, chosen by the
 * constructor's mode argument: 0 shows a registry card with elapsed time and start and end labels,
 * 1 compares a day's worked seconds with the planned day duration, and 2 compares the week's
 * worked seconds with the planned week duration. The constructor stores its arguments and calls
 * setup. setup inflates and binds the layout, derives the day label and elapsedSeconds from the
 * interval and initDate, sizes the block, then dispatches on mode. In modes 1 and 2, a green ring
 * is drawn 300 ms later, and any overtime then redraws it red, immediately if the green progress
 * was zero and otherwise after another 2.5 s. All later callbacks read the state fixed during
 * construction.
 */
package com.valtevel.woworker.customviews.working_hours.wh_register;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.CircularProgressBar;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import protect.strings.decoder.StringDecryptor;

import java.util.Calendar;
import java.util.Date;

public class WHChartView extends LinearLayout {

    @BindView(R.id.block_container)
    LinearLayout blockContainer;
    @BindView(R.id.registry_layout)
    RelativeLayout registryLayout;
    @BindView(R.id.chart_layout)
    RelativeLayout chartLayout;
    @BindView(R.id.worked_hours)
    TextView workedHours;
    @BindView(R.id.start_hour)
    TextView startHour;
    @BindView(R.id.end_hour)
    TextView endHour;
    @BindView(R.id.circular_progress)
    CircularProgressBar circularProgressBar;
    @BindView(R.id.registry_header)
    TextView registryHeader;
    @BindView(R.id.worked_value)
    TextView workedValue;
    @BindView(R.id.total_value)
    TextView totalValue;

    private WorkingHoursInfo workingHours;
    /**
     * When true, the figures subtract the interval's stored duration and add elapsedSeconds,
     * measured against initDate, in its place.
     */
    private boolean discountDuration;
    /**
     * Read only by the switch in setup: 0 is registry, 1 is the day chart and 2 is the week chart;
     * any other value shows neither layout's content.
     */
    private int mode;
    /**
     * Width in pixels given to blockContainer by resizeBlock, which also derives the height from
     * it.
     */
    private int blockSize;
    /**
     * Seconds added on top of the stored totals. It is zero when there is no interval, or when the
     * interval is closed and discountDuration is false.
     */
    private long elapsedSeconds;
    /**
     * Day total captured once in setup; the day chart adds elapsedSeconds to it.
     */
    private int previousSeconds;
    private Date initDate;
    /**
     * Day string of the figures shown, parsed back with a fixed pattern in showChart and
     * showChartForRange.
     */
    private String day;

    public WHChartView(Context context, WorkingHoursInfo workingHours, boolean discountDuration, int mode, int blockSize, Date initDate) {
        super(context);
        this.workingHours = workingHours;
        this.discountDuration = discountDuration;
        this.mode = mode;
        this.blockSize = blockSize;
        this.initDate = initDate;

        setup();
    }

    /**
     * Runs from the constructor after every field is assigned, because each branch below reads
     * workingHours, discountDuration and initDate.
     */
    private void setup() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526426421717395030L));
        // Inflating with this as root attaches the children to this view and returns it, so the
        // binding searches the new children.
        View view = inflater.inflate(R.layout.working_hours_chart_view, this);
        ButterKnife.bind(view);

        // Captured before the interval branches so that every path, including the no-interval one,
        // has a day total.
        previousSeconds = workingHours.getDayTotal();
        // With no interval, the day label comes from the current date and nothing extra is
        // counted.
        if (workingHours.getInterval() == null) {
            this.day = DateUtils.formatDate(Calendar.getInstance().getTime(), StringDecryptor.decrypt(-6526426490436871766L));
            elapsedSeconds = 0;
        } else if (workingHours.isDateOutEmpty()) {
            this.day = workingHours.getInterval().getDay();
            if (discountDuration)
                elapsedSeconds = DateUtils.diffMillis(initDate, Calendar.getInstance().getTime()) / 1000;
            else
                elapsedSeconds = workingHours.getInterval().getElapsedSecondsFromInitDate(initDate);
        } else {
            // Closed interval: with discount, elapsed spans dateIn to initDate, e.g. in 08:00 and
            // initDate 12:00 give 14400 s; without discount, the label is today's date and elapsed
            // is 0.
            if (discountDuration) {
                this.day = workingHours.getInterval().getDay();
                elapsedSeconds = DateUtils.diffMillis(DateUtils.parseDefaultDate(workingHours.getInterval().getDateIn()), initDate) / 1000;
            } else {
                this.day = DateUtils.formatDate(Calendar.getInstance().getTime(), StringDecryptor.decrypt(-6526426537681512022L));
                elapsedSeconds = 0;
            }
        }
        // Sizing runs before the dispatch so that showChartForRange edits margins on the already
        // resized layout params.
        resizeBlock();

        switch (mode) {
            case 0:
                showRegistry();
                break;
            case 1:
                showChart();
                break;
            case 2:
                showChartForRange();
                break;
        }
    }

    /**
     * Rounds only the top-left and bottom-left corners, hides the chart and writes elapsed time,
     * the interval's dateIn as start and initDate as end.
     */
    private void showRegistry() {
        setBlockBackground(blockContainer, 12, 0, 0, 12);

        chartLayout.setVisibility(GONE);
        registryLayout.setVisibility(VISIBLE);

        registryHeader.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526426584926152278L)));
        workedHours.setText(WorkerUtils.formatDuration(elapsedSeconds));

        startHour.setText(WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526426657940596310L)), DateUtils.formatDateString(workingHours.getInterval().getDateIn(), StringDecryptor.decrypt(-6526426700890269270L))));
        endHour.setText(WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526426726660073046L)), DateUtils.formatDate(initDate, StringDecryptor.decrypt(-6526426761019811414L))));
    }

    private void showChart() {
        // Open or discounted views get square corners; otherwise the left corners are rounded as
        // in registry mode.
        if (workingHours.isDateOutEmpty() || discountDuration)
            setBlockBackground(blockContainer, 0, 0, 0, 0);
        else
            setBlockBackground(blockContainer, 12, 0, 0, 12);

        chartLayout.setVisibility(VISIBLE);
        registryLayout.setVisibility(GONE);

        Date date = DateUtils.parseDate(this.day, StringDecryptor.decrypt(-6526426786789615190L));
        // The header is a fixed today label when day is the current date, and otherwise day
        // reformatted from one pattern to another.
        if (DateUtils.isToday(date))
            registryHeader.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526426834034255446L)));
        else
            registryHeader.setText(DateUtils.reformatDate(this.day, StringDecryptor.decrypt(-6526426859804059222L), StringDecryptor.decrypt(-6526426907048699478L)));

        // Worked seconds are the day total plus elapsed, minus the stored interval duration when
        // discounting, e.g. 3600 + 1800 − 1200 = 4200 s.
        if (discountDuration)
            workedValue.setText(WorkerUtils.formatDuration(previousSeconds + elapsedSeconds - workingHours.getInterval().getDuration()));
        else
            workedValue.setText(WorkerUtils.formatDuration(previousSeconds + elapsedSeconds));

        long dayDuration = workingHours.getDayDuration();
        totalValue.setText(WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526426980063143510L)), WorkerUtils.formatDuration(dayDuration)));

        // With no planned duration, the ring and total are hidden, the worked text is enlarged and
        // no progress is scheduled.
        if (dayDuration == 0) {
            workedValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            circularProgressBar.setVisibility(INVISIBLE);
            totalValue.setVisibility(INVISIBLE);
        } else {
            // Posts to a Handler on the calling thread's Looper; the 300 ms delay lets the block
            // appear before the ring animates.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int progress = computeProgress();
                    scheduleProgress(progress);
                }
            }, 300);
        }
    }

    // Overtime is drawn at once when the base progress is zero, otherwise after a delay
    private void scheduleProgress(final int progress) {
        if (progress == 0) {
            updateProgress();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progress != 0)
                    updateProgress();
            }
        }, 2500);
    }

    /**
     * Draws overtime only: worked seconds minus the planned day duration, as a percent of the
     * planned duration on a red ring. E.g. 32400 worked against 28800 planned leaves 3600 over,
     * which gives 12. A zero or negative remainder changes nothing.
     */
    private void updateProgress() {
        long dayDuration = workingHours.getDayDuration();
        long duration;

        if (discountDuration)
            duration = previousSeconds + elapsedSeconds - workingHours.getInterval().getDuration();
        else
            duration = previousSeconds + elapsedSeconds;
        duration = duration - dayDuration;
        if (duration > 0) {

            int progress;
            if (dayDuration > 0)
                progress = computePercent(duration, dayDuration);
            else
                progress = 100;
            setRedProgress();
            setCircularProgress(progress);
        }
    }

    /**
     * Draws the green base ring as worked seconds over the planned day duration and returns the
     * percent, so that scheduleProgress can choose the overtime timing.
     */
    private int computeProgress() {
        int progress;
        long dayDuration = workingHours.getDayDuration();

        long duration;
        if (discountDuration)
            duration = previousSeconds + elapsedSeconds - workingHours.getInterval().getDuration();
        else
            duration = previousSeconds + elapsedSeconds;
        progress = computePercent(duration, dayDuration);

        setGreenProgress();
        setCircularProgress(progress);
        return progress;
    }

    /**
     * Rounds the duration with roundToHalfMinute, then takes an integer percent of total,
     * truncated and capped at 100, e.g. 14400 of 28800 gives 50. A total of 0 gives 0, and only
     * the upper bound is clamped.
     */
    private int computePercent(long duration, long total) {
        int progress;
        if (total != 0) {
            duration = WorkerUtils.roundToHalfMinute(duration);
            progress = (int) (duration * 100 / total);
            if (progress > 100) progress = 100;
        } else
            progress = 0;
        return progress;
    }

    /**
     * Week version of showChart: right corners rounded, block margins cleared, and figures taken
     * from the week total and week duration.
     */
    private void showChartForRange() {
        setBlockBackground(blockContainer, 0, 12, 12, 0);

        chartLayout.setVisibility(VISIBLE);
        registryLayout.setVisibility(GONE);

        LayoutParams params = (LayoutParams) blockContainer.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        blockContainer.setLayoutParams(params);

        Date today = Calendar.getInstance().getTime();
        // Only the week-of-year numbers of today and day are compared. On a match, the header is a
        // this-week label; otherwise it is a label, a separator and day's week number.
        Date date = DateUtils.parseDate(this.day, StringDecryptor.decrypt(-6526427018717849174L));
        if (DateUtils.getWeekOfYear(today) == DateUtils.getWeekOfYear(date))
            registryHeader.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526427065962489430L)));
        else
            registryHeader.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526427108912162390L)) + StringDecryptor.decrypt(-6526427130386998870L) + DateUtils.getWeekOfYear(date));

        // The week total plus elapsed, minus the interval's stored duration when discounting.
        if (discountDuration)
            workedValue.setText(WorkerUtils.formatDuration(workingHours.getWeekTotal() + elapsedSeconds - workingHours.getInterval().getDuration()));
        else
            workedValue.setText(WorkerUtils.formatDuration(workingHours.getWeekTotal() + elapsedSeconds));

        long weekDuration = workingHours.getWeekDuration();
        totalValue.setText(WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526427138976933462L)), WorkerUtils.formatDuration(weekDuration)));

        // With no planned week duration, the ring and total are hidden and nothing is scheduled.
        if (weekDuration == 0) {
            workedValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            circularProgressBar.setVisibility(INVISIBLE);
            totalValue.setVisibility(INVISIBLE);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int progress = computeTotalProgress();
                    scheduleTotalProgress(progress);
                }
            }, 300);
        }
    }

    /**
     * Same timing rule as scheduleProgress, applied to the week overtime.
     */
    private void scheduleTotalProgress(final int progress) {
        if (progress == 0) {
            updateTotalProgress();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progress != 0)
                    updateTotalProgress();
            }
        }, 2500);
    }

    /**
     * Week overtime: worked seconds minus the planned week, shown as a percent of the planned week
     * on a red ring when positive; a non-positive plan gives 100.
     */
    private void updateTotalProgress() {
        long weekDuration = workingHours.getWeekDuration();
        long duration;

        if (discountDuration)
            duration = workingHours.getWeekTotal() + elapsedSeconds - workingHours.getInterval().getDuration();
        else
            duration = workingHours.getWeekTotal() + elapsedSeconds;
        duration = duration - weekDuration;

        if (duration > 0) {
            int progress;
            if (weekDuration > 0)
                progress = computePercent(duration, weekDuration);
            else
                progress = 100;
            setRedProgress();
            setCircularProgress(progress);
        }
    }

    /**
     * Green week ring: worked week seconds over the planned week duration, returned for
     * scheduleTotalProgress.
     */
    private int computeTotalProgress() {
        int progress;
        long weekDuration = workingHours.getWeekDuration();

        long duration;
        if (discountDuration)
            duration = workingHours.getWeekTotal() + elapsedSeconds - workingHours.getInterval().getDuration();
        else
            duration = workingHours.getWeekTotal() + elapsedSeconds;

        progress = computePercent(duration, weekDuration);

        setGreenProgress();
        setCircularProgress(progress);

        return progress;
    }

    public void setGreenProgress() {
        circularProgressBar.setProgressColor(getContext().getResources().getColor(R.color.green));
        circularProgressBar.setExternalColor(Color.LTGRAY);
    }

    /**
     * Resetting first makes the overtime ring start from empty, with green as the outer colour,
     * which is the same green used for the base ring.
     */
    public void setRedProgress() {
        circularProgressBar.reset();
        circularProgressBar.setProgressColor(getContext().getResources().getColor(R.color.red));
        circularProgressBar.setExternalColor(getContext().getResources().getColor(R.color.green));
    }

    public void setCircularProgress(int i) {
        circularProgressBar.setProgress(i);
    }

    /**
     * GradientDrawable takes eight radii as x/y pairs, clockwise from top-left, so each corner
     * argument is repeated; the values are pixels.
     */
    private void setBlockBackground(final LinearLayout layout, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(getContext().getResources().getColor(R.color.table_header));
        shape.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        layout.setBackground(shape);
    }

    /**
     * Height is width plus 40 dp, with the width counted at no more than 120 dp. E.g. where 120 dp
     * is 360 px and 40 dp is 120 px, a blockSize of 300 gives 420 and 500 gives 480.
     */
    private void resizeBlock() {
        LayoutParams params = (LayoutParams) blockContainer.getLayoutParams();
        params.width = blockSize;
        if (params.width < AppUtils.dpToPx(120))
            params.height = params.width + AppUtils.dpToPx(40);
        else
            params.height = AppUtils.dpToPx(120) + AppUtils.dpToPx(40);
        blockContainer.setLayoutParams(params);
    }
}
