package com.dalritro.pipi.wallpaper.mine.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import unnamed.UserInfoCache;
import wallpaperserver.ServerTest;

/** The user info page against the wallpaper server stand-in: age and gender are stored through the server. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest extends ServerTest {
    /**
     * The pages store a flag under a hidden (blank) key; SPUtils keeps its preferences across tests,
     * and other pages read a string under the same blank key.
     */
    @After
    public void dropBlankKey() {
        SPUtils.getInstance().remove("");
    }

    private static TextView info(UserInfoActivity act, int row) {
        return act.findViewById(row).findViewById(R.id.info);
    }

    @Test
    public void ageAndGenderPickedInTheirDialogsAreStoredByTheServer() throws Exception {
        UserInfoActivity act = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        await(() -> UserInfoCache.INSTANCE.getUserInfo() != null);
        assertEquals(List.of("00后", "95后", "90后", "85后", "80后", "70后"), UserInfoCache.INSTANCE.getUserInfo().getAgeDescList());

        act.findViewById(R.id.userInfoAgeInclude).performClick();
        View root = act.getWindow().getDecorView();
        RecyclerView ages = root.findViewById(R.id.ageRecyclerView);
        assertNotNull("age dialog shown", ages);
        ages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        ages.layout(0, 0, 480, 800);
        ages.getChildAt(2).performClick();
        root.findViewById(R.id.confirm).performClick();
        await(() -> "90后".equals(info(act, R.id.userInfoAgeInclude).getText().toString()));

        act.findViewById(R.id.userInfoGenderInclude).performClick();
        act.getWindow().getDecorView().findViewById(R.id.girlImge).performClick();
        // The dialog closes once the server has answered.
        await(() -> act.getWindow().getDecorView().findViewById(R.id.girlImge) == null);
        UserInfoCache.INSTANCE.setUserInfo(null);

        // A new page reads both back from the server.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        await(() -> UserInfoCache.INSTANCE.getUserInfo() != null && "女".equals(UserInfoCache.INSTANCE.getUserInfo().getSexDesc()));
        UserInfoBean stored = UserInfoCache.INSTANCE.getUserInfo();
        assertEquals("90后", stored.getAgeDesc());
        assertEquals("90后", info(again, R.id.userInfoAgeInclude).getText().toString());
        assertEquals("女", info(again, R.id.userInfoGenderInclude).getText().toString());
    }

}
