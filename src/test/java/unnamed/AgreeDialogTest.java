/*
 * Shows AgreeDialog over a bare Activity and checks its text and its two buttons. The content is
 * the fixed prefix followed by the app_name string. The left button runs the listener given to the
 * builder and then dismisses, and the right button with no listener set only dismisses.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The agreement prompt the login dialog opens while its agreement box is unchecked. */
@RunWith(RobolectricTestRunner.class)
public class AgreeDialogTest {

    @Test
    public void asksToAgreeWithTheAppAndTheLeftButtonRunsTheCallerThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        AgreeDialog dialog = new AgreeDialog.Builder(activity)
                .withCancelable(true)
                .withLeftListener(() -> clicks.add("left"))
                .build();
        dialog.show();
        // Idling the main looper lets the dialog finish showing before its views are read.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        String appName = activity.getString(R.string.app_name);
        assertEquals("请同意" + appName, ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());

        dialog.findViewById(R.id.tvLeft).performClick();
        assertEquals(List.of("left"), clicks);
        assertFalse(dialog.isShowing());

        // Without a right listener the right button only closes.
        AgreeDialog second = new AgreeDialog.Builder(activity).withLeftListener(() -> clicks.add("left")).build();
        second.show();
        second.findViewById(R.id.tvRight).performClick();
        // Clicks still holds only the left entry from the first dialog, so the right button ran no
        // listener.
        assertEquals(List.of("left"), clicks);
        assertFalse(second.isShowing());
    }
}
