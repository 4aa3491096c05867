package com.obraren.tool.tooldebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.tool.tooldebug.debug.activity.AdCheckListActivity;
import com.obraren.tool.tooldebug.debug.activity.DebugURLActivity;
import com.privobex.duoduo.wallpaper.accommodatebetray.SufficelatitudeActivity;
import com.privobex.duoduo.wallpaper.applaudracket.VentpanicActivity;
import com.privobex.duoduo.wallpaper.bracegrin.DescendantdistilActivity;
import com.telmeno.core.adcore.core.SceneAdParams;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.web.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DebugPagesTest {

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adCheckListFindsNoPositionListWithoutItsHostAndAPositionItTestLoadsStopsInTheAdSdk() throws Exception {
        // The ad SDK as the app has set it up (its preInit stops at the hidden service names).
        SceneAdSdk.setParams(SceneAdParams.builder().build());
        AdCheckListActivity page = Robolectric.buildActivity(AdCheckListActivity.class).setup().get();
        View refresh = page.findViewById(R.id.btn_refresh);
        // The list's URL is a hidden host (blank) and the path: the request fails and the page offers a refresh.
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, refresh.getVisibility());

        AdCheckListActivity.MyViewModel model = new ViewModelProvider(page).get(AdCheckListActivity.MyViewModel.class);
        model.getAdList().setValue(Collections.singletonList(
                new AdCheckListActivity.AdConfig("splash", "1001", 1, 1, 0, 0, null)));
        AdCheckListActivity.AdConfig config = page.getAdapterDataList().get(0);
        assertEquals("0/1", ((TextView) page.findViewById(R.id.tv_progress)).getText().toString());
        waitFor(() -> config.getLoadState() != 0);

        // The test load ends in the ad SDK: the position config request fails (no ad service), and its
        // failure statistics stop on the SDK's config service, which is null (hidden service names), on
        // the loading thread before the listener hears of it. The row stays "loading".
        assertEquals(0, config.getLoadState());
        assertEquals(null, config.getErrorMsg());
        assertEquals("0/1", ((TextView) page.findViewById(R.id.tv_progress)).getText().toString());
        RecyclerView list = page.findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("#1:splash-1001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_position_name)).getText().toString());
    }

    @Test
    public void debugUrlPageOpensTheTypedUrlInTheWebPageAndKeepsIt() {
        DebugURLActivity page = Robolectric.buildActivity(DebugURLActivity.class).setup().get();
        String url = "http://127.0.0.1:8765/innovate-wallpaper-service/";
        ((EditText) page.findViewById(R.id.edit_url)).setText("  " + url + " ");
        page.findViewById(R.id.btn_confirm).performClick();

        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra(""));
        assertEquals(View.GONE, page.findViewById(R.id.tv_hint).getVisibility());

        DebugURLActivity again = Robolectric.buildActivity(DebugURLActivity.class).setup().get();
        assertEquals(url, ((EditText) again.findViewById(R.id.edit_url)).getText().toString());
    }

    @Test
    public void anEmptyUrlPassesTheCheckWhoseSchemesAreHidden() {
        DebugURLActivity page = Robolectric.buildActivity(DebugURLActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.edit_url)).setText("");
        page.findViewById(R.id.btn_confirm).performClick();

        // The accepted prefixes are hidden strings (blank): every text starts with them, so the hint
        // stays hidden and the web page opens with nothing to load.
        assertEquals(View.GONE, page.findViewById(R.id.tv_hint).getVisibility());
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("", web.getStringExtra(""));
    }

    @Test
    public void proxyActivitiesWithNoProxyRegisteredFinishAtOnce() {
        assertTrue(Robolectric.buildActivity(SufficelatitudeActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(VentpanicActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(DescendantdistilActivity.class).setup().get().isFinishing());
    }
}
