/*
 * Fills a dialog with a confirmation of the latest registration, the day and week totals, and
 * optionally a mood picker. initView sets the labels, then setMoodInfo decides whether the picker
 * appears and creates a MoodAdapter for it. The adapter reports a pick through onMoodSelected,
 * which sends it with AssignmentFetcher. The reply comes back through onAssignmentLoaded or
 * failureCall, each notifying the adapter, while fadeInViews, fadeOutViews and closeDialog let the
 * adapter animate and dismiss.
 */
package com.valtevel.woworker.customviews.working_hours.wh_register;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.graphics.ColorUtils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.MoodSettings;
import com.valtevel.woworker.beans.Timeslot;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.ui.wall.content.adapters.ChatOptions;
import com.valtevel.woworker.ui.wall.content.adapters.MoodAdapter;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.callback.workinghours.AssignmentFetcher;

import protect.strings.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.Date;

public class WHMoodView extends LinearLayout implements ChatOptions, AssignmentFetcher.AssignmentCallback {

    @BindView(R.id.layout_success)
    LinearLayout layoutSuccess;
    @BindView(R.id.text_register)
    TextView textRegister;
    @BindView(R.id.text_today)
    TextView textToday;
    @BindView(R.id.text_week)
    TextView textWeek;
    @BindView(R.id.layout_mood)
    LinearLayout layoutMood;
    @BindView(R.id.text_mood)
    TextView textMood;
    @BindView(R.id.text_anonymous)
    TextViewCF textAnonymous;

    /**
     * 0 for an open interval and 1 for a closed one; sent with each mood. It stays 0 when no mood
     * icons are configured.
     */
    private int moodMode;
    /**
     * Set only in setMoodInfo; the picker and its adapter exist only when this is true and hidden
     * is false.
     */
    private boolean hasMood = false;
    private Activity activity;
    private AlertDialog dialog;
    /**
     * Created only when the picker is shown; the callbacks that use it are triggered through that
     * picker.
     */
    private MoodAdapter moodAdapter;
    private WorkingHoursInfo workingHours;
    /**
     * Hides the picker even when hasMood is true.
     */
    private boolean hidden;

    public WHMoodView(Activity activity, AlertDialog dialog, WorkingHoursInfo workingHours, boolean hidden) {
        super(activity);
        this.activity = activity;
        this.dialog = dialog;
        this.workingHours = workingHours;
        this.hidden = hidden;

        initView();
    }

    /**
     * setMoodInfo needs the inflated view, which it hands to MoodAdapter.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526427177631639126L));
        View view = inflater.inflate(R.layout.working_hours_mood_view, this);
        ButterKnife.bind(view);

        setupLabels();
        setMoodInfo(view);
    }

    private boolean shouldShowMood() {
        // Shows the mood only when a random draw between 0 and 100 falls below the configured
        // percent; e.g. 30 passes draws under 30.
        return WorkerUtils.randomInRange(0, 100) < workingHours.getWorkingHoursConfig().getMoodPercent();
    }

    @Override
    public void onAssignmentLoaded(ApiResponse json) {
        moodAdapter.onMoodSent();
    }

    @Override
    public void closeDialog() {
        dialog.dismiss();
    }

    @Override
    public void onMoodSelected(MoodAdapter.MoodItem item) {
        registerMood(item);
    }

    @Override
    public void fadeInViews() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);
        animation.setFillAfter(true);
        layoutSuccess.startAnimation(animation);
        textMood.startAnimation(animation);
        textAnonymous.startAnimation(animation);
    }

    @Override
    public void fadeOutViews() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        layoutSuccess.startAnimation(animation);
        textMood.startAnimation(animation);
        textAnonymous.startAnimation(animation);
    }

    @Override
    public void failureCall(HappyException e) {
        DialogHelper.showOkDialog((BaseActivity) activity);
        moodAdapter.onMoodFailed();
    }

    private void registerMood(MoodAdapter.MoodItem moodItem) {
        // The request carries the session id, moodMode, the chosen value, the interval's day, the
        // app version code and the saved user id; this view receives the reply.
        AssignmentFetcher.loadAssignment(RequestBodyBuilder.buildFiveFieldBody(((BaseActivity) activity).session.getSessionId(),
                moodMode, moodItem.getValue(), workingHours.getInterval().getDay(),
                AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity)), this);
    }

    private void setupLabels() {
        // Success box: green with alpha 25 of 255 and every corner rounded by 12 px.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ColorUtils.setAlphaComponent(getContext().getResources().getColor(R.color.green), 25));
        shape.setCornerRadii(new float[]{12, 12, 12, 12, 12, 12, 12, 12});
        layoutSuccess.setBackground(shape);

        // An open interval shows its dateIn, and a closed one its dateOut.
        if (workingHours.isDateOutEmpty())
            textRegister.setText(WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526427246351115862L)), DateUtils.formatDateString(workingHours.getInterval().getDateIn(), StringDecryptor.decrypt(-6526427349430330966L))));
        else
            textRegister.setText(WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526427375200134742L)), DateUtils.formatDateString(workingHours.getInterval().getDateOut(), StringDecryptor.decrypt(-6526427482574317142L))));

        // Day and week totals both go through formatDuration into localized templates.
        textToday.setText(WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526427508344120918L)), WorkerUtils.formatDuration(workingHours.getDayTotal())));
        textWeek.setText(WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526427637193139798L)), WorkerUtils.formatDuration(workingHours.getWeekTotal())));
    }

    private void setMoodInfo(View view) {
        // Without mood icons in the config, hasMood stays false and the picker is hidden.
        if (workingHours.getWorkingHoursConfig().getMoodIcons() != null) {
            if (workingHours.isDateOutEmpty()) {
                moodMode = 0;
                textMood.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526427761747191382L)));
                // Only when the day total is empty and the random draw passes; a false value is
                // then stored under a preference key.
                if (workingHours.isDayTotalEmpty() && shouldShowMood()) {
                    hasMood = true;
                    SharedPrefs.putBooleanValue(activity, StringDecryptor.decrypt(-6526427856236471894L), false);
                }
            } else if (!SharedPrefs.getBooleanValue(activity, StringDecryptor.decrypt(-6526427985085490774L))) {
                moodMode = 1;
                textMood.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526428113934509654L)));

                // Converts the interval day's weekday to a zero-based index for the timeslot
                // lookup; an empty day skips the mood.
                int dayOfWeek = DateUtils.getDayOfWeek(DateUtils.parseDate(workingHours.getInterval().getDay(), StringDecryptor.decrypt(-6526428212718757462L)));
                ArrayList<Timeslot> timeslots = workingHours.getWorkingHoursConfig().getTimeslotsByDay(WorkerUtils.toZeroBasedDay(dayOfWeek));
                if (timeslots.size() > 0) {
                    // Takes the last timeslot of the day, with its out hour moved onto the current
                    // date.
                    Date timeslotOutDate = timeslots.get(timeslots.size() - 1).hourOutToCurrentDate();
                    // Either DateUtils comparison of that time with the interval's out date
                    // suffices, and then only a showMood of 1 enables the picker and stores true.
                    if (DateUtils.isWithinMinutesBefore(5,
                            timeslotOutDate,
                            DateUtils.parseDate(workingHours.getInterval().getDateOut(), StringDecryptor.decrypt(-6526428259963397718L))) ||
                            DateUtils.isBefore(timeslotOutDate,
                                    DateUtils.parseDate(workingHours.getInterval().getDateOut(), StringDecryptor.decrypt(-6526428345862743638L)))) {
                        if (workingHours.getShowMood() == 1) {
                            hasMood = true;
                            SharedPrefs.putBooleanValue(activity, StringDecryptor.decrypt(-6526428431762089558L), true);
                        }
                    }
                }
            }
        }

        // Shown only when a mood qualified and hidden is false; otherwise no adapter is created.
        if (!hasMood || hidden)
            layoutMood.setVisibility(GONE);
        else {
            layoutMood.setVisibility(VISIBLE);

            MoodSettings config = workingHours.getWorkingHoursConfig().getMoodIcons();
            // Passes this as the ChatOptions listener, so picks, fades and close requests route
            // back here.
            moodAdapter = new MoodAdapter(activity, view, config, -1, this);
        }
    }
}
