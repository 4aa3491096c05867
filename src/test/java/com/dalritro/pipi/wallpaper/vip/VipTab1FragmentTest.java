package com.dalritro.pipi.wallpaper.vip;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalritro.pipi.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wallpaperserver.ServerTest;

/** The first VIP tab, which has no host in the app: hosted here by a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class VipTab1FragmentTest extends ServerTest {
    @Test
    public void showsTheServersProductsWithTheFirstOnesPrice() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VipTab1Fragment fragment = new VipTab1Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        await(() -> !fragment.getAdapter().getData().isEmpty());
        // the server's data file lists 3 products, in its order: 1个月 18.0, 12个月 98.0, 3个月 24.0
        assertEquals(3, fragment.getAdapter().getData().size());
        assertEquals("1个月", fragment.getAdapter().getData().get(0).getShowGoodsName());
        assertEquals("98.0", fragment.getAdapter().getData().get(1).getShowAmount());
        assertEquals("18.0", ((TextView) fragment.requireView().findViewById(R.id.tvPrice)).getText().toString());
    }
}
