/*
 * Drives the charge manager through real application broadcasts. Saving a wallpaper bean turns the
 * switch on. Power-connected then adds one overlay window with the charge text and makes the
 * animation service busy. Power-disconnected removes the overlay, idles the service and posts one
 * ChargeStopEvent, which the test collects by registering itself on EventBus. Each broadcast idles
 * the main looper, so receivers have run before any assertion. With the screen off first, plugging
 * in starts LSActivity instead of adding an overlay.
 */
package com.dalritro.pipi.wallpaper.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.universal.zodiac.ui.activity.LSActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChargeStopEvent;

/** The charge animation at run time, as MainApplication sets it up with ChargeManager.init. */
@RunWith(RobolectricTestRunner.class)
public class ChargeManagerTest {
    /**
     * Filled by onStop only while this test is registered on the default EventBus.
     */
    private final List<ChargeStopEvent> stops = new ArrayList<>();

    @Subscribe
    public void onStop(ChargeStopEvent event) {
        stops.add(event);
    }

    /**
     * Reads every view added through the application's WindowManager from Robolectric's shadow;
     * the charge overlay shows up as one entry here.
     */
    private static List<View> overlays(Application app) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        return windows.getViews();
    }

    /**
     * Without idling the main looper, the receivers would not have handled the intent when the
     * caller asserts.
     */
    private static void broadcast(Application app, String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pluggingTheChargerShowsTheSavedAnimationAndUnpluggingEndsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Runs any tasks already pending on the main looper before the test registers and saves.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().register(this);
        WallPaperBean bean = new WallPaperBean();
        bean.setId(3);
        // Saving a bean with id 3 is what turns the charge switch on, as the next assertion
        // checks.
        ChargeManager.INSTANCE.saveBean(bean);
        assertTrue(ChargeManager.INSTANCE.isSwitchOn());

        broadcast(app, Intent.ACTION_POWER_CONNECTED);
        // Exactly one overlay; its charge-number label must begin with the fixed prefix the
        // animation writes.
        assertEquals(1, overlays(app).size());
        TextView chargeNum = overlays(app).get(0).findViewById(R.id.tvChargeNum);
        assertTrue(chargeNum.getText().toString().startsWith("快速充电中"));
        assertFalse(ChargeManager.INSTANCE.getAnimServiceRef().get().isIdle());

        broadcast(app, Intent.ACTION_POWER_DISCONNECTED);
        assertEquals(0, overlays(app).size());
        assertTrue(ChargeManager.INSTANCE.getAnimServiceRef().get().isIdle());
        // The single stop event comes from the disconnect; the connect posted none.
        assertEquals(1, stops.size());

        // Plugged in with the screen off: the lock-screen page starts instead of the overlay.
        shadowOf(app).checkActivities(true);
        broadcast(app, Intent.ACTION_SCREEN_OFF);
        broadcast(app, Intent.ACTION_POWER_CONNECTED);
        assertEquals(0, overlays(app).size());
        assertEquals(LSActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        broadcast(app, Intent.ACTION_POWER_DISCONNECTED);
        broadcast(app, Intent.ACTION_USER_PRESENT);
        EventBus.getDefault().unregister(this);
    }
}
