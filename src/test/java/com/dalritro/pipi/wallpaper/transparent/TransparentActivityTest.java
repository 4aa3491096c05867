package com.dalritro.pipi.wallpaper.transparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.bean.UserInfo;
import com.dalritro.pipi.wallpaper.core.ShadowLiveWallpaperManager;
import com.dalritro.pipi.wallpaper.vip.GrantVipAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdManager;

/** The transparent (camera) wallpaper page: its VIP check, then the chooser for its service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLiveWallpaperManager.class)
public class TransparentActivityTest {

    @Test
    public void aUserWhoIsNotVipIsSentToTheVipPage() {
        // SPUtils keeps its preferences across tests: say so explicitly
        AdManager.saveUserInfo(new UserInfo());
        TransparentActivity act = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        act.findViewById(R.id.transparent_screen_setup).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GrantVipAct.class.getName(), started.getComponent().getClassName());
        assertEquals("SET_TRANSPARENCY_WALLPAPER", started.getStringExtra(""));
    }

    @Test
    public void aVipPassesTheCheckAndTheChoosersResultShowsTheSuccessDialog() throws Exception {
        UserInfo vip = new UserInfo();
        vip.setVip(1);
        AdManager.saveUserInfo(vip);
        TransparentActivity act = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        act.findViewById(R.id.transparent_screen_setup).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // past the VIP check the page asks for the camera permission, whose name is blank in the code:
        // it is refused (the page's onDenied toast) and no chooser starts here
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(act).getNextStartedActivityForResult());

        // the chooser's answer once the user has picked the transparent wallpaper
        ShadowLiveWallpaperManager.setLiveWallpaper(act, new ComponentName(act, TransparentWallpaperService.class));
        shadowOf(act).callOnActivityResult(100, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(act.getWindow().getDecorView().findViewById(R.id.tvSetCallSure));
    }
}
