package com.valtevel.woworker.ui.working_hours.wh_settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.NotificationType;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.notification_view.NotificationListener;
import com.valtevel.woworker.customviews.notification_view.NotificationView;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.ui.working_hours.wh_introduction.WorkingHoursIntroductionActivity;
import com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule.WorkingHoursSettingsScheduleActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Ajustes del registro de jornada: el recordatorio de fichaje (notificacion de tipo 15), el horario
 * semanal y, si la empresa la tiene, la introduccion.
 */
public class WorkingHoursSettingsActivity extends BaseActivity implements WorkingHoursSettingsView, NotificationListener {

    private LinearLayout notificationContainer;
    private SettingsPresenter presenter;

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(LanguageManager.getString("WORKING_HOURS_SETUP"));
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_working_hours_settings);
        setupActionBar();

        notificationContainer = findViewById(R.id.notification_container);
        TextViewCF scheduleOption = findViewById(R.id.schedule_option);
        TextViewCF introductionOption = findViewById(R.id.introduction_option);

        scheduleOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WorkingHoursSettingsActivity.this, WorkingHoursSettingsScheduleActivity.class));
            }
        });

        if (SharedPrefs.getBooleanValue(this, "working_hours_intro_enabled")) {
            introductionOption.setVisibility(View.VISIBLE);
            introductionOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WorkingHoursSettingsActivity.this, WorkingHoursIntroductionActivity.class);
                    intent.putExtra("from_settings", true);
                    startActivity(intent);
                }
            });
        } else {
            introductionOption.setVisibility(View.GONE);
        }

        presenter = new SettingsPresenter(this, getIntent());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showNotifications(NotificationType notificationType) {
        notificationContainer.removeAllViews();
        if (notificationType != null) {
            NotificationView notificationView = new NotificationView(this, notificationType);
            notificationView.setOnCheckedChanged(this);
            notificationView.bindData();
            notificationContainer.addView(notificationView);
        }
    }

    @Override
    public void onSettingChanged(NotificationType type, boolean enable, int muted, String expirationDate) {
        type.setMuted(muted);
        presenter.onNotificationUpdated(type, enable, 0, expirationDate);
    }

    @Override
    public void onSoundClick(NotificationType categoryType, NotificationType subCategoryType, NotificationType areaType, NotificationType myType) {
    }

    @Override
    public void onDisabledClick(NotificationType categoryType, NotificationType subCategoryType, NotificationType areaType, NotificationType myType) {
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showMessage(String title, String message) {
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessageDialog(this, title, message);
        }
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }
}
