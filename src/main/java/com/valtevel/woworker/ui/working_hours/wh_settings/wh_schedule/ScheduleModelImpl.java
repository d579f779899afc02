/*
 * Carries out the schedule screen's requests. Each write builds a request body from the session
 * id, the app version code and the saved user id, asks the presenter to show a loading message,
 * and hands the body to a fetcher with this object as callback. Every success callback forwards a
 * non-null config to the presenter and then ends loading, and failures arrive in failureCall. The
 * config is cached as JSON under a key built from the user id, and loadConfig reads it back.
 */
package com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.valtevel.woworker.beans.Timeslot;
import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.callback.workinghours.ConfigDialogFetcher;
import com.valtevel.woworker.utils.network.callback.workinghours.ConfigFetcher;
import com.valtevel.woworker.utils.network.callback.workinghours.ConfigOnlyFetcher;
import com.valtevel.woworker.utils.network.callback.workinghours.ConfigWithBundleFetcher;

import obfuscated.strings.decoder.StringDecryptor;

import java.util.ArrayList;

class ScheduleModelImpl implements
        ScheduleModel,
        ConfigDialogFetcher.ConfigDialogCallback,
        ConfigFetcher.ConfigCallback,
        ConfigOnlyFetcher.ConfigOnlyCallback,
        ConfigWithBundleFetcher.ConfigBundleCallback {

    /**
     * Set through setPresenter. Every callback checks it, and while it is null a reply does
     * nothing at all, including closing the loading display.
     */
    private SchedulePresenter presenter;

    private final DatabaseHelper cache;
    private final Context context;

    /**
     * The context supplies the version code, the saved user id and the user session. The cache is
     * the DatabaseHelper instance for that context.
     */
    public ScheduleModelImpl(Context context) {
        this.context = context;
        this.cache = DatabaseHelper.getInstance(this.context);
    }

    @Override
    public void onConfigOnlyLoaded(WorkingHoursConfig config) {
        if (presenter != null) {
            if (config != null) {
                presenter.onConfigLoaded(config);
            }
            // This is called even when config is null, so the progress display closes after every
            // reply.
            presenter.finishLoading();
        }
    }

    @Override
    public void onConfigForDialogLoaded(WorkingHoursConfig config, AlertDialog dialog) {
        if (presenter != null) {
            if (config != null) {
                // The dialog is dismissed only when a config came back, so on a null result it
                // stays open with the user's input.
                if (dialog != null) {
                    dialog.dismiss();
                }
                presenter.onConfigLoaded(config);
            }
            presenter.finishLoading();
        }
    }

    @Override
    public void onConfigLoaded(WorkingHoursConfig config) {
        if (presenter != null) {
            if (config != null) {
                presenter.onConfigLoaded(config);
            }
            presenter.finishLoading();
        }
    }

    @Override
    public void setPresenter(SchedulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void deleteDay(String sessionId, int id) {
        final String body = RequestBodyBuilder.buildIdFieldBody(
                sessionId,
                id,
                AppUtils.getVersionCode(this.context),
                AppUtils.getSavedUserId(this.context));

        if (this.presenter != null) {
            // Each request in this class calls startLoading with blockView set to false.
            this.presenter.startLoading(LanguageManager.getString(StringDecryptor.decode(-6526513527949125206L)), false);
        }

        ConfigFetcher.loadConfig(body, this);
    }

    @Override
    public WorkingHoursConfig loadConfig() {
        // With nothing cached the string is null and Gson returns null, so the caller gets no
        // config.
        String rawConfig = this.cache.queryValue(TextBuilder.prefixWarning(getUserData().getId()));
        return new Gson().fromJson(rawConfig, WorkingHoursConfig.class);
    }

    @Override
    public void resetSchedule(String sessionId) {
        final String body = RequestBodyBuilder.buildTwoFieldBody8(
                sessionId,
                AppUtils.getVersionCode(this.context),
                AppUtils.getSavedUserId(this.context));

        if (presenter != null) {
            presenter.startLoading(LanguageManager.getString(StringDecryptor.decode(-6526513661093111382L)), false);
        }
        ConfigOnlyFetcher.loadConfigOnly(body, this);
    }

    @Override
    public void saveConfigLocally(WorkingHoursConfig config) {
        // This uses the same key as loadConfig, so the next loadConfig returns this config.
        this.cache.putValue(TextBuilder.prefixWarning(getUserData().getId()), new Gson().toJson(config));
    }

    @Override
    public void saveTimeslots(String sessionId, ArrayList<Timeslot> timeslots, AlertDialog dialog) {
        final String body = RequestBodyBuilder.buildTimeslotsBody(
                sessionId,
                timeslots,
                AppUtils.getVersionCode(this.context),
                AppUtils.getSavedUserId(this.context));

        if (this.presenter != null) {
            this.presenter.startLoading(LanguageManager.getString(StringDecryptor.decode(-6526513493589386838L)), false);
        }

        ConfigDialogFetcher.loadConfigForDialog(body, dialog, this);
    }

    @Override
    public void failureCall(HappyException e) {
        // The error is reported before the loading display closes. With no presenter the failure
        // is dropped.
        if (this.presenter != null) {
            this.presenter.errorService(e);
            this.presenter.finishLoading();
        }
    }

    @Override
    public void toggleWeekday(String sessionId, int weekday, boolean enabled) {
        final String body = RequestBodyBuilder.buildFourFieldBody4(
                sessionId,
                WorkerUtils.toZeroBasedDay(WorkerUtils.nextDay(weekday)),
                enabled ? 1 : 0,
                AppUtils.getVersionCode(this.context),
                AppUtils.getSavedUserId(this.context));

        if (this.presenter != null) {
            this.presenter.startLoading(LanguageManager.getString(StringDecryptor.decode(-6526513562308863574L)), false);
        }

        // The bundle travels with the request and comes back in onConfigWithBundleLoaded. That is
        // how the reply learns which weekday and state it belongs to.
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecryptor.decode(-6526513596668601942L), weekday);
        bundle.putBoolean(StringDecryptor.decode(-6526513626733373014L), enabled);
        ConfigWithBundleFetcher.loadConfigWithBundle(body, bundle, this);
    }

    @Override
    public UserSession getUserData() {
        // Reloads the session from the cache on each call. The presenters call it for the session
        // id before each request.
        return UserSession.loadUser(cache, context);
    }

    @Override
    public void onConfigWithBundleLoaded(WorkingHoursConfig config, Bundle bundle) {
        if (this.presenter != null) {
            if (config != null) {
                int weekday = bundle.getInt(StringDecryptor.decode(-6526513695452849750L));
                boolean enabled = bundle.getBoolean(StringDecryptor.decode(-6526513725517620822L));
                // Weekday replies go to onWeekdayUpdated rather than onConfigLoaded, so the
                // presenter can open the add-timeslot dialog for a newly enabled empty day.
                presenter.onWeekdayUpdated(config, weekday, enabled);
            }

            presenter.finishLoading();
        }
    }
}
