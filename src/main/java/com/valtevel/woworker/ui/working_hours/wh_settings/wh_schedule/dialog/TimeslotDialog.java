/*
 * Builds a bottom-anchored dialog for choosing weekdays plus a check-in and a check-out time of
 * day, either blank or prefilled from an existing Timeslot. Each time is picked by horizontally
 * scrolling a strip, where one dp of scroll offset stands for one minute since midnight. Scroll
 * listeners turn that offset into seconds rounded down to five minutes, show it as text and
 * recompute the duration. The save button copies the shown texts, not the seconds fields, into one
 * new Timeslot per selected weekday and hands them to the TimeslotListener. The dialog must be
 * opened through show(), which stores the AlertDialog that the close button and save callback use.
 */
package com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Timeslot;
import com.valtevel.woworker.customviews.working_hours.wh_settings.wh_add_timeslot.WHWeekdayView;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;
import com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule.TimeslotListener;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import lib.strings.crypto.StringDecryptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimeslotDialog extends AlertDialog.Builder {

    /**
     * Scale of the time strips: one unit of scroll offset, read in dp by the listeners, is one
     * minute, so an hour is 60 and a full day 1440.
     */
    private static final float PIXELS_PER_MINUTE = 1;
    private static final float PIXELS_PER_HOUR = 60 * PIXELS_PER_MINUTE;
    /**
     * Picked times are rounded down to multiples of this many minutes, that is 300 seconds.
     */
    private static final float MINIMUM_TIME_DIFF_MINUTES = 5;
    /**
     * Side margin of the strips and the weekday row, subtracted twice from dialogWidth wherever a
     * usable width is computed.
     */
    private static final int MARGIN_SIDES_IN_DP = 12;

    private Activity activity;

    /**
     * Assigned only in show() and null before it, so the close button and the dialog passed to
     * saveTimeslot depend on show() having run.
     */
    private AlertDialog dialog;

    private TimeslotListener callback;

    private TextView titleView;
    private LinearLayout weekdaysContainer;
    private HorizontalScrollView checkInScroll;
    private ImageView checkInIcon;
    private TextView checkInHour;
    private ImageView checkInIndicator;
    private HorizontalScrollView checkOutScroll;
    private ImageView checkOutIcon;
    private TextView checkOutHour;
    private ImageView checkOutIndicator;
    private TextView durationText;
    private RelativeLayout saveButton;

    private int dialogWidth;

    private ArrayList<WHWeekdayView> weekdayViews;

    private int position;
    /**
     * Width in px left for each time strip: dialogWidth less both side margins.
     */
    private int scrollWidth;
    /**
     * Horizontal padding in px set on both sides of each strip's icon: half the strip width minus
     * 60dp, which is one hour on the strip scale.
     */
    private int edgePadding;
    /**
     * Slot being edited, or null for a blank dialog; it chooses the title and the starting times,
     * and is passed back unchanged to saveTimeslot.
     */
    private Timeslot timeslot;

    /**
     * Seconds since midnight last computed by the matching scroll listener, a multiple of 300;
     * both stay 0 until a scroll event arrives, and updateDuration compares them to detect slots
     * that end the next day.
     */
    private float checkInSeconds;
    private float checkOutSeconds;

    public TimeslotDialog(Activity activity, int position, Timeslot timeslot, TimeslotListener callback) {
        super(activity);
        this.weekdayViews = new ArrayList<>();

        this.activity = activity;
        this.position = position;
        this.timeslot = timeslot;
        this.callback = callback;
        // 95% of the screen width in px, used for the window width in show() and for sizing the
        // weekday cells and strips; for example a 1080px screen gives 1026px.
        this.dialogWidth = DisplayUtils.getScreenWidth(activity) * 95 / 100;

        // Runs last so activity, timeslot and dialogWidth are already set for the view setup that
        // reads them.
        buildView();
    }

    private void setupLayout() {
        // Order matters: computeEdgePadding reads scrollWidth, and applyScrollPadding reads
        // edgePadding.
        computeScrollWidth();
        computeEdgePadding();
        applyScrollPadding();
        addScrollListeners();
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.dialog_title);
        weekdaysContainer = view.findViewById(R.id.weekdays_container);
        checkInScroll = view.findViewById(R.id.scroll_check_in_hour);
        checkInIcon = view.findViewById(R.id.iv_check_in_hour);
        checkInHour = view.findViewById(R.id.check_in_hour);
        checkInIndicator = view.findViewById(R.id.indicator_hour_in);
        checkOutScroll = view.findViewById(R.id.scroll_check_out_hour);
        checkOutIcon = view.findViewById(R.id.iv_check_out_hour);
        checkOutHour = view.findViewById(R.id.check_out_hour);
        checkOutIndicator = view.findViewById(R.id.indicator_hour_out);
        durationText = view.findViewById(R.id.duration);
        saveButton = view.findViewById(R.id.save_button);

        checkInIndicator.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        checkOutIndicator.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        // A non-null timeslot selects one title text and a null one the other.
        if(timeslot != null) {
            titleView.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526513244481283670L)));
        } else {
            titleView.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526513304610825814L)));
        }

        ImageView close = view.findViewById(R.id.close);
        close.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the dialog stored by show(); the field is null before that.
                dialog.dismiss();
            }
        });
    }

    private void addWeekdayViews() {

        // Splits the row width, less both side margins and six 2dp gaps, into seven equal cells;
        // at density 3 a 1026px dialog gives (1026 - 72 - 36) / 7 = 131px per cell after integer
        // division.
        int weekdayWidth = (dialogWidth - AppUtils.dpToPx(MARGIN_SIDES_IN_DP) * 2 - AppUtils.dpToPx(2) * 6) / 7;

        WHWeekdayView weekdayView;

        // Weekdays are numbered 1 to 7 here; the save handler converts each view's number with
        // toZeroBasedDay. A white 2dp divider is added after every cell.
        for(int i = 1; i <= 7; i++) {

            weekdayView = new WHWeekdayView(this.activity, position, i, weekdayWidth, this.timeslot != null);
            weekdayViews.add(weekdayView);

            weekdaysContainer.addView(weekdayView);
            weekdaysContainer.addView(createDivider());
        }
    }

    private void buildView() {

        LayoutInflater inflater = LayoutInflater.from(activity);

        View layout = inflater.inflate(R.layout.dialog_working_hours_timeslot_view, null);

        setView(layout);

        // bindViews has to run before addWeekdayViews and setupLayout, which use the container and
        // scroll views it looks up.
        bindViews(layout);

        addWeekdayViews();

        setupLayout();

        // Only positions the strips; the time texts and duration are filled in by the scroll
        // listeners added in setupLayout.
        scrollToInitialHours();

        setupSaveButton();

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    private void setCheckInTime(long seconds) {
        checkInHour.setText(WorkerUtils.formatTimeHhMm(seconds));
    }

    private void setCheckOutTime(long seconds) {
        checkOutHour.setText(WorkerUtils.formatTimeHhMm(seconds));
    }

    /**
     * Rebuilds both times on today's date from the displayed texts, taking part 0 as the hour and
     * part 1 as the minute; when check-out seconds are below check-in seconds the check-out is
     * moved one day ahead, so 22:00 to 06:00 yields 8 hours rather than a negative span.
     */
    private void updateDuration() {
        String inH = checkInHour.getText().toString();
        String outH = this.checkOutHour.getText().toString();

        String[] inHS = inH.split(StringDecryptor.decrypt(-6526513377625269846L));
        String[] outHS = outH.split(StringDecryptor.decrypt(-6526513386215204438L));

        Calendar calIn = Calendar.getInstance();
        // Integer.parseInt throws if a part is not a number, so the texts must be those set by
        // setCheckInTime and setCheckOutTime.
        calIn.set(Calendar.HOUR_OF_DAY, Integer.parseInt(inHS[0]));
        calIn.set(Calendar.MINUTE, Integer.parseInt(inHS[1]));
        Date dateIn = calIn.getTime();

        Calendar calOut = Calendar.getInstance();

        Date dateOut;

        if(checkOutSeconds < checkInSeconds) {
            calOut.add(Calendar.DATE, 1);
            calOut.set(Calendar.HOUR_OF_DAY, Integer.parseInt(outHS[0]));
            calOut.set(Calendar.MINUTE, Integer.parseInt(outHS[1]));

            dateOut = calOut.getTime();
        } else {
            calOut.set(Calendar.HOUR_OF_DAY, Integer.parseInt(outHS[0]));
            calOut.set(Calendar.MINUTE, Integer.parseInt(outHS[1]));

            dateOut = calOut.getTime();
        }

        long durationMillis = DateUtils.diffMillis(dateIn, dateOut);

        durationText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526513394805139030L)) + StringDecryptor.decrypt(-6526513433459844694L) + WorkerUtils.formatDuration(durationMillis / 1000));
    }

    private void applyScrollPadding() {
        checkInIcon.setPadding(edgePadding, 0, edgePadding, 0);
        checkOutIcon.setPadding(edgePadding, 0, edgePadding, 0);
    }

    private void computeScrollWidth() {
        // For example 1026px less 2 × 36px at density 3 leaves 954px.
        scrollWidth = dialogWidth - AppUtils.dpToPx(MARGIN_SIDES_IN_DP) * 2; //subtracting sides margins
    }

    private void computeEdgePadding() {
        // For example 954 / 2 - 180 = 297px at density 3; the scroll listeners subtract this value
        // back out in their second branch.
        edgePadding = (scrollWidth / 2) - AppUtils.dpToPx(60);
    }

    private LinearLayout createDivider() {
        LinearLayout divider = new LinearLayout(this.activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(2), ViewGroup.LayoutParams.MATCH_PARENT);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(Color.WHITE);

        return divider;
    }

    /**
     * Swaps one exact hour text for a fixed replacement before saving; any other text is returned
     * unchanged.
     */
    private String normalizeHour(String hour) {
        if(hour.equals(StringDecryptor.decrypt(-6526513442049779286L))) {
            return StringDecryptor.decrypt(-6526513467819583062L);
        }

        return hour;
    }

    private void scrollToInitialHours() {
        int checkInPx;
        int checkOutPx;

        // Editing: the slot's hours and minutes become minutes since midnight, which equal dp of
        // scroll on the strip scale; for example 08:30 gives 30600 s and an offset of 510.
        if(timeslot != null) {
            String[] hourInS = timeslot.getHourIn().split(StringDecryptor.decrypt(-6526513360445400662L));
            String[] hourOutS = timeslot.getHourOut().split(StringDecryptor.decrypt(-6526513369035335254L));

            // These locals shadow the checkInSeconds and checkOutSeconds fields, which this method
            // leaves unchanged.
            float checkInSeconds = ((Integer.valueOf(hourInS[0]) * 60 * 60) + (Integer.valueOf(hourInS[1]) * 60));
            float checkOutSeconds = ((Integer.valueOf(hourOutS[0]) * 60 * 60) + (Integer.valueOf(hourOutS[1]) * 60));

            checkInPx = (int) ((checkInSeconds / (60 * 60)) * PIXELS_PER_HOUR);
            checkOutPx = (int) ((checkOutSeconds / (60 * 60)) * PIXELS_PER_HOUR);
        } else {
            // New slot: 540 and 840 minutes, that is 9 and 14 hours after midnight.
            checkInPx = 540;
            checkOutPx = 840;
        }

        // The scroll waits for layout, because before it the strip has no measured content to
        // scroll; dpToPx turns the minute count into a px offset, and removing the listener makes
        // the initial scroll happen only once.
        checkInScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkInScroll.scrollTo(AppUtils.dpToPx(checkInPx), 0);
                checkInScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        checkInScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkOutScroll.scrollTo(AppUtils.dpToPx(checkOutPx), 0);
                checkOutScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void setupSaveButton() {

        saveButton.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One Timeslot per selected cell, all sharing the same check-in and check-out
                // texts; two selected cells yield two slots.
                ArrayList<Timeslot> timeslots = new ArrayList<>();
                Timeslot timeslot;
                boolean weekdaySelected = false;

                for(WHWeekdayView weekdayView : weekdayViews) {

                    if(weekdayView.isWeekdaySelected()) {
                        weekdaySelected = true;

                        timeslot = new Timeslot();
                        timeslot.setWeekday(WorkerUtils.toZeroBasedDay(weekdayView.getWeekday()));
                        timeslot.setHourIn(normalizeHour(checkInHour.getText().toString()));
                        timeslot.setHourOut(normalizeHour(checkOutHour.getText().toString()));

                        timeslots.add(timeslot);
                    }
                }

                if(weekdaySelected) {
                    // Passes the original slot, null for a new one, and the dialog; this handler
                    // never dismisses the dialog itself.
                    callback.saveTimeslot(timeslots, TimeslotDialog.this.timeslot, dialog);
                } else {
                    // With no weekday selected nothing is saved and a message dialog appears; the
                    // activity must be a BaseActivity or the cast throws.
                    DialogHelper.showMessageDialog(
                            (BaseActivity) activity,
                            LanguageManager.getString(StringDecryptor.decrypt(-6526513119927232086L)),
                            LanguageManager.getString(StringDecryptor.decrypt(-6526513154286970454L))
                    );
                }
            }
        });
    }

    private void addScrollListeners() {
        this.checkInScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollx = checkInScroll.getScrollX();
                float width = AppUtils.pxToDp(scrollWidth) / 2;
                float padding = AppUtils.pxToDp(scrollx);

                // The px offset, now in dp, gets one hour (60) added in the first branch; in the
                // second, adding half the width and subtracting edgePadding is also about +60,
                // since edgePadding is half the width minus 60dp. Subtracting one hour and
                // multiplying by 3600 then gives the offset in minutes times 60; for example 543dp
                // becomes 603, then 9.05 h, then 32580 s.
                if(padding < width) {
                    padding += PIXELS_PER_HOUR;
                } else {
                    padding = padding + width - AppUtils.pxToDp(edgePadding);
                }

                //Seconds
                checkInSeconds = (padding / PIXELS_PER_HOUR) - 1;
                checkInSeconds = checkInSeconds * (60 * 60); //Convertir a segundos
                // Rounds down to the five-minute grid: 32580 % 300 = 180, leaving 32400.
                checkInSeconds = checkInSeconds - (checkInSeconds % (MINIMUM_TIME_DIFF_MINUTES * 60));

                setCheckInTime((long) checkInSeconds);

                // Runs after the text is set, because updateDuration parses the displayed texts.
                updateDuration();
            }
        });

        this.checkOutScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                int scrollx = checkOutScroll.getScrollX();
                float width = AppUtils.pxToDp(scrollWidth) / 2;
                float padding = AppUtils.pxToDp(scrollx);

                if(padding < width) {
                    padding += PIXELS_PER_HOUR;
                } else {
                    padding = padding + width - AppUtils.pxToDp(edgePadding);
                }

                // Same conversion as the check-in strip; the result feeds the next-day check in
                // updateDuration.
                checkOutSeconds = (padding / PIXELS_PER_HOUR) - 1;
                checkOutSeconds = checkOutSeconds * (60 * 60); //Convertir a segundos
                checkOutSeconds = checkOutSeconds - (checkOutSeconds % (MINIMUM_TIME_DIFF_MINUTES * 60));
                setCheckOutTime((long) checkOutSeconds);

                updateDuration();
            }
        });
    }

    @SuppressLint("InflateParams")
    @Override
    public AlertDialog show() {
        // Stored so the close button and save callback can reach the open dialog.
        dialog = super.show();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            // The radius is 20px, not dp, and this drawable replaces the window's default
            // background.
            shape.setCornerRadius(20);

            dialog.getWindow().setBackgroundDrawable(shape);
        }

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the current attributes so only gravity, width and animation change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.gravity = Gravity.BOTTOM;
        lp.width = dialogWidth;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);

        return dialog;
    }
}
