package com.dalritro.pipi.wallpaper.gravity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.bean.UserInfo;
import com.dalritro.pipi.wallpaper.gravity.core.preview.GLSurfaceView4D;
import com.dalritro.pipi.wallpaper.home.bean.GravityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;

import unnamed.AdManager;
import unnamed.DialogManager;
import unnamed.GravityLoader;
import wallpaperserver.ServerTest;

/** The gravity (3D) preview page started with a wallpaper of the server stand-in, as the list starts it. */
@RunWith(RobolectricTestRunner.class)
public class GravityPreviewActivityTest extends ServerTest {
    private static GravityBean secondOfFirstPage() throws InterruptedException {
        return GravityTest.firstPage().get(1);
    }

    private static GravityPreviewActivity start(GravityBean bean) throws InterruptedException {
        // the list puts the bean under the (blanked) extra name
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GravityPreviewActivity.class).putExtra("", bean);
        ActivityController<GravityPreviewActivity> controller = Robolectric.buildActivity(GravityPreviewActivity.class, intent).create();
        GravityPreviewActivity act = controller.get();
        // The scene asks for the sensor service under a blanked name: the page's context answers it with the sensor manager.
        ShadowContextImpl base = Shadow.extract(act.getBaseContext());
        base.setSystemService("", act.getSystemService(Context.SENSOR_SERVICE));
        controller.start().resume().visible();
        ViewGroup preview = act.findViewById(R.id.previewView);
        await(() -> preview.getChildCount() > 0);
        return act;
    }

    @Test
    public void showsTheSceneOfTheLayersFetchedFromTheServer() throws Exception {
        GravityBean bean = secondOfFirstPage();
        GravityPreviewActivity act = start(bean);

        ViewGroup preview = act.findViewById(R.id.previewView);
        assertTrue(preview.getChildAt(0) instanceof GLSurfaceView4D);
        // the layers came in before the page's enter animation ended: that end adds no second scene
        act.onEnterAnimationComplete();
        assertEquals(1, preview.getChildCount());
        assertTrue(act.findViewById(R.id.tvSetWallpaper).isEnabled());
        assertEquals(302, DialogManager.INSTANCE.getThemeId());
        File dir = GravityLoader.themeDir(act, 302);
        for (int i = 0; i < 3; i++) {
            assertTrue(new File(dir, i + GravityLoader.LAYER_SUFFIX).length() > 0);
        }
    }

    @Test
    public void setAsksANonVipToSupportTheAuthorFirst() throws Exception {
        GravityPreviewActivity act = start(secondOfFirstPage());

        act.findViewById(R.id.tvSetWallpaper).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the support-author dialog (watch an ad / VIP) is on screen, the chooser not yet started;
        // its "watch an ad" goes into the ad SDK, whose params are null here (its start fails on the blanked service names)
        assertTrue(DialogManager.INSTANCE.isEnabled());
        assertNotNull(act.findViewById(R.id.llPlayAd));
        assertEquals(null, shadowOf(act).peekNextStartedActivityForResult());
    }

    @Test
    public void setForAVipStartsTheChooserAndItsResultRecordsTheWallpaper() throws Exception {
        UserInfo vip = new UserInfo();
        vip.setVip(1);
        AdManager.saveUserInfo(vip);
        GravityPreviewActivity act = start(secondOfFirstPage());

        act.findViewById(R.id.tvSetWallpaper).performClick();
        ShadowActivity shadow = shadowOf(act);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, started.intent.getAction());
        assertEquals(200, started.requestCode);

        shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(302, DialogManager.INSTANCE.getPreparedWallpaper().getId());
        assertEquals(0, DialogManager.INSTANCE.getPendingMode());
    }
}
