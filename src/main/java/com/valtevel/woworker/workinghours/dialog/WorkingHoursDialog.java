/*
 * Runs a dialog for registering a working-hours punch. It loads fresh working-hours data through
 * ProfileDetailFetcher, draws chart columns, and offers a swipe button whose success sends the
 * punch through ProfileFetcher. After a successful punch the content is replaced by a WHMoodView.
 * The methods share workingHoursData, selectedDate, isEditing and currentLocation, and refresh()
 * must set the selected date before anything that reads it. Location updates start only when the
 * config asks for them and the permissions are held, and they stop on dismiss, which also offers
 * reminder notifications, stores a timestamp and leaves the event bus.
 */
package com.valtevel.woworker.workinghours.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.clubdecampo.k7.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.google.gson.Gson;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.DialogPopupOption;
import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.beans.WorkingHourIncidence;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.button_swipe.ButtonSwipe;
import com.valtevel.woworker.customviews.working_hours.wh_register.WHChartView;
import com.valtevel.woworker.customviews.working_hours.wh_register.WHMoodView;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.fcm.local.LocalNotifier;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.DialogPopup;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.events.AppEvent;
import com.valtevel.woworker.utils.events.EventBus;
import com.valtevel.woworker.utils.events.EventListener;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.callback.workinghours.ProfileDetailFetcher;
import com.valtevel.woworker.utils.network.callback.workinghours.ProfileFetcher;

import obfuscation.strings.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Extends AlertDialog.Builder, so the AlertDialog in the dialog field exists only after show() has
 * run. The same object receives location fixes, both network callbacks and event-bus events.
 */
public class WorkingHoursDialog extends AlertDialog.Builder implements LocationListener, ProfileDetailFetcher.ProfileDetailCallback, ProfileFetcher.ProfileCallback, EventListener {

    /**
     * Root content view. It is made visible by showContent and emptied and refilled with a
     * WHMoodView after a successful punch.
     */
    private LinearLayout dialogContainer;
    /**
     * Holds the WHChartView columns and separators rebuilt by buildCharts.
     */
    private LinearLayout chartContainer;
    /**
     * Holds the single ButtonSwipe created by updateSwipeButton.
     */
    private LinearLayout buttonContainer;

    /**
     * Explicit punch time. It is null when the punch should use the current time, set by
     * initSelectedDate in break and submit modes, and cleared by updateIncidenceText when the
     * incidence is removed outside editing.
     */
    Calendar selectedDate;
    /**
     * Latitude and longitude joined by a separator, written on each fix. It stays null until a
     * first fix arrives and is sent as it is with the punch.
     */
    private String currentLocation;
    /**
     * Reference date that every WHChartView is built against.
     */
    private Date currentDate;
    /**
     * Compared with WorkingHoursScheduler.MODE_IN on dismiss and before offering reminder options.
     */
    private int type;
    /**
     * Selects the date window for validation and for the date picker: MODE_BREAK, MODE_SUBMIT or
     * any other value.
     */
    private int mode;
    /**
     * Passed as the optional reference when working-hours data is requested.
     */
    private String requestId;
    /**
     * 95% of the screen width in pixels, used for the window and for the chart column widths.
     */
    private int dialogWidth;
    /**
     * May be null. Every call on it is guarded.
     */
    private WorkingHoursView listener;

    /**
     * Null until show() returns, yet the close, settings, reminder and isShowing paths all call
     * it.
     */
    private AlertDialog dialog;

    private TextViewCF locationInfo;
    private TextViewCF changeTime;
    private TextViewCF addIncidence;

    private LocationManager locationManager;
    /**
     * Set from permission checks and callbacks. It decides how updateLocationInfo renders the
     * location notice.
     */
    private boolean isPermissionGranted = false;
    /**
     * Makes requestLocationIfNeeded run its checks once per dialog instance, even though refresh
     * runs many times.
     */
    private boolean isPermissionRequested = false;
    /**
     * Set once a punch succeeds, so the dismiss handler skips the reminder popup.
     */
    private boolean isMoodSent = false;

    private UserSession worker;
    /**
     * Replaced by each server response. It may be null until the first load completes.
     */
    WorkingHoursInfo workingHoursData;
    /**
     * Only enableEditing sets this, and nothing here sets it back to false. Once true, it changes
     * the swipe labels, the punch type sent, the chart count and the incidence handling.
     */
    boolean isEditing = false;
    Activity activity;
    /**
     * Column count of the last buildCharts call, 2 or 3.
     */
    private int columns;

    /**
     * Stores the collaborators and builds the view at once. The initDialog call also starts the
     * network request, so loading begins before show() is called.
     */
    public WorkingHoursDialog(Activity activity, UserSession worker, WorkingHoursInfo data, WorkingHoursView listener, int type, int mode, String requestId) {
        super(activity);

        this.activity = activity;
        this.worker = worker;
        this.workingHoursData = data;
        this.listener = listener;
        this.type = type;
        this.mode = mode;
        this.requestId = requestId;
        // Integer arithmetic: a 1080 px wide screen gives 1080 * 95 / 100 = 1026 px.
        this.dialogWidth = DisplayUtils.getScreenWidth(activity) * 95 / 100;

        initDialog();
    }

    /**
     * Selects a deferred incidence first, so the later updateIncidenceText call already reflects
     * it.
     */
    private void setupButtons() {
        selectDeferredIncidence();

        if (workingHoursData.getInterval() != null) {
            // Lets the interval choose its selected incidence from whether the interval is open
            // and whether an existing punch is being edited.
            workingHoursData.getInterval().initSelectedIncidence(workingHoursData.isDateOutEmpty(), isEditing);
            updateIncidenceText();
        } //End if

        // The incidence action appears only when the config lists at least one incidence. A null
        // or empty list hides it.
        if (workingHoursData.getWorkingHoursConfig().getIncidences() != null && !workingHoursData.getWorkingHoursConfig().getIncidences().isEmpty()) {
            addIncidence.setVisibility(View.VISIBLE);
            addIncidence.setTextColor(WorkerUtils.primaryColor);
            addIncidence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The incidence dialog gets the same data object and this dialog, so its
                    // choice can come back through selectIncidence or clearIncidence.
                    IncidenceDialog incidenceDialog = new IncidenceDialog(activity, workingHoursData,
                            isEditing, WorkingHoursDialog.this);
                    incidenceDialog.show();
                }
            }); //End onClick
        } else {
            addIncidence.setVisibility(View.GONE);
        } //End if

        // Only the colour and click are set here. The visibility of this time action is decided in
        // updateIncidenceText.
        changeTime.setTextColor(WorkerUtils.primaryColor);
        changeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        }); //End onClickListener
    } //setupButtons

    /**
     * The location flow runs only when askLocation equals 1. The notice is drawn first from the
     * current flag, then the one-time permission check may update it.
     */
    private void checkLocationPermission() {
        if (workingHoursData.getWorkingHoursConfig().getAskLocation() == 1) {
            updateLocationInfo();
            requestLocationIfNeeded();
        } //End if
    } //checkLocationPermission

    /**
     * Explicit request, started by tapping the location notice. Unlike requestLocationIfNeeded, it
     * is not guarded by isPermissionRequested, so each tap asks again. A denial only clears the
     * flag, and the notice stays tappable.
     */
    private void requestLocationPermission() {
        TedPermission request = new TedPermission(activity);
        request.setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                isPermissionGranted = true;
                startLocationUpdates();
                updateLocationInfo();
            } //onPermissionGranted

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                isPermissionGranted = false;
            } //onPermissionDenied
        });

        request.setDeniedMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526506544332301910L)));
        // Both permissions are requested together, and the granted callback fires only for the
        // pair.
        request.setPermissions(StringDecryptor.decrypt(-6526506638821582422L), StringDecryptor.decrypt(-6526506819210208854L));
        request.check();
    } //requestLocationPermission

    /**
     * When granted, the notice is grey and has no click handler. Otherwise it uses the primary
     * colour and re-requests permissions on tap.
     */
    private void updateLocationInfo() {
        locationInfo.setVisibility(View.VISIBLE);

        if (isPermissionGranted) {
            locationInfo.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526506402598381142L)));
            locationInfo.setTextColor(activity.getResources().getColor(R.color.Grey_400));
            locationInfo.setOnClickListener(null);
        } else {
            locationInfo.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526506475612825174L)));
            locationInfo.setTextColor(WorkerUtils.primaryColor);
            locationInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestLocationPermission();
                }
            }); //End onClick
        } //End if
    } //updateLocationInfo

    /**
     * Uses now only when no date is selected and nothing is being edited. Otherwise it
     * dereferences selectedDate, so isEditing being true requires selectedDate to have been set,
     * as initSelectedDate does.
     */
    private void initCurrentDate() {
        if (!hasSelectedDate() && !isEditing) {
            currentDate = Calendar.getInstance().getTime();
        } else {
            currentDate = selectedDate.getTime();
        } //End if
    }

    /**
     * Rebuilds the swipe button from scratch. The drawable depends on whether the interval has no
     * exit yet. The label pair comes from three cases: no date and not editing gives plain labels,
     * editing gives labels with selectedDate formatted in, and a selected date outside editing
     * gives the third pair.
     */
    void updateSwipeButton() {
        if (workingHoursData.isDateOutEmpty()) {
            String text;
            String textFinished;

            if (!hasSelectedDate() && !isEditing) {
                text = LanguageManager.getString(StringDecryptor.decrypt(-6526502373919057494L));
                textFinished = LanguageManager.getString(StringDecryptor.decrypt(-6526502438343566934L));
            } else if (isEditing) {
                text = WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526501875702851158L)), DateUtils.formatDate(selectedDate.getTime(), StringDecryptor.decrypt(-6526501948717295190L)));
                textFinished = WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526501995961935446L)), DateUtils.formatDate(selectedDate.getTime(), StringDecryptor.decrypt(-6526502073271346774L)));
            } else {
                text = WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526502120515987030L)), DateUtils.formatDate(selectedDate.getTime(), StringDecryptor.decrypt(-6526502197825398358L)));
                textFinished = WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526502245070038614L)), DateUtils.formatDate(selectedDate.getTime(), StringDecryptor.decrypt(-6526502326674417238L)));
            } //End if

            ButtonSwipe buttonSwipe = new ButtonSwipe(activity, textFinished, text, R.drawable.wh_button_out);
            buttonSwipe.setOnDragSuccessListener(new ButtonSwipe.OnDragSuccessListener() {
                @Override
                public void onSuccess() {
                    // On the open-interval button, editing sends the interval guid with type 0,
                    // and otherwise the same guid with type 1.
                    if (isEditing) {
                        registerPunch(workingHoursData.getInterval().getGuid(), 0);
                    } else {
                        registerPunch(workingHoursData.getInterval().getGuid(), 1);
                    } //End if
                } //onSuccess
            }); //End onDragSuccessListener

            // Clearing first keeps a single button. refresh can build it twice, once through
            // enableEditing and again directly.
            buttonContainer.removeAllViews();
            buttonContainer.addView(buttonSwipe);
        } else {
            String text;
            String textFinished;

            if (!hasSelectedDate() && !isEditing) {
                text = LanguageManager.getString(StringDecryptor.decrypt(-6526503005279250006L));
                textFinished = LanguageManager.getString(StringDecryptor.decrypt(-6526503065408792150L));
            } else if (isEditing) {
                text = WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526502507063043670L)), DateUtils.formatDate(selectedDate.getTime(), StringDecryptor.decrypt(-6526502584372454998L)));
                textFinished = WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526502631617095254L)), DateUtils.formatDate(selectedDate.getTime(), StringDecryptor.decrypt(-6526502713221473878L)));
            } else {
                text = WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526502760466114134L)), DateUtils.formatDate(selectedDate.getTime(), StringDecryptor.decrypt(-6526502833480558166L)));
                textFinished = WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526502880725198422L)), DateUtils.formatDate(selectedDate.getTime(), StringDecryptor.decrypt(-6526502958034609750L)));
            } //End if

            ButtonSwipe buttonSwipe = new ButtonSwipe(activity, textFinished, text, R.drawable.wh_button_in);
            buttonSwipe.setOnDragSuccessListener(new ButtonSwipe.OnDragSuccessListener() {
                @Override
                public void onSuccess() {
                    // On the closed-interval button, editing sends the existing interval guid with
                    // type 1. Otherwise it sends a fixed guid with type 0, so a new interval is
                    // started rather than an existing one updated.
                    if (isEditing) {
                        registerPunch(workingHoursData.getInterval().getGuid(), 1);
                    } else {
                        registerPunch(StringDecryptor.decrypt(-6526501708199126614L), 0);
                    }
                } //onSuccess
            }); //End onDragSuccessListener

            buttonContainer.removeAllViews();
            buttonContainer.addView(buttonSwipe);
        } //End if
    } //updateSwipeButton

    /**
     * The null guard makes repeated grant callbacks register the listener only once per dialog.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        if (locationManager == null) {
            locationManager = (LocationManager) activity.getSystemService(StringDecryptor.decrypt(-6526506312404067926L));

            try {
                // Minimum time and distance of 0 deliver every fix. Each provider is requested in
                // its own try, so a failure on the first still lets the second register.
                locationManager.requestLocationUpdates(StringDecryptor.decrypt(-6526506351058773590L), 0, 0, this);
            } catch (Exception e) {
            }

            try {
                locationManager.requestLocationUpdates(StringDecryptor.decrypt(-6526506368238642774L), 0, 0, this);
            } catch (Exception e) {
            }
        } //End if
    }

    /**
     * Finds the views refreshed later and wires the two header buttons. The settings button
     * notifies the listener before dismissing, and the close button only dismisses. Both rely on
     * dialog having been set by show().
     */
    private void bindViews(View view) {
        dialogContainer = view.findViewById(R.id.dialog_container);
        chartContainer = view.findViewById(R.id.container);
        buttonContainer = view.findViewById(R.id.button_container);
        locationInfo = view.findViewById(R.id.location_info);
        changeTime = view.findViewById(R.id.change_time);
        addIncidence = view.findViewById(R.id.add_incidence);
        ImageView settingsButton = view.findViewById(R.id.settings);
        settingsButton.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDismiss();
                }

                dialog.dismiss();
            } //onClick
        });

        ImageView closeButton = view.findViewById(R.id.close);
        closeButton.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            } //onClick
        });
    } //bindViews

    /**
     * setView must precede show(). bindViews must run before refresh, which writes into the bound
     * views. When no data was passed in, the content is filled later by onProfileDetailLoaded.
     */
    private void initDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_working_hours_view, null);
        setView(view);

        requestWorkingHours();

        bindViews(view);

        if (workingHoursData != null) {
            refresh();
        }

        // Dismiss steps run in this order: offer reminders, stop location updates, record the
        // dismiss time, leave the event bus, and post SUGGEST_REGISTER_CLOSED when type is
        // MODE_IN.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                showReminderOptions();
                stopLocationUpdates();
                // Stores the current epoch milliseconds as a string under a key suffixed with the
                // worker id, so each worker has their own entry.
                SharedPrefs.putStringValue(activity, StringDecryptor.decrypt(-6526501231457756758L) + worker.getId(), String.valueOf(System.currentTimeMillis()));
                EventBus.unregister(WorkingHoursDialog.this);

                if (type == WorkingHoursScheduler.MODE_IN) {
                    EventBus.post(AppEvent.SUGGEST_REGISTER_CLOSED);
                } //End if
            } //onDismiss
        });

        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    private boolean hasSelectedDate() {
        return selectedDate != null;
    } //hasSelectedDate

    /**
     * Checks selectedDate against a window chosen by interval state and mode, and shows an error
     * dialog when it falls outside. For example, in MODE_BREAK with dateIn 09:00:20 and dateOut
     * 13:00:40, the window becomes 09:01:00 to 12:59:59.
     */
    boolean isWithinAllowedTime() {
        boolean success = true;

        if (workingHoursData.isDateOutEmpty()) {
            if (mode == WorkingHoursScheduler.MODE_SUBMIT) {
                // For an open interval in submit mode without a previous exit time, no check runs
                // and the result stays true.
                if (!TextUtils.isEmpty(workingHoursData.getLastDateOut())) {
                    Calendar calendarDateIn = Calendar.getInstance();
                    calendarDateIn.setTime(DateUtils.parseDate(workingHoursData.getLastDateOut(), StringDecryptor.decrypt(-6526504319539242582L)));
                    // Moving one minute later and zeroing the seconds keeps the new entry strictly
                    // after the previous exit. An exit at 08:30:45 allows entries from 08:31:00.
                    calendarDateIn.add(Calendar.MINUTE, 1);
                    calendarDateIn.set(Calendar.SECOND, 0);
                    Date dateIn = calendarDateIn.getTime();
                    Date currentTime = Calendar.getInstance().getTime();
                    success = validateInterval(dateIn, currentTime);
                } //End if
            } else {
                // Open interval outside submit mode: the window runs from the recorded entry,
                // unshifted, to now.
                Date dateIn = DateUtils.parseDate(workingHoursData.getInterval().getDateIn(), StringDecryptor.decrypt(-6526504405438588502L));
                Date currentTime = Calendar.getInstance().getTime();
                success = validateInterval(dateIn, currentTime);
            } //End if
        } else {
            if (mode == WorkingHoursScheduler.MODE_BREAK) {
                Calendar calendarDateIn = Calendar.getInstance();
                calendarDateIn.setTime(DateUtils.parseDate(workingHoursData.getInterval().getDateIn(), StringDecryptor.decrypt(-6526504491337934422L)));
                calendarDateIn.add(Calendar.MINUTE, 1);
                calendarDateIn.set(Calendar.SECOND, 0);
                Date dateIn = calendarDateIn.getTime();

                Calendar calendarDateOut = Calendar.getInstance();
                calendarDateOut.setTime(DateUtils.parseDate(workingHoursData.getInterval().getDateOut(), StringDecryptor.decrypt(-6526504577237280342L)));
                // Moving one minute back with seconds set to 59 keeps a break end inside the
                // interval. An exit at 13:00:10 caps the window at 12:59:59.
                calendarDateOut.add(Calendar.MINUTE, -1);
                calendarDateOut.set(Calendar.SECOND, 59);

                Date dateOut = calendarDateOut.getTime();
                success = validateInterval(dateIn, dateOut);
            } else if (mode == WorkingHoursScheduler.MODE_SUBMIT) {
                Calendar calendarDateIn = Calendar.getInstance();
                calendarDateIn.setTime(DateUtils.parseDate(workingHoursData.getInterval().getDateIn(), StringDecryptor.decrypt(-6526504663136626262L)));
                calendarDateIn.add(Calendar.MINUTE, 1);
                calendarDateIn.set(Calendar.SECOND, 0);
                Date dateIn = calendarDateIn.getTime();
                Date currentTime = Calendar.getInstance().getTime();
                success = validateInterval(dateIn, currentTime);
            } else {
                // Closed interval in the remaining modes: the window runs from the recorded exit
                // to now.
                Date dateOut = DateUtils.parseDate(workingHoursData.getInterval().getDateOut(), StringDecryptor.decrypt(-6526504749035972182L));
                Date currentTime = Calendar.getInstance().getTime();
                success = validateInterval(dateOut, currentTime);
            }
        } //End if

        return success;
    } //isWithinAllowedTime

    /**
     * True while editing, when no date is selected, or when both DateUtils one-minute checks fail
     * for selectedDate. registerPunch sends the explicit-date flag only when this holds and a date
     * is selected.
     */
    private boolean canEditDate() {
        return isEditing || (!hasSelectedDate() || (!DateUtils.isWithinMinutesBeforeNow(1, selectedDate.getTime()) && !DateUtils.isWithinMinutesAfter(1, selectedDate.getTime())));
    } //canEditDate

    /**
     * Order matters. initSelectedDate may set selectedDate and isEditing, which initCurrentDate,
     * buildCharts and updateSwipeButton read. setupButtons runs last so incidence text reflects
     * the final editing state. The location check repeats on each refresh but requests permissions
     * only once.
     */
    void refresh() {
        initSelectedDate();
        initCurrentDate();
        showContent();
        buildCharts();
        updateSwipeButton();
        checkLocationPermission();
        setupButtons();
    } //refresh

    /**
     * Only when deferred dates are allowed and an existing punch is edited. It picks the first
     * incidence whose isTypeDeferredDate is true and stops at the first match.
     */
    private void selectDeferredIncidence() {
        if (workingHoursData.getWorkingHoursConfig().getAllowDeferred() == 1 && isEditing) {
            for (WorkingHourIncidence incidence : workingHoursData.getWorkingHoursConfig().getIncidences()) {
                if (incidence.isTypeDeferredDate()) {
                    selectIncidence(incidence);
                    break;
                } //End if
            } //End for
        } //End if
    } //selectDeferredIncidence

    /**
     * Lighter than refresh. It keeps selectedDate and the editing state, and redraws only the
     * date-dependent charts and swipe labels.
     */
    void refreshDisplay() {
        initCurrentDate();
        buildCharts();
        updateSwipeButton();
    } //refreshDisplay

    /**
     * With an incidence selected, the label is the prefix text, a separator and the incidence
     * name. The time action appears only when deferred dates are allowed.
     */
    private void updateIncidenceText() {
        if (workingHoursData.getInterval().existsSelectedIncidence()) {
            addIncidence.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526503129833301590L)) + StringDecryptor.decrypt(-6526503172782974550L) + workingHoursData.getInterval().getSelectedIncidence().getName());

            if (workingHoursData.getWorkingHoursConfig().getAllowDeferred() == 1) {
                changeTime.setVisibility(View.VISIBLE);
            } //End if
        } else {
            addIncidence.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526503185667876438L)));
            changeTime.setVisibility(View.GONE);
            // Removing the incidence outside editing also discards any picked date, so the punch
            // falls back to the current time.
            if (!isEditing) selectedDate = null;
        } //End if
    } //updateIncidenceText

    /**
     * Bounds the picker to days a punch may fall on. Break: between the interval's entry and exit.
     * Submit with an open interval: up to now, from the previous exit if one exists. Submit with a
     * closed interval: from the entry to now. Any other mode: up to now, from the entry if open or
     * the exit if closed.
     */
    private void setDatePickerLimits(DatePickerDialog datePickerDialog) {
        if (mode == WorkingHoursScheduler.MODE_BREAK) {
            Date dateOut = DateUtils.parseDate(workingHoursData.getInterval().getDateOut(), StringDecryptor.decrypt(-6526503804143167062L));
            datePickerDialog.getDatePicker().setMaxDate(dateOut.getTime());
            Date dateIn = DateUtils.parseDate(workingHoursData.getInterval().getDateIn(), StringDecryptor.decrypt(-6526503890042512982L));
            datePickerDialog.getDatePicker().setMinDate(dateIn.getTime());
        } else if (mode == WorkingHoursScheduler.MODE_SUBMIT) {
            if (workingHoursData.isDateOutEmpty()) {
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

                if (!TextUtils.isEmpty(workingHoursData.getLastDateOut())) {
                    Date dateIn = DateUtils.parseDate(workingHoursData.getLastDateOut(), StringDecryptor.decrypt(-6526503975941858902L));
                    datePickerDialog.getDatePicker().setMinDate(dateIn.getTime());
                } //End if
            } else {
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                Date dateIn = DateUtils.parseDate(workingHoursData.getInterval().getDateIn(), StringDecryptor.decrypt(-6526504061841204822L));
                datePickerDialog.getDatePicker().setMinDate(dateIn.getTime());
            } //End if
        } else {
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

            if (workingHoursData.isDateOutEmpty()) {
                Date dateIn = DateUtils.parseDate(workingHoursData.getInterval().getDateIn(), StringDecryptor.decrypt(-6526504147740550742L));
                datePickerDialog.getDatePicker().setMinDate(dateIn.getTime());
            } else {
                Date dateOut = DateUtils.parseDate(workingHoursData.getInterval().getDateOut(), StringDecryptor.decrypt(-6526504233639896662L));
                datePickerDialog.getDatePicker().setMinDate(dateOut.getTime());
            } //End if
        } //End if
    } //setDatePickerLimits

    /**
     * Opens on today's date. The local selectedDate shadows the field and is a fresh Calendar
     * handed to DatePickerListener along with this dialog. Limits are applied before showing.
     */
    private void showDatePicker() {
        final Calendar calendarNow = Calendar.getInstance();
        final Calendar selectedDate = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, R.style.DialogTheme, new DatePickerListener(this, selectedDate, calendarNow), calendarNow.get(Calendar.YEAR), calendarNow.get(Calendar.MONTH), calendarNow.get(Calendar.DAY_OF_MONTH));
        setDatePickerLimits(datePickerDialog);
        datePickerDialog.show();
    } //showDatePicker

    private void showContent() {
        dialogContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Offered only for type MODE_IN and only when no punch succeeded during this dialog. Each
     * option schedules a local notification and dismisses this dialog.
     */
    private void showReminderOptions() {
        if (type == WorkingHoursScheduler.MODE_IN && !isMoodSent) {
            final String title = LanguageManager.getString(StringDecryptor.decrypt(-6526503293042058838L));
            String pruebaText = LanguageManager.getString(StringDecryptor.decrypt(-6526503370351470166L));

            int auxCode;

            // Request code of the local notification: 1154 while the interval is open, 1155 otherwise
            if (workingHoursData != null && workingHoursData.isDateOutEmpty()) {
                pruebaText = LanguageManager.getString(StringDecryptor.decrypt(-6526503473430685270L));
                auxCode = 1154;
            } else {
                auxCode = 1155;
            } //End if

            final int requestCode = auxCode;
            final String text = pruebaText;
            ArrayList<DialogPopupOption> options = new ArrayList<>();
            options.add(new DialogPopupOption(-1, StringDecryptor.decrypt(-6526503580804867670L) + LanguageManager.getString(StringDecryptor.decrypt(-6526503597984736854L)), WorkerUtils.primaryColor, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalNotifier notifier = new LocalNotifier(activity);
                    Bundle data = new Bundle();
                    data.putString(StringDecryptor.decrypt(-6526501347421873750L), String.valueOf(15));
                    data.putInt(StringDecryptor.decrypt(-6526501368896710230L), requestCode);
                    // 15 * 60 * 1000 = 900000 ms, a 15-minute delay. The other options use 1800000
                    // ms and 3600000 ms.
                    notifier.schedule(title, text, 15 * 60 * 1000, data, 0, 0);
                    dialog.dismiss();
                } //onClick
            })); //End item1
            options.add(new DialogPopupOption(-1, StringDecryptor.decrypt(-6526503632344475222L) + LanguageManager.getString(StringDecryptor.decrypt(-6526503649524344406L)), WorkerUtils.primaryColor, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalNotifier notifier = new LocalNotifier(activity);
                    Bundle data = new Bundle();
                    data.putString(StringDecryptor.decrypt(-6526501111198672470L), String.valueOf(15));
                    data.putInt(StringDecryptor.decrypt(-6526501132673508950L), requestCode);
                    notifier.schedule(title, text, 30 * 60 * 1000, data, 0, 0);
                    dialog.dismiss();
                } //onClick
            })); //End item2
            options.add(new DialogPopupOption(-1, StringDecryptor.decrypt(-6526503683884082774L) + LanguageManager.getString(StringDecryptor.decrypt(-6526503696768984662L)), WorkerUtils.primaryColor, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalNotifier notifier = new LocalNotifier(activity);
                    Bundle data = new Bundle();
                    data.putString(StringDecryptor.decrypt(-6526500990939588182L), String.valueOf(15));
                    data.putInt(StringDecryptor.decrypt(-6526501012414424662L), requestCode);
                    notifier.schedule(title, text, 60 * 60 * 1000, data, 0, 0);
                    dialog.dismiss();
                } //onClick
            })); //End item3

            DialogPopup popup = new DialogPopup(activity, LanguageManager.getString(StringDecryptor.decrypt(-6526503718243821142L)), StringDecryptor.decrypt(-6526503799848199766L), options, true, true, true);
            popup.show();
        } //End if
    } //showReminderOptions

    /**
     * The catch also absorbs the NullPointerException raised when startLocationUpdates never ran
     * and locationManager is still null.
     */
    private void stopLocationUpdates() {
        try {
            locationManager.removeUpdates(this);
        } catch (Exception e) {
        }
    } //stopLocationUpdates

    /**
     * Appends one message per violated bound, a too-early line and/or a too-late line, with the
     * bound formatted in. An empty builder means success. Otherwise the combined text is shown in
     * a message dialog and false is returned.
     */
    private boolean validateInterval(Date intervalIn, Date intervalOut) {
        StringBuilder builder = new StringBuilder();

        if (DateUtils.isBefore(selectedDate.getTime(), intervalIn)) {
            builder.append(StringDecryptor.decrypt(-6526504834935318102L) + WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526504847820219990L)), DateUtils.formatDate(intervalIn, StringDecryptor.decrypt(-6526504950899435094L))));
            builder.append(StringDecryptor.decrypt(-6526505023913879126L));
        } //End if

        if (DateUtils.isAfter(selectedDate.getTime(), intervalOut)) {
            builder.append(StringDecryptor.decrypt(-6526505032503813718L) + WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526505045388715606L)), DateUtils.formatDate(intervalOut, StringDecryptor.decrypt(-6526505148467930710L))));
        } //End if

        boolean success = TextUtils.isEmpty(builder);

        if (!success) {
            DialogHelper.showMessageDialog((BaseActivity) activity, LanguageManager.getString(StringDecryptor.decrypt(-6526505221482374742L)), builder.toString());
        } //End if

        return success;
    } //validateInterval

    /**
     * Runs its checks at most once per dialog. Having both permissions starts updates at once.
     * Otherwise the request dialog is shown only when both rationale checks are true. In every
     * other case the flag stays false and the tappable notice remains the way to ask.
     */
    private void requestLocationIfNeeded() {
        if (!isPermissionRequested) {
            isPermissionRequested = true;

            boolean hasFirstPermission = ContextCompat.checkSelfPermission(activity, StringDecryptor.decrypt(-6526505255842113110L)) == PackageManager.PERMISSION_GRANTED;
            boolean hasSecondPermission = ContextCompat.checkSelfPermission(activity, StringDecryptor.decrypt(-6526505436230739542L)) == PackageManager.PERMISSION_GRANTED;

            if (hasFirstPermission && hasSecondPermission) {
                isPermissionGranted = true;
                startLocationUpdates();
                updateLocationInfo();
            } else {
                boolean shouldShowFirstRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, StringDecryptor.decrypt(-6526505608029431382L));
                boolean shouldShowSecondRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, StringDecryptor.decrypt(-6526505788418057814L));

                if (shouldShowFirstRationale && shouldShowSecondRationale) {
                    TedPermission request = new TedPermission(activity);
                    request.setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            isPermissionGranted = true;
                            startLocationUpdates();
                            updateLocationInfo();
                        } //onPermissionGranted

                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            isPermissionGranted = false;
                        } //onPermissionDenied
                    });

                    request.setPermissions(StringDecryptor.decrypt(-6526505960216749654L), StringDecryptor.decrypt(-6526506140605376086L));
                    request.check();
                } else {
                    isPermissionGranted = false;
                }
            } //End if
        } //End if
    } //requestLocationIfNeeded

    @Override
    public void onLocationChanged(Location location) {
        // Each fix overwrites the previous one, so the punch carries the latest fix received
        // before it is sent.
        currentLocation = location.getLatitude() + StringDecryptor.decrypt(-6526506991008900694L) + location.getLongitude();
    } //onLocationChanged

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    } //onProviderEnabled

    @Override
    public void onProviderDisabled(String provider) {

    } //onProviderDisabled

    /**
     * Depends on show() having set dialog.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    } //isShowing

    /**
     * A null result replaces the current data with null and skips the refresh. A valid result
     * stores its config as JSON under a worker-specific key, then rebuilds the whole dialog.
     */
    @Override
    public void onProfileDetailLoaded(WorkingHoursInfo info, Bundle data) {
        workingHoursData = info;

        if (info != null) {
            ((BaseActivity) activity).preferences.putValue(TextBuilder.prefixWarning(worker.getId()), new Gson().toJson(info.getWorkingHoursConfig()));
            refresh();
        }
    }

    @Override
    public void onProfileDetailFailed(HappyException e) {
        DialogHelper.showOkDialog((BaseActivity) activity);
    } //onProfileDetailFailed

    /**
     * Builds the request from the optional reference id, session id, app version code and saved
     * user id. The result arrives in onProfileDetailLoaded or onProfileDetailFailed.
     */
    public void requestWorkingHours() {
        String body = RequestBodyBuilder.buildOptionalRefBody(requestId, worker.getSessionId(), AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));

        ProfileDetailFetcher.loadProfileDetail(body, null, this);
    }

    /**
     * Sends the punch with the selected incidence (null when there is no interval), selectedDate,
     * the explicit-date flag and the last location, which may be null. A progress indicator stays
     * up until onProfileLoaded or failureCall dismisses it.
     */
    public void registerPunch(String guid, int typeInOut) {
        WorkingHourIncidence incidence = (workingHoursData.getInterval() != null) ? workingHoursData.getInterval().getSelectedIncidence() : null;
        String body = RequestBodyBuilder.buildIncidenceBody(worker.getSessionId(), guid, typeInOut, incidence, selectedDate, (hasSelectedDate() && canEditDate()) ? 1 : 0, currentLocation, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));
        ((BaseActivity) activity).setProgressMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526503258682320470L)));
        ((BaseActivity) activity).showProgress();
        ProfileFetcher.loadProfile(body, this);
    } //registerPunch

    @Override
    public void failureCall(HappyException e) {
        ((BaseActivity) activity).dismissProgress();
        DialogHelper.showOkDialog((BaseActivity) activity);
    }

    @Override
    public void onProfileLoaded(WorkingHoursInfo info) {
        ((BaseActivity) activity).dismissProgress();
        // Marking the punch as sent suppresses the reminder popup when this dialog is later
        // dismissed.
        isMoodSent = true;
        workingHoursData = info;

        if (listener != null) {
            listener.onWorkingHoursLoaded(info);
        }

        // The chart, buttons and location views are replaced, so later refresh calls would write
        // to detached views.
        dialogContainer.removeAllViews();
        dialogContainer.addView(new WHMoodView(activity, dialog, info, isEditing));
        new LocalNotifier(activity).cancel(0, 0);
    }

    /**
     * Creates a first interval when none exists, so an incidence can be chosen before any punch is
     * stored.
     */
    public void selectIncidence(WorkingHourIncidence incidence) {
        if (workingHoursData.getInterval() == null) {
            Interval newInterval = new Interval();
            newInterval.initFirstInterval();
            workingHoursData.setInterval(newInterval);
        } //End if

        workingHoursData.getInterval().setSelectedIncidence(incidence);
        updateIncidenceText();
    } //selectIncidence

    private LinearLayout createSeparator() {
        LinearLayout separator = new LinearLayout(activity);
        // 2 dp wide and full height. It matches the 2 dp per gap that buildCharts subtracts when
        // sizing columns.
        separator.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPx(2), LinearLayout.LayoutParams.MATCH_PARENT));
        separator.setBackgroundColor(android.graphics.Color.WHITE);
        return separator;
    } //createSeparator

    /**
     * Shows three columns when isDateOutEmpty differs from isEditing, adding the index-0 chart,
     * and two otherwise. Example at density 3 with dialogWidth 1026 and 3 columns: 1026 - 72 - 12
     * = 942, and 942 / 3 = 314 px each. Integer division drops any remainder.
     */
    private void buildCharts() {
        chartContainer.removeAllViews();

        columns = 2;

        if ((workingHoursData.isDateOutEmpty() && !isEditing) || (!workingHoursData.isDateOutEmpty() && isEditing)) {
            columns += 1;
        } //End if

        int paddingChart = AppUtils.dpToPx(12);
        int width = (dialogWidth - (paddingChart * 2)) - (AppUtils.dpToPx(2) * (columns - 1));
        int widthPerColumn = width / columns;

        if ((workingHoursData.isDateOutEmpty() && !isEditing) || (!workingHoursData.isDateOutEmpty() && isEditing)) {
            chartContainer.addView(new WHChartView(activity, workingHoursData, isEditing, 0, widthPerColumn, currentDate));
            chartContainer.addView(createSeparator());
        } //End if

        chartContainer.addView(new WHChartView(activity, workingHoursData, isEditing, 1, widthPerColumn, currentDate));
        chartContainer.addView(createSeparator());

        chartContainer.addView(new WHChartView(activity, workingHoursData, isEditing, 2, widthPerColumn, currentDate));
    } //buildCharts

    /**
     * In break mode the date is one minute before the interval's exit, so 13:00 becomes 12:59. In
     * submit mode it is the entry for an open interval and the exit for a closed one. Both modes
     * switch to editing. Other modes leave selectedDate untouched.
     */
    void initSelectedDate() {
        if (mode == WorkingHoursScheduler.MODE_BREAK) {
            Calendar calendarDateOut = DateUtils.parseCalendar(workingHoursData.getInterval().getDateOut());
            calendarDateOut.add(Calendar.MINUTE, -1);
            selectedDate = calendarDateOut;
            enableEditing();
        } //End if

        if (mode == WorkingHoursScheduler.MODE_SUBMIT) {
            if (workingHoursData.isDateOutEmpty()) {
                selectedDate = DateUtils.parseCalendar(workingHoursData.getInterval().getDateIn());
            } else {
                selectedDate = DateUtils.parseCalendar(workingHoursData.getInterval().getDateOut());
            } //End if

            enableEditing();
        } //End if
    } //initSelectedDate

    /**
     * Rebuilds the swipe button at once, because its labels and punch types depend on isEditing.
     */
    private void enableEditing() {
        isEditing = true;
        updateSwipeButton();
    } //enableEditing

    /**
     * Builds and shows the AlertDialog. It applies a 20 px rounded rectangle background on API
     * 21+, anchors the window to the bottom at dialogWidth with a custom animation, then joins the
     * event bus that the dismiss handler leaves.
     */
    @SuppressLint("InflateParams")
    @Override
    public AlertDialog show() {
        dialog = super.show();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(20);
            dialog.getWindow().setBackgroundDrawable(gradientDrawable);
        }

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.gravity = Gravity.BOTTOM;
        params.width = dialogWidth;
        params.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(params);

        // Register bus
        EventBus.register(this);

        return dialog;
    } //show

    /**
     * Requires an existing interval. updateIncidenceText also clears selectedDate when not
     * editing, and the following full refresh redraws everything from that state.
     */
    public void clearIncidence() {
        workingHoursData.getInterval().setSelectedIncidence(null);
        updateIncidenceText();
        refresh();
    } //clearIncidence

    /**
     * Returns true only for CHECK_SUGGEST_REGISTER and takes no other action. It receives events
     * only between show() and dismiss.
     */
    @Override
    public boolean onEvent(AppEvent event) {
        return event == AppEvent.CHECK_SUGGEST_REGISTER;
    } //isCheckSuggestEvent

}
