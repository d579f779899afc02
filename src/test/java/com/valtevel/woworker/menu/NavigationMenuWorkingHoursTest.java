package com.valtevel.woworker.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.clubdecampo.k7.R;
import com.google.gson.Gson;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WorkingHoursInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The drawer's working-hours entry: a running clock since the clock-in while the shift is open, nothing after. */
@RunWith(RobolectricTestRunner.class)
public class NavigationMenuWorkingHoursTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final NavigationMenu menu = new NavigationMenu((NavigationMenuListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{NavigationMenuListener.class},
            (proxy, method, args) -> "getActivity".equals(method.getName()) ? activity : null), new UserSession(), null);

    @After
    public void stopTicker() {
        menu.stopWorkingHoursUpdates();
    }

    private static WorkingHoursInfo status(Date dateIn, String dateOut) {
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        server.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new Gson().fromJson("{\"interval\":{\"date_in\":\"" + server.format(dateIn) + "\",\"date_out\":\"" + dateOut + "\"}}",
                WorkingHoursInfo.class);
    }

    @Test
    public void openShiftShowsARunningClockAndAClosedOneHidesIt() throws InterruptedException {
        menu.workingHoursView = LayoutInflater.from(activity).inflate(R.layout.option_menu, null);
        ImageView icon = menu.workingHoursView.findViewById(R.id.complementary_icon);
        TextView subtitle = menu.workingHoursView.findViewById(R.id.subtitle);
        Date clockIn = new Date(System.currentTimeMillis() - 2 * 3600 * 1000);

        menu.updateWorkingHours(status(clockIn, ""));
        String since = "since " + new SimpleDateFormat("H:mm", Locale.US).format(clockIn);
        assertEquals(View.VISIBLE, subtitle.getVisibility());
        assertEquals(R.drawable.menu_icon_wh_out, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(subtitle.getText().toString().endsWith(since));

        subtitle.setText("");
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the clock keeps ticking", subtitle.getText().toString().endsWith(since));

        menu.updateWorkingHours(status(clockIn, "2024-03-04 17:00:00"));
        assertEquals(View.GONE, subtitle.getVisibility());
        assertEquals(R.drawable.menu_icon_wh_in, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
