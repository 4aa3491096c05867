/*
 * Tests the mine section's lists against the test server. Actions are reported through
 * ActionReporter, then the pages that list them are opened. Fragments are hosted on fresh
 * FragmentActivity instances with commitNow so their views exist at once. Activities opened by
 * taps are rebuilt by Robolectric from the intents the host recorded. Two tests stop the server to
 * force a failed later page and restart it in a finally block, so the shared server field is
 * running again for the next test. Asynchronous loads are followed with await, and reports are
 * given a sleep and a main-looper drain before the lists are read.
 */
package com.dalritro.pipi.wallpaper.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter;
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionReporter;
import wallpaperserver.ServerTest;
import wallpaperserver.WallpaperServer;

/** The mine page's rows, the has-set history tabs, the single "mine" list page and the followed subjects page against the wallpaper server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest extends ServerTest {
    /**
     * Reduces wallpapers to their ids so whole lists can be compared in order.
     */
    private static List<Integer> ids(List<WallPaperBean> list) {
        List<Integer> ids = new ArrayList<>();
        for (WallPaperBean w : list) ids.add(w.getId());
        return ids;
    }

    /**
     * Each call builds its own host, so every tab instance starts fresh and runs its own load.
     */
    private static HasSetWallpaperFragment showTab(int type) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HasSetWallpaperFragment tab = new HasSetWallpaperFragment().withType(type);
        // commitNow attaches the fragment synchronously, so its view and adapter are ready when
        // the method returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    @Test
    public void hasSetHistoryListsTheWallpapersSetOnThisDeviceByType() throws Exception {
        HasSetWallpaperFragment empty = showTab(0);
        // Before anything is reported, the list ends up showing its empty layout, and the test
        // waits until that layout is filled in.
        await(() -> empty.adapter.getEmptyLayout() != null && empty.adapter.getEmptyLayout().getChildCount() > 0);
        assertEquals(0, empty.adapter.getData().size());

        // What the detail page reports once a wallpaper has been set.
        ActionReporter reporter = new ActionReporter();
        reporter.report(3, 5);
        reporter.report(3, 22);
        reporter.report(3, 9);
        // Reports are sent asynchronously, so a sleep and a main-looper drain let them reach the
        // server before new tabs load.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        // A new fragment is needed because the one above loaded only once, before the reports.
        HasSetWallpaperFragment dynamic = showTab(0);
        await(() -> dynamic.adapter.getData().size() == 2);
        // Type 0 keeps 5 and 9 in the order they were reported, and 22 goes only to type 1.
        assertEquals(List.of(5, 9), ids(dynamic.adapter.getData()));
        HasSetWallpaperFragment pictures = showTab(1);
        await(() -> pictures.adapter.getData().size() == 1);
        assertEquals(List.of(22), ids(pictures.adapter.getData()));

        // The "mine" row of the dynamic history shows the same list; the 3D tab's list (type 3) is empty.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Item4MineHasSetFragment row = new Item4MineHasSetFragment().withHistoryType(0);
        HasSetGravityWallpaperFragment gravity = new HasSetGravityWallpaperFragment();
        // Both fragments share one host and one transaction, and each loads on its own.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, row).add(android.R.id.content, gravity).commitNow();
        await(() -> row.getAdapter().getData().size() == 2);
        assertEquals(List.of(5, 9), ids(row.getAdapter().getData()));
        await(() -> gravity.listAdapter.getEmptyLayout() != null && gravity.listAdapter.getEmptyLayout().getChildCount() > 0);
        assertEquals(0, gravity.listAdapter.getData().size());
    }

    @Test
    public void mineRowsOpenTheirListsAndTheSettingsOpenAboutWithTheVersion() {
        // Makes startActivity fail for any intent that does not resolve to a declared activity, so
        // each row must target a real page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // rows and titles are parallel arrays: the row at index i must open a list titled
        // titles[i].
        int[] rows = {R.id.llMineGood, R.id.llMineCol, R.id.llMineFoot, R.id.llMineDownload};
        String[] titles = {"我的点赞", "我的收藏", "我的足迹", "我的下载"};
        for (int i = 0; i < rows.length; i++) {
            mine.requireView().findViewById(rows[i]).performClick();
            // Takes the intent the tap just recorded on the host, so each pass of the loop reads
            // its own row's intent.
            Intent row = shadowOf(host).getNextStartedActivity();
            // The list page gets its title from the intent it is started with.
            WallPaperListActivity list = Robolectric.buildActivity(WallPaperListActivity.class, row).setup().get();
            assertEquals(titles[i], ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        }

        mine.requireView().findViewById(R.id.imgMineSetting).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.rlSettingAbout).performClick();
        // The about page is reached through two recorded intents: first mine to settings, then
        // settings to about.
        AboutAct about = Robolectric.buildActivity(AboutAct.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.tvAboutVersion)).getText().toString());
    }

    @Test
    public void mineListPageListsWhatThisDeviceLikedUnderItsTitle() throws Exception {
        // One report of type 1 for wallpaper 3, which the liked list is then expected to show.
        new ActionReporter().report(1, 3);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // The list page picks its contents from the target_list_category extra.
        Intent likes = new Intent(RuntimeEnvironment.getApplication(), WallPaperListAct.class).putExtra("target_list_category", "MINE_LIKE");
        WallPaperListAct act = Robolectric.buildActivity(WallPaperListAct.class, likes).setup().get();
        assertEquals("我的点赞", ((TextView) act.findViewById(R.id.tvTitle)).getText().toString());
        await(() -> act.adapter.getData().size() == 1);
        assertEquals(3, act.adapter.getData().get(0).getId());

        Intent collects = new Intent(RuntimeEnvironment.getApplication(), WallPaperListAct.class).putExtra("target_list_category", "MINE_COL");
        // Nothing was reported for this category, so the page must show its empty layout with the
        // no-records text.
        WallPaperListAct none = Robolectric.buildActivity(WallPaperListAct.class, collects).setup().get();
        await(() -> none.adapter.getEmptyLayout() != null && none.adapter.getEmptyLayout().getChildCount() > 0);
        TextView text = none.adapter.getEmptyLayout().findViewById(R.id.tvEmptyForWallpaperList);
        assertEquals("暂无记录哦~", text.getText().toString());
    }

    @Test
    public void aLaterPageThatFailsShowsTheRetryFooterInsteadOfLoadingAgain() throws Exception {
        ActionReporter reporter = new ActionReporter();
        // Ten reports fill the first load, so scrolling to the end makes the list ask for another
        // page.
        for (int id = 1; id <= 10; id++) reporter.report(1, id);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        Intent likes = new Intent(RuntimeEnvironment.getApplication(), WallPaperListAct.class).putExtra("target_list_category", "MINE_LIKE");
        WallPaperListAct act = Robolectric.buildActivity(WallPaperListAct.class, likes).setup().get();
        await(() -> act.adapter.getData().size() == 10);

        // The server is stopped after the first page, so the next request fails.
        server.stop(); // offline before the second page
        try {
            RecyclerView list = act.findViewById(R.id.listWallPaperListAct);
            // Measuring and laying out the list binds its last rows, which makes the load-more
            // module request the next page.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            await(() -> act.adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        } finally {
            // Restarts the server on the default port with the same data directory and reassigns
            // the shared field, even when the wait above fails.
            server = WallpaperServer.start(WallpaperServer.DEFAULT_PORT, Paths.get("stubs/wallpaper-server"));
        }
    }

    @Test
    public void followedSubjectsPageShowsTheirWallpapersThenTheRestOnScrollThenEnds() throws Exception {
        MyAttentionSubjectAct act = Robolectric.buildActivity(MyAttentionSubjectAct.class).setup().get();
        RecyclerView list = act.findViewById(R.id.rcvList);
        HotSubjectAdapter adapter = (HotSubjectAdapter) list.getAdapter();
        await(() -> adapter.getData().size() > 0);
        // The first page holds the four followed subjects in server order.
        assertEquals(List.of(201, 211, 212, 213), subjectIds(adapter.getData()));
        // the six wallpapers of the first subject, then its "more" cell
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 0), ids(adapter.getData().get(0).getList()));

        server.stop(); // offline for the second page: the subjects shown stay and the footer offers a retry
        try {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            // Scrolling to the last item and laying out again binds the end of the list, which
            // triggers the second-page request.
            list.scrollToPosition(adapter.getItemCount() - 1);
            list.layout(0, 0, 480, 800);
            await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
            // A failed page leaves the subjects already shown in place.
            assertEquals(List.of(201, 211, 212, 213), subjectIds(adapter.getData()));
        } finally {
            server = WallpaperServer.start(WallpaperServer.DEFAULT_PORT, Paths.get("stubs/wallpaper-server"));
        }
        // Calling loadMoreToLoading does what a tap on the retry footer does, and it runs now that
        // the server is running again.
        adapter.getLoadMoreModule().loadMoreToLoading(); // the retry footer's tap
        await(() -> adapter.getData().size() > 4);
        // The second page adds one subject, 214, which is fewer than four, so loading ends.
        assertEquals(List.of(201, 211, 212, 213, 214), subjectIds(adapter.getData()));
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    /**
     * Reduces subjects to their ids so the order of subjects can be compared.
     */
    private static List<Integer> subjectIds(List<TagGroupBean> subjects) {
        List<Integer> ids = new ArrayList<>();
        for (TagGroupBean s : subjects) ids.add(s.getId());
        return ids;
    }
}
