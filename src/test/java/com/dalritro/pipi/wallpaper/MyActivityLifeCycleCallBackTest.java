/*
 * Drives one plain activity through Robolectric's lifecycle while counting HotStartEvent posts on
 * EventBus. It checks that a return after stop posts one event and sets the pop-ad flag, that a
 * later resume and pause clear the flag, and that setSkipPop(true) keeps the next return from
 * counting.
 */
package com.dalritro.pipi.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.HotStartEvent;

@RunWith(RobolectricTestRunner.class)
public class MyActivityLifeCycleCallBackTest {
    private int hotStarts;

    @Subscribe
    public void onHotStart(HotStartEvent event) {
        hotStarts++;
    }

    @Test
    public void comingBackFromTheBackgroundIsAHotStartUnlessTheAppSentTheUserAway() {
        EventBus.getDefault().register(this);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // The first launch is not a hot start, so the count stays at zero.
        assertEquals(0, hotStarts);

        controller.pause().stop().start();
        assertEquals(1, hotStarts);
        assertTrue(MyActivityLifeCycleCallBack.isNeedPopAd());
        controller.resume().pause();
        assertFalse(MyActivityLifeCycleCallBack.isNeedPopAd());

        // With skipping set, the next stop and start must leave the count at one.
        MyActivityLifeCycleCallBack.setSkipPop(true);
        controller.stop().start();
        assertEquals(1, hotStarts);
        EventBus.getDefault().unregister(this);
    }
}
