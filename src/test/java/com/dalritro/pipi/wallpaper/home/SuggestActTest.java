/*
 * Drives the feedback page through Robolectric and checks both outcomes of its submit button. When
 * the text is not empty, it is posted to the test server as a feedback entry, a toast confirms it
 * and the page finishes. When the text is empty, a toast refuses it and no request is made. The
 * input holds at most 50 characters, and a counter beside it shows the length against that cap.
 * The server's recorded feedback list is read to confirm what arrived or that nothing did.
 */
package com.dalritro.pipi.wallpaper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.act.SuggestAct;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import wallpaperserver.ServerTest;

/** The feedback page ("素材反馈") against the wallpaper server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SuggestActTest extends ServerTest {
    @Test
    public void aTextIsSentToTheServerAndThePageCloses() throws Exception {
        SuggestAct act = Robolectric.buildActivity(SuggestAct.class).setup().get();
        assertEquals("素材反馈", ((TextView) act.findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) act.findViewById(R.id.edtSuggestInput)).setText("星空 动态壁纸");
        // The counter reads length/50: the two characters, the space and the four characters of
        // the input make 7.
        assertEquals("7/50", ((TextView) act.findViewById(R.id.tvSuggestNum)).getText().toString());
        act.findViewById(R.id.tvSuggestSubmit).performClick();

        // Submitting is asynchronous, and the page only finishes after the server has answered.
        await(act::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> feedback = server.feedback();
        // Earlier tests may have left entries, so only the newest one is checked.
        JsonObject last = feedback.get(feedback.size() - 1);
        assertEquals("星空 动态壁纸", last.get("feedbackContent").getAsString());
        assertEquals("0", last.get("feedbackType").getAsString());
    }

    @Test
    public void anEmptyTextIsRefusedAndALongOneIsCutToFifty() throws Exception {
        SuggestAct act = Robolectric.buildActivity(SuggestAct.class).setup().get();
        // The count before the click shows later that the empty submit sent nothing.
        int before = server.feedback().size();
        act.findViewById(R.id.tvSuggestSubmit).performClick();
        // No event marks "nothing happened", so a short sleep and a drain of the main looper give
        // any stray request or toast time to appear.
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(act.isFinishing());
        // ToastUtils shows the text in a view of its own, so it is read from the toast's message view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("请输入你想找的壁纸", toast.getText().toString());
        assertEquals(before, server.feedback().size());

        EditText input = act.findViewById(R.id.edtSuggestInput);
        StringBuilder text = new StringBuilder();
        // Builds 60 characters cycling through a to z, ten more than the cap.
        for (int i = 0; i < 60; i++) text.append((char) ('a' + i % 26));
        input.setText(text);
        // The field keeps only the first 50 characters.
        assertEquals(text.substring(0, 50), input.getText().toString());
        assertEquals("50/50", ((TextView) act.findViewById(R.id.tvSuggestNum)).getText().toString());
    }
}
