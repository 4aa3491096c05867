/*
 * Checks that opening the hot subjects page loads its first page from the test server, shows each
 * subject with its wallpapers plus one trailing extra cell, and marks loading as ended when the
 * page comes back short. The activity is built and set up by Robolectric. The test then waits for
 * the asynchronous load to fill the subject adapter before it reads the adapter's data, its
 * load-more state and the page counter.
 */
package com.dalritro.pipi.wallpaper.home;

import static org.junit.Assert.assertEquals;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct;
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wallpaperserver.ServerTest;

/** The hot subjects page (paged by 4) against the wallpaper server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotSubjectWallpaperListActTest extends ServerTest {
    @Test
    public void firstPageShowsTheSubjectsWithAMoreCellAndEndsWhenShort() throws Exception {
        HotSubjectWallpaperListAct act = Robolectric.buildActivity(HotSubjectWallpaperListAct.class).setup().get();
        // The load runs off the main thread, so the assertions must wait until the adapter holds
        // data.
        await(() -> !act.getSubjectAdapter().getData().isEmpty());

        // the data file has one hot column of dynamic wallpapers (ids 1-6): fewer than a page of 4
        assertEquals(1, act.getSubjectAdapter().getData().size());
        TagGroupBean subject = act.getSubjectAdapter().getData().get(0);
        assertEquals(201, subject.getId());
        assertEquals("本周热门", subject.getName());
        // Six wallpapers plus the appended extra cell give seven items.
        assertEquals(7, subject.getList().size());
        assertEquals(1, subject.getList().get(0).getId());
        // Index 6 is the appended cell, which carries type 4 rather than a wallpaper's type.
        assertEquals(4, subject.getList().get(6).getType());
        // One subject is fewer than a page of four, so the load-more module is set to End instead
        // of offering another page.
        assertEquals(LoadMoreStatus.End, act.getSubjectAdapter().getLoadMoreModule().getLoadMoreStatus());
        // No further page was requested, so the counter stays at the first page.
        assertEquals(1, act.getPage());
    }
}
