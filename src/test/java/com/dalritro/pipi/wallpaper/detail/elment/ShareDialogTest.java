/*
 * Checks three things about the share sheet: when shown it attaches itself to the activity's decor
 * view, it stays open after either share button is tapped, and it closes only through its cancel
 * button.
 */
package com.dalritro.pipi.wallpaper.detail.elment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalritro.pipi.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void sharingLeavesTheSheetOpenAndCancelClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = new ShareDialog(activity, 0, null);
        dialog.show();
        // assertSame checks that the sheet's parent is the very decor view instance, so the sheet
        // is a view inside the activity's own window.
        assertSame(activity.getWindow().getDecorView(), dialog.getParent());

        dialog.findViewById(R.id.imgShareWxChat).performClick();
        dialog.findViewById(R.id.imgShareWxFriends).performClick();
        assertTrue(dialog.isShow());

        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShow());
    }
}
