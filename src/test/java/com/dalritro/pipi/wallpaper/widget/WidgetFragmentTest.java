/*
 * Hosts WidgetFragment in a bare FragmentActivity and checks where its cards lead. Each of the
 * nine widget cards must be shown and must start WidgetDetailActivity when clicked. The course
 * card must start WidgetCourseAct.
 */
package com.dalritro.pipi.wallpaper.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalritro.pipi.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The widget gallery: nothing in the app hosts it, so the test does. */
@RunWith(RobolectricTestRunner.class)
public class WidgetFragmentTest {

    @Test
    public void itsCardsOpenTheDetailPageAndItsCourseCardTheTutorial() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app theme is set before the fragment inflates its views, so the layout's theme
        // attributes resolve.
        host.setTheme(R.style.AppTheme);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WidgetFragment()).commitNow();
        int[] cards = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7, R.id.ll8, R.id.ll9};
        for (int card : cards) {
            View view = host.findViewById(card);
            // isShown is true only if the card and every ancestor are visible and attached to a
            // window.
            assertTrue(view.isShown());
            view.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // card's intent.
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(WidgetDetailActivity.class.getName(), opened.getComponent().getClassName());
        }
        host.findViewById(R.id.llCourse).performClick();
        assertEquals(WidgetCourseAct.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
