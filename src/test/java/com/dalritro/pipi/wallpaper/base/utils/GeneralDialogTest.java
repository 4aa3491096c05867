/*
 * Robolectric test that shows a GeneralDialog over a plain Activity and checks three things: it
 * attaches to the activity's decor view, it shows the given title and content, and each button
 * calls the matching listener method and closes the dialog. A single listener records the answers
 * in order, so the second dialog's cancel is checked against a list that already holds the first
 * dialog's confirm.
 */
package com.dalritro.pipi.wallpaper.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeneralDialogTest {

    @Test
    public void showsTitleAndContentOverTheActivityAndEachButtonAnswersThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        GeneralDialog.OnDialogClickListener listener = new GeneralDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                answers.add("confirm");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        };

        // The builder calls chain, so title, content and listener are all set before show()
        // attaches the dialog.
        GeneralDialog dialog = new GeneralDialog(activity).setTitle("Clear cache").setContent("Delete cached files?")
                .setClickListener(listener);
        dialog.show();
        assertSame(activity.getWindow().getDecorView(), dialog.getParent());
        assertEquals("Clear cache", ((TextView) dialog.findViewById(R.id.tvGeneralTitle)).getText().toString());
        assertEquals("Delete cached files?", ((TextView) dialog.findViewById(R.id.tvGeneralContent)).getText().toString());

        // tvRight acts as the confirm button: one click records "confirm" and hides the dialog.
        dialog.findViewById(R.id.tvRight).performClick();
        assertEquals(List.of("confirm"), answers);
        assertFalse(dialog.isShow());

        // This dialog has no title or content and shares the listener, so the answer list grows to
        // two entries in call order.
        GeneralDialog second = new GeneralDialog(activity).setClickListener(listener);
        second.show();
        second.findViewById(R.id.tvLeft).performClick();
        assertEquals(List.of("confirm", "cancel"), answers);
        assertFalse(second.isShow());
        // Closing either dialog leaves the activity running.
        assertFalse(activity.isFinishing());
    }
}
