package com.valtevel.woworker.customviews.datetime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarEvents;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarSelection;
import com.valtevel.woworker.customviews.event_view.calendar.OnDateSelectListener;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;
import com.valtevel.woworker.ui.reports.add_ticket.TicketScheduleHelper;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import runtime.strings.decoder.StringDecryptor;

import java.util.Calendar;
import java.util.Date;

/**
 * Bottom-anchored calendar dialog, 95% of screen width, that reports a picked date to the
 * listener.
 */
public class DatePickerDialogBuilder extends AlertDialog.Builder {

    /**
     * Activity
     */
    private Activity activity;

    /**
     * Dialog
     */
    private AlertDialog dialog;

    /**
     * Listener
     */
    private DateTimePickerListener listener;

    /**
     * Dialog Title
     */
    private String title;

    /**
     * Width for the main view group
     */
    private int dialogWidth;

    /**
     * Whether the dialog should be dismissed after clicking on the date
     */
    private boolean closeOnSelect;

    /**
     * Primary Color
     */
    private int color;


    // Views
    private TextView titleView;
    private CalendarEvents calendarView;

    /**
     * init runs last, after color and width are set, because the calendar setup reads them.
     */
    public DatePickerDialogBuilder(Activity activity, String title, DateTimePickerListener listener, boolean closeOnSelect, int color) {
        super(activity);

        this.activity = activity;
        this.title = title;
        this.listener = listener;
        this.closeOnSelect = closeOnSelect;

        // Multiplying before dividing keeps integer precision, e.g. 1080 * 95 / 100 = 1026px.
        int screenWidth = DisplayUtils.getScreenWidth(activity);

        // 95% del ancho de pantalla
        this.dialogWidth = screenWidth * 95 / 100;

        this.color = color;

        // Inicializamos
        init();
    }

    /**
     * Needs bindViews first; it uses titleView and calendarView.
     */
    private void setupCalendar() {
        // poblamos el titulo
        titleView.setText(title);

        // color del calendario
        calendarView.setColor(color);

        // width del calendario
        calendarView.setWidth(dialogWidth - AppUtils.dpToPx(24));

        // refrescamos
        calendarView.refreshGrid();

        // seteamos el click del dia seleccionado
        calendarView.setClickCell(new OnDateSelectListener() {
            @Override
            public void onDateSelected(int year, int month, int day, CalendarSelection selectionType) {
                // Month is shifted by one and month and day are padded to two digits before the
                // string is parsed back into a Date.
                String date = year + StringDecryptor.decrypt(-6526398929631733334L) + WorkerUtils.padTwoDigits(month + 1)
                        + StringDecryptor.decrypt(-6526398938221667926L) + WorkerUtils.padTwoDigits(day);
                listener.onDateSelected(DateUtils.parseDate(date, StringDecryptor.decrypt(-6526398946811602518L)));

                // cerramos el dialog si corresponde
                if (closeOnSelect)
                    dialog.dismiss();
            }
        });
    }

    /**
     * The close icon takes the same color as the calendar.
     */
    private void bindViews(View view) {
        // title view
        titleView = view.findViewById(R.id.title_header);
        // calendar view
        calendarView = view.findViewById(R.id.calendar_view);
        // close icon
        ImageView close = view.findViewById(R.id.close);
        close.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog is assigned only in show(), so clicks work only on a dialog shown through
                // it.
                dialog.dismiss();
            }
        });
    }

    /**
     * Initializes the Dialog
     */
    private void init() {
        // Layout inflater
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the view
        View dialogView = inflater.inflate(R.layout.dialog_datepicker_view, null);
        // Setup the view
        setView(dialogView);

        // bindear las views
        bindViews(dialogView);

        //poblar el calendario
        setupCalendar();

        // Listener cuando el dialog se oculta
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // Listener cuando el dialog se desecha
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    /**
     * Cierra el popup de forma artificial
     */
    public void dismissDialog() {
        // Does nothing when the dialog is not showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Populates the calendar with the data recieved from the parameter
     * @param data
     */
    public void setEvents(TicketScheduleHelper data) {
        // The grid is refreshed after each data change so the new events appear.
        calendarView.setData(data);
        calendarView.refreshGrid();
    }

    /**
     * Establece el rango entre la fecha actual y la fecha recibida
     * @param defaultDate
     */
    public void setSelectedDate(Date defaultDate) {
        // recibe una fecha como parametro
        calendarView.setDateRange(Calendar.getInstance().getTime(), defaultDate);
        // refrescamos el grid
        calendarView.refreshGrid();
    }



    @SuppressLint("InflateParams")
    @Override
    public AlertDialog show() {
        // Window changes below need the dialog super.show() creates; this also stores it for the
        // dismiss calls.
        dialog = super.show();

        // Rounded 20px background only on Lollipop and later; older versions keep the default
        // window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(20);

            dialog.getWindow().setBackgroundDrawable(drawable);
        }

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        // Starts from the current attributes so only gravity, width and animation change.
        windowParams.copyFrom(dialog.getWindow().getAttributes());
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = dialogWidth;
        windowParams.windowAnimations = R.style.DialogAnimation;

        dialog.getWindow().setAttributes(windowParams);

        return dialog;
    }
}
