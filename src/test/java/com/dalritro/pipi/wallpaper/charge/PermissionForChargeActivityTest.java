/*
 * Tests the charge animation's permission page against the permission info that ChargeManager
 * saves. Each of the three rows has an open button and a done image, and open() reads a row's
 * state from which of the two is visible. The first test grants pop through the settings round
 * trip: the click starts the app-details intent, the activity goes through stop and restart, and
 * answering the dialog that then appears saves the grant. The second test grants everything up
 * front. It checks that leaving through the back button calls the animation callback waiting in
 * ChargeManager exactly once and then clears it.
 */
package com.dalritro.pipi.wallpaper.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ChargePermissionBean;

/** The charge animation's permission page: its three rows and what the buttons do. */
@RunWith(RobolectricTestRunner.class)
public class PermissionForChargeActivityTest {

    /**
     * True only when the row's button is visible and its done image is gone; any other mix, such
     * as both visible, returns false.
     */
    private static boolean open(PermissionForChargeActivity page, int button, int done) {
        return page.findViewById(button).getVisibility() == View.VISIBLE
                && page.findViewById(done).getVisibility() == View.GONE;
    }

    @Test
    public void theRowsShowWhatIsGrantedAndTheSettingsButtonsAskOnReturn() {
        ChargePermissionBean saved = new ChargePermissionBean();
        saved.setLockShowGranted(true);
        // Saved before the activity is built so the page reads it at creation: the lock row shows
        // done, while the float and pop rows stay open.
        ChargeManager.INSTANCE.savePermissionInfo(saved);
        ActivityController<PermissionForChargeActivity> controller =
                Robolectric.buildActivity(PermissionForChargeActivity.class).setup();
        PermissionForChargeActivity page = controller.get();
        assertTrue(open(page, R.id.tvOpenFloatPermission, R.id.imgOpenFloatOk));
        assertFalse(open(page, R.id.tvOpenLockShow, R.id.imgOpenLockOk));
        assertTrue(open(page, R.id.tvOpenPop, R.id.imgOpenPopOk));

        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app); // blankj keeps the first test's application otherwise
        // Registers an activity for the app-details intent with this package's URI, so the package
        // manager resolves it and the click can start it.
        ResolveInfo settingsPage = new ResolveInfo();
        settingsPage.activityInfo = new ActivityInfo();
        settingsPage.activityInfo.packageName = "com.android.settings";
        settingsPage.activityInfo.name = "InstalledAppDetails";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + app.getPackageName())), settingsPage);
        page.findViewById(R.id.tvOpenPop).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The full pause-to-resume cycle is the return from settings; after it, the question
        // appears in a dialog, and tvOpened, found through the decor view, answers yes.
        controller.pause().stop().restart().start().resume();
        page.getWindow().getDecorView().findViewById(R.id.tvOpened).performClick();
        assertFalse(open(page, R.id.tvOpenPop, R.id.imgOpenPopOk));
        // The yes answer both marks the pop row done and stores isPopGranted in ChargeManager.
        assertTrue(ChargeManager.INSTANCE.getPermissionInfo().isPopGranted());
    }

    @Test
    public void leavingWithEverythingGrantedGoesOnWithTheWaitingChargeAnimation() {
        ChargePermissionBean saved = new ChargePermissionBean();
        saved.setLockShowGranted(true);
        saved.setPopGranted(true);
        ChargeManager.INSTANCE.savePermissionInfo(saved);
        // With the overlay permission also granted, all three rows read as done.
        ShadowSettings.setCanDrawOverlays(true);
        AtomicInteger resumed = new AtomicInteger();
        // The callback stands for the charge animation waiting on this page and counts how often
        // it is resumed.
        ChargeManager.INSTANCE.setAnimCallback(resumed::incrementAndGet);

        ActivityController<PermissionForChargeActivity> controller =
                Robolectric.buildActivity(PermissionForChargeActivity.class).setup();
        assertFalse(open(controller.get(), R.id.tvOpenFloatPermission, R.id.imgOpenFloatOk));
        controller.get().findViewById(R.id.imgBack).performClick();
        // Back and then destroy: the callback runs exactly once and is removed from ChargeManager,
        // so a later page cannot call it again.
        controller.pause().stop().destroy();
        assertEquals(1, resumed.get());
        assertEquals(null, ChargeManager.INSTANCE.getAnimCallback());
    }
}
