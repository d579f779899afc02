package com.valtevel.woworker.ui.settings_notifications;

import android.app.TimePickerDialog;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.NotificationSetting;
import com.valtevel.woworker.beans.NotificationType;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.notification_view.NotificationListener;
import com.valtevel.woworker.customviews.notification_view.NotificationView;
import com.valtevel.woworker.model.NotificationSettings;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.FetchRequest;
import com.valtevel.woworker.utils.api.requests2.ProfileRequest;
import com.valtevel.woworker.utils.api.requests2.RecordFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.Locale;

/**
 * Preferencias de notificaciones: por area y tipo (activar, silenciar, desactivar hasta una
 * fecha) y la franja horaria en la que se reciben. Con "area_id" (desde los ajustes de un grupo)
 * solo se muestran las de esa area; el area 0 es la general.
 */
public class SettingsNotificationsActivity extends BaseActivity
        implements RecordFetcher.RecordCallback, ProfileRequest.ProfileCallback, FetchRequest.FetchCallback {

    private LinearLayout settingsContainer;
    private TextViewCF rangeValue;
    private String areaFilter;
    private NotificationSettings settings;

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(LanguageManager.getString("NOTIFICATIONS"));
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void startLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    private void loadSettings() {
        String body = RequestBodyBuilder.buildTwoFieldBody9(session.getSessionId(),
                AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this));
        startLoading(LanguageManager.getString("LOADING"));
        RecordFetcher.fetchRecord(body, this);
    }

    private void saveSetting(int areaId, NotificationType type, boolean enabled, int muted, String expirationDate) {
        String body = RequestBodyBuilder.buildConditionalFlagBody(session.getSessionId(), String.valueOf(areaId), type.getType(),
                enabled, muted, expirationDate, AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this));
        startLoading(LanguageManager.getString("SENDING"));
        ProfileRequest.fetchProfile(body, this);
    }

    private void saveRange(String from, String to) {
        String body = RequestBodyBuilder.buildFourFieldBody17(session.getSessionId(), from, to,
                AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this));
        startLoading(LanguageManager.getString("SENDING"));
        FetchRequest.request(body, this);
    }

    private static int[] parseTime(String time, int defaultHour) {
        int[] result = new int[]{defaultHour, 0};
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            try {
                String[] parts = time.split(":");
                result[0] = Integer.parseInt(parts[0].trim());
                result[1] = Integer.parseInt(parts[1].trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static String formatTime(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /**
     * Pide la hora de inicio y luego la de fin de la franja en la que se reciben notificaciones.
     */
    private void chooseRange() {
        NotificationSetting general = settings != null ? settings.getSettingByArea(0) : null;
        int[] from = parseTime(general != null ? general.getDateFrom() : null, 8);
        final int[] to = parseTime(general != null ? general.getDateTo() : null, 20);

        new TimePickerDialog(this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                final String fromTime = formatTime(hourOfDay, minute);
                new TimePickerDialog(SettingsNotificationsActivity.this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        saveRange(fromTime, formatTime(hourOfDay, minute));
                    }
                }, to[0], to[1], true).show();
            }
        }, from[0], from[1], true).show();
    }

    private NotificationType findType(NotificationSetting setting, int type) {
        if (setting == null) {
            return null;
        }
        for (NotificationType item : setting.getTypes()) {
            if (item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    private TextView createHeader(String title) {
        TextView header = new TextView(this);
        header.setText(title);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setTextColor(WorkerUtils.primaryColor);
        int padding = AppUtils.dpToPx(16);
        header.setPadding(padding, padding, padding, AppUtils.dpToPx(8));
        return header;
    }

    private void showSettings() {
        settingsContainer.removeAllViews();
        if (settings == null) {
            return;
        }

        NotificationSetting general = settings.getSettingByArea(0);
        if (general != null && !TextUtils.isEmpty(general.getDateFrom()) && !TextUtils.isEmpty(general.getDateTo())) {
            rangeValue.setText(general.getDateFrom() + " - " + general.getDateTo());
        } else {
            rangeValue.setText(LanguageManager.getString("ALL_DAY"));
        }

        NotificationType generalOption = general != null ? general.getGeneralOption() : null;

        for (final NotificationSetting setting : settings.getSettings()) {
            if (areaFilter != null && !areaFilter.equals(String.valueOf(setting.getAreaId()))) {
                continue;
            }

            settingsContainer.addView(createHeader(setting.getAreaId() == 0
                    ? LanguageManager.getString("GENERAL") : setting.getAreaName()));

            NotificationType areaOption = setting.getGeneralOption();
            for (NotificationType type : setting.getTypes()) {
                NotificationView notificationView = new NotificationView(this, type);
                notificationView.setOnCheckedChanged(new NotificationListener() {
                    @Override
                    public void onSoundClick(NotificationType categoryType, NotificationType subCategoryType, NotificationType areaType, NotificationType myType) {
                        showInherited(myType);
                    }

                    @Override
                    public void onDisabledClick(NotificationType categoryType, NotificationType subCategoryType, NotificationType areaType, NotificationType myType) {
                        showInherited(myType);
                    }

                    @Override
                    public void onSettingChanged(NotificationType changed, boolean enable, int muted, String expirationDate) {
                        saveSetting(setting.getAreaId(), changed, enable, muted, expirationDate);
                    }
                });
                notificationView.bindData();

                // An area's types depend on the general switch and on the same type in general
                if (setting.getAreaId() != 0 && type.getType() != 0) {
                    NotificationType sameInGeneral = findType(general, type.getType());
                    notificationView.applyGroupState(generalOption,
                            sameInGeneral != null ? sameInGeneral : generalOption, areaOption);
                }
                settingsContainer.addView(notificationView);
            }
        }
    }

    private void showInherited(NotificationType type) {
        DialogHelper.showMessageDialog(this, type != null ? type.getName() : LanguageManager.getString("NOTIFICATIONS"),
                LanguageManager.getString("NOTIFICATION_DEPENDS_ON_GENERAL"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notifications);
        setupActionBar();

        settingsContainer = findViewById(R.id.settings_container);
        rangeValue = findViewById(R.id.range_value);
        View rangeLayout = findViewById(R.id.layout_range);

        areaFilter = getIntent().getStringExtra("area_id");
        if (areaFilter != null) {
            // Inside a group only its own settings
            rangeLayout.setVisibility(View.GONE);
        }

        rangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseRange();
            }
        });

        loadSettings();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onSettings(NotificationSettings loaded) {
        dismissProgress();
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loaded != null) {
            settings = loaded;
        }
        showSettings();
    }

    @Override
    public void onRecordLoaded(NotificationSettings response) {
        onSettings(response);
    }

    @Override
    public void onProfileLoaded(NotificationSettings notificationSettings) {
        onSettings(notificationSettings);
    }

    @Override
    public void onFetched(NotificationSettings notificationSettings) {
        onSettings(notificationSettings);
    }

    @Override
    public void failureCall(HappyException exception) {
        dismissProgress();
        handleException(exception);
        showSettings();
    }
}
