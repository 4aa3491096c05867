package com.dalritro.pipi.wallpaper.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The widget detail page's pin callback: the launcher answers "add to home screen" with the
 * broadcast the page asked for, and the page's receiver tells the user. (The page itself stops on
 * opening, at Color.parseColor of a hidden colour; see the README.)
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetDetailActivityTest {

    @Test
    public void thePinCallbackTellsTheUserTheWidgetWasAdded() {
        Application app = RuntimeEnvironment.getApplication();
        Intent callback = new Intent().putExtra("appWidgetId", 7);
        new WidgetDetailActivity.AppWidgetBroadcastReceiver().onReceive(app, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
