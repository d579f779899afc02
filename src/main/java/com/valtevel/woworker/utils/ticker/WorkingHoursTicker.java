package com.valtevel.woworker.utils.ticker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.menu.NavigationMenuListener;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Reloj del fichaje en curso del menu: mientras hay un intervalo abierto (entrada sin salida),
 * actualiza cada segundo el subtitulo del acceso de horario con el tiempo transcurrido desde la
 * entrada (y la hora de entrada), en el hilo de la pantalla. Solo hay un reloj: empezar otro
 * detiene el anterior.
 */
public class WorkingHoursTicker {

    private static final long PERIOD_MILLIS = 1000;

    private static WorkingHoursTicker instance;

    private Timer timer;

    private WorkingHoursTicker() {
    }

    public static synchronized WorkingHoursTicker getInstance() {
        if (instance == null) {
            instance = new WorkingHoursTicker();
        }
        return instance;
    }

    /**
     * Empieza a actualizar el subtitulo si el fichaje tiene un intervalo abierto; si no, solo
     * detiene el reloj anterior.
     */
    public synchronized void start(final NavigationMenuListener listener, final TextView subtitle, WorkingHoursInfo info) {
        stop();

        if (listener == null || subtitle == null || info == null) {
            return;
        }

        final Interval interval = info.getInterval();
        if (interval == null || !TextUtils.isEmpty(interval.getDateOut())) {
            return;
        }

        timer = new Timer(true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Activity activity = listener.getActivity();
                if (activity == null || activity.isFinishing()) {
                    stop();
                    return;
                }
                activity.runOnUiThread(() -> {
                    if (subtitle.getVisibility() == View.VISIBLE) {
                        subtitle.setText(buildText(interval));
                    }
                });
            }
        }, PERIOD_MILLIS, PERIOD_MILLIS);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static String buildText(Interval interval) {
        String text = WorkerUtils.formatDuration(interval.getElapsedSecondsFromInitDate(Calendar.getInstance().getTime())) + " ";
        text += WorkerUtils.replaceOrDefault(LanguageManager.getString("SINCE"), DateUtils.formatDate(interval.getDateIn(), "H:mm"));
        return text;
    }
}
