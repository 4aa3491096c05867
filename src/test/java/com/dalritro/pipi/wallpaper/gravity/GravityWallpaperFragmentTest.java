/*
 * Hosts GravityWallpaperFragment in a plain AppCompatActivity and checks how a first page of
 * gravity wallpapers is split. The first three go to the header images and only the rest reach the
 * grid adapter. One test lets the fragment's own request finish; the other hands it a two-item
 * page directly, before that request is answered.
 */
package com.dalritro.pipi.wallpaper.gravity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.bean.GravityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import wallpaperserver.ServerTest;

/** The gravity wallpaper list, which has no host in the app: hosted here by a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class GravityWallpaperFragmentTest extends ServerTest {
    @Test
    public void firstThreeGoToTheHeaderTheRestToTheGridAndAHeaderPictureOpensThePreview() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GravityWallpaperFragment fragment = new GravityWallpaperFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView4D);
        GravityAdapter adapter = (GravityAdapter) list.getAdapter();
        // Polls for up to 500 rounds of 10 ms, about 5 s, idling the main looper each round so the
        // fragment's response can reach the adapter.
        for (int i = 0; i < 500 && adapter.getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the server's first page holds 4 gravity wallpapers (301-304): 3 in the header, 1 in the grid
        assertEquals(1, adapter.getData().size());
        assertEquals(304, adapter.getData().get(0).getId());

        // The first header image holds the first wallpaper, 301, so tapping it opens the preview
        // with that bean as a serializable extra.
        fragment.requireView().findViewById(R.id.gravityHeaderImage1).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GravityPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(301, ((GravityBean) started.getSerializableExtra("")).getId());
        // With a page loaded, the no-network layout is not shown.
        assertTrue(fragment.requireView().findViewById(R.id.clNoNetRoot).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void aFirstPageOfTwoGoesWhollyToTheHeader() throws Exception {
        // Copied into a new ArrayList because subList is only a view of the original list, and
        // showList takes an ArrayList.
        ArrayList<GravityBean> two = new ArrayList<>(GravityTest.firstPage().subList(0, 2));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GravityWallpaperFragment fragment = new GravityWallpaperFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // the fragment's own request is still unanswered (the main looper has not run): this is its first page
        fragment.showList(two);
        GravityAdapter adapter = (GravityAdapter) ((RecyclerView) fragment.requireView().findViewById(R.id.recyclerView4D)).getAdapter();
        // Two wallpapers are fewer than the three header slots, so the grid gets none.
        assertEquals(0, adapter.getData().size());
    }
}
