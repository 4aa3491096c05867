/*
 * Drives the nine home-screen widget providers through Robolectric's AppWidgetManager shadow.
 * ShadowHomeScreenWidgets extends it so that updates sent per provider reach the created widget
 * ids. Each test adds widgets through add(), which creates the widget and delivers the enabled
 * broadcast by hand. The tests then read each widget's rendered views back by id, and read the
 * helper's saved config by reflection to see which kinds are kept. setUp fixes storage at 100
 * blocks with 25 free, so storage bars read 75. The refresh test changes these stats to watch the
 * service redraw the bars on its one-minute timer.
 */
package com.dalritro.pipi.wallpaper.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.launcher.LauncherActivity;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

import unnamed.WidgetConfig;

/** The home-screen widgets as the launcher adds, updates and removes them (job J9). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class AppWidgetsTest {
    /**
     * WIDGETS and LAYOUTS are parallel arrays indexed by kind minus one, so kind 1 pairs
     * AppWidget1 with app_widget1. Both must keep the same length and order.
     */
    private static final Class<?>[] WIDGETS = {AppWidget1.class, AppWidget2.class, AppWidget3.class,
            AppWidget4.class, AppWidget5.class, AppWidget6.class, AppWidget7.class, AppWidget8.class,
            AppWidget9.class};
    private static final int[] LAYOUTS = {R.layout.app_widget1, R.layout.app_widget2, R.layout.app_widget3,
            R.layout.app_widget4, R.layout.app_widget5, R.layout.app_widget6, R.layout.app_widget7,
            R.layout.app_widget8, R.layout.app_widget9};

    private Application app;
    private ShadowAppWidgetManager home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow both creates widgets and hands back each widget's inflated view, which text()
        // and progress() read.
        home = shadowOf(AppWidgetManager.getInstance(app));
        // 100 blocks of storage, 25 of them free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 25, 25);
    }

    @SuppressWarnings("unchecked")
    private int add(int kind) {
        // Kinds are 1-based: add(5) takes WIDGETS[4] and LAYOUTS[4]. Kind 0 or kind 10 would throw
        // ArrayIndexOutOfBoundsException.
        int id = home.createWidget((Class<? extends AppWidgetProvider>) WIDGETS[kind - 1], LAYOUTS[kind - 1]);
        // Android tells each provider when its first widget comes; Robolectric tells only the first provider
        home.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        return id;
    }

    private static Set<Integer> keptKinds() throws Exception {
        // loadConfig is private, so it is looked up by name and made accessible. Invoked on
        // INSTANCE, it returns the stored WidgetConfig, whose id set holds the kinds currently
        // kept.
        Method load = MyAppWidgetHelper.class.getDeclaredMethod("loadConfig");
        load.setAccessible(true);
        return ((WidgetConfig) load.invoke(MyAppWidgetHelper.INSTANCE)).getWidgetIds();
    }

    private String text(int widgetId, int viewId) {
        return ((TextView) home.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private int progress(int widgetId, int viewId) {
        return ((ProgressBar) home.getViewFor(widgetId).findViewById(viewId)).getProgress();
    }

    private static String todaysLunarDate() {
        // the widgets read the day in the time zone the helper names
        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone(""));
        Lunar lunar = Solar.fromYmd(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH)).getLunar();
        // Builds the same text the widgets show: the Chinese month name without 闰, then 月, then
        // the Chinese day name.
        return lunar.getMonthInChinese().replace("闰", "") + "月" + lunar.getDayInChinese();
    }

    @Test
    public void eachWidgetAddedShowsWhatTheHelperComputesAndItsKindIsKept() throws Exception {
        // ShadowStatFs reports blocks of 4096 bytes, so 25 free blocks come to 102400 bytes. These
        // are formatted exactly as the widgets format them, for the endsWith check below.
        String storage = Formatter.formatFileSize(app, 25L * 4096);
        for (int kind = 1; kind <= 9; kind++) {
            int id = add(kind);
            assertTrue("kind " + kind, keptKinds().contains(kind));
            // Kinds 1 to 6 carry date, battery and storage views. Kinds 2 and 4 end their date
            // with the weekday, the others with the lunar date.
            if (kind <= 6) {
                assertTrue(text(id, R.id.tvDate).endsWith(kind == 2 || kind == 4 ? TimeUtils.getChineseWeek(new Date()) : todaysLunarDate()));
                // the battery level is read from a sticky broadcast under a hidden action: none is found
                assertEquals("0%", text(id, R.id.tvChargeNum).replaceAll("^.*?(\\d+%)$", "$1"));
                // The regex keeps only the trailing number and percent sign, so any label in front
                // of it does not matter.
                assertEquals(0, progress(id, R.id.pbCharge));
                assertTrue(text(id, R.id.tvStorageNum).endsWith(storage));
                // Used share is (100 - 25) / 100 blocks, which is 75.
                assertEquals(75, progress(id, R.id.pbStorage));
            }
            if (kind == 2 || kind == 4) {
                assertEquals(Build.MANUFACTURER + " " + Build.MODEL, text(id, R.id.tvModel));
            }
            if (kind == 8) {
                assertEquals(todaysLunarDate(), text(id, R.id.tvLunar));
                assertFalse(text(id, R.id.tvDaysLeft).isEmpty());
            }
        }
    }

    @Test
    public void removingTheLastWidgetOfAKindDropsTheKind() throws Exception {
        int id = add(5);
        assertTrue(keptKinds().contains(5));
        // Android sends ACTION_APPWIDGET_DISABLED when a provider's last widget goes. Here it is
        // delivered by hand, without deleting the widget.
        home.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertFalse(keptKinds().contains(5));
    }

    @Test
    public void theServiceTheAppStartsRefreshesTheAddedWidgetsEveryMinute() throws Exception {
        // Starting the app has already asked for WidgetDataService. The test takes that intent and
        // builds the service from it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WidgetDataService.class.getName(), started.getComponent().getClassName());
        int id = add(1);
        assertEquals(75, progress(id, R.id.pbStorage));

        // With 60 of 100 blocks free, the used share becomes 40, which the service's first refresh
        // should show.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 60, 60);
        Robolectric.buildService(WidgetDataService.class, started).create();
        awaitProgress(id, 40);

        // Free space changes again to 90 of 100, so the next tick should show 10.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 90, 90);
        // 59 seconds of looper time falls just short of the minute, so no tick is due. The short
        // sleep gives stray background work time to surface, and the bar must still read 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        Thread.sleep(300);
        assertEquals(40, progress(id, R.id.pbStorage));
        // The last second completes the minute, and the timer's refresh should bring the bar to
        // 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitProgress(id, 10);
    }

    /** The timer's refresh runs on a background pool. */
    private void awaitProgress(int id, int expected) throws InterruptedException {
        // The main looper is idled first so posted work runs. The loop then polls up to 50 times
        // at 100 ms, about five seconds, before the final assertion.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 50 && progress(id, R.id.pbStorage) != expected; i++) {
            Thread.sleep(100);
        }
        assertEquals(expected, progress(id, R.id.pbStorage));
    }

    @Test
    public void aClickOnAWidgetOpensTheLauncherAndWidgetNineOpensTheComponentItNames() {
        int id = add(3);
        // Clicking rootView fires the widget's pending intent, which Robolectric turns into a
        // started activity once the looper idles.
        home.getViewFor(id).findViewById(R.id.rootView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(LauncherActivity.class.getName(), opened.getComponent().getClassName());
        // three extras (source, kind, name) stand under hidden keys that all read as one: the last, the name, stays
        assertEquals(1, opened.getExtras().size());

        // Widget nine's click starts an activity by explicit component, with
        // FLAG_ACTIVITY_CLEAR_TOP set.
        int nine = add(9);
        home.getViewFor(nine).findViewById(R.id.rootView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent external = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("", ""), external.getComponent());
        assertTrue((external.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
