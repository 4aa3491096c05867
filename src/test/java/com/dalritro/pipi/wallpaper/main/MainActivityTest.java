/*
 * Checks that the main screen builds one custom tab view for each of the three entries in the
 * main_tab string array, each labelled from that array. It also checks that selecting a tab
 * updates the current position kept on MainActivity's companion, which is state shared across
 * instances.
 */
package com.dalritro.pipi.wallpaper.main;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theMainScreenShowsItsThreeTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.main_tabLayout);
        String[] names = activity.getResources().getStringArray(R.array.main_tab);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            // Each tab uses a custom view, so its label is read from that view rather than from
            // the tab text.
            assertEquals(names[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.main_tv_item_name)).getText().toString());
        }
        tabs.getTabAt(2).select();
        // Selecting tab 2 must be mirrored in the companion's static current position.
        assertEquals(2, MainActivity.Companion.getCurPos());
    }
}
