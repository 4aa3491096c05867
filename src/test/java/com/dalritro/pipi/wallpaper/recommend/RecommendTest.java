/*
 * Tests the daily and popular recommend pages against the test server. The daily page lists days
 * newest first and adds the next page when its list is scrolled to the end. A tap on a wallpaper
 * in a day's inner list opens the detail page through DetailPresenter's shared data. An answer
 * that has no list ends both the refresh and the load-more. On the popular page, the set button
 * downloads the shown video to the path AdManager gives and applies it as a live wallpaper. A
 * shadowed live wallpaper manager records which path was applied.
 */
package com.dalritro.pipi.wallpaper.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.core.ShadowLiveWallpaperManager;
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity;
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendDetailsBean;
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity;
import com.dalritro.pipi.wallpaper.recommend.day.RecommendTimeAdapter;
import com.dalritro.pipi.wallpaper.recommend.popular.PopularRecommendActivity;
import com.dalritro.pipi.wallpaper.recommend.popular.PopularRecommendAdapter;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.DetailPresenter;
import unnamed.LiveWallpaperHelper;
import wallpaperserver.ServerTest;

/** The daily and popular recommend pages against the wallpaper server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest extends ServerTest {
    /**
     * The pages store a flag under a hidden (blank) key; SPUtils keeps its preferences across tests,
     * and other pages read a string under the same blank key.
     */
    @After
    public void dropBlankKey() {
        SPUtils.getInstance().remove("");
    }

    /**
     * Collects each day's date string in adapter order, so paging can be checked as one list.
     */
    private static List<String> days(RecommendTimeAdapter adapter) {
        List<String> days = new ArrayList<>();
        for (DayRecommendDetailsBean day : adapter.getData()) days.add(day.getDayStr());
        return days;
    }

    @Test
    public void dayRecommendListsTheNewestDaysThenTheNextPageOnScroll() throws Exception {
        DayRecommendActivity act = Robolectric.buildActivity(DayRecommendActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.timeRecyclerView);
        RecommendTimeAdapter adapter = (RecommendTimeAdapter) list.getAdapter();
        await(() -> adapter.getData().size() > 0);
        // The first page holds three days, newest first.
        assertEquals(List.of("2026-12-17", "2026-12-16", "2026-12-15"), days(adapter));
        DayRecommendDetailsBean today = adapter.getData().get(0);
        assertEquals("绿色清新", today.getTagDes());
        List<Integer> ids = new ArrayList<>();
        for (WallPaperBean w : today.getWallpaperList()) ids.add(w.getId());
        // The newest day holds wallpapers 1, 7 and 25, in that order.
        assertEquals(List.of(1, 7, 25), ids);

        // The list needs a real size before scrolling: scrolling to the last item and laying out
        // again binds it, and that triggers the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.scrollToPosition(adapter.getItemCount() - 1);
        list.layout(0, 0, 480, 800);
        await(() -> adapter.getData().size() > 3);
        // The second page appends two older days after the first three.
        assertEquals(List.of("2026-12-17", "2026-12-16", "2026-12-15", "2026-12-14", "2026-12-13"), days(adapter));

        // A wallpaper of a day opens the detail page on it.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // After the scroll to the end, the first holder may have been recycled, so the list is
        // scrolled back and laid out to bind it again.
        if (first == null) {
            list.scrollToPosition(0);
            list.layout(0, 0, 480, 800);
            first = list.findViewHolderForAdapterPosition(0);
        }
        RecyclerView inner = first.itemView.findViewById(R.id.recommended_detailed_list);
        // The inner list needs its own measure and layout before it has child views to read or
        // tap.
        inner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        inner.layout(0, 0, 480, 800);
        assertEquals("绿色壁纸 1", ((TextView) inner.getChildAt(0).findViewById(R.id.day_recommend_wallpaper_name)).getText().toString());
        // Index 1 is wallpaper 7 in this day's list.
        inner.getChildAt(1).performClick();
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail page reads DetailPresenter's companion data: the day's wallpapers, with
        // position 1 as the one tapped.
        assertEquals(7, DetailPresenter.Companion.getSharedDataBean().getWallPapers().get(1).getId());
        assertEquals(1, DetailPresenter.Companion.getSharedDataBean().getPosition());
    }

    @Test
    public void dayRecommendAnswerWithoutAListEndsTheRefreshAndTheLoadMore() throws Exception {
        DayRecommendActivity act = Robolectric.buildActivity(DayRecommendActivity.class).setup().get();
        RecommendTimeAdapter adapter = (RecommendTimeAdapter) ((RecyclerView) act.findViewById(R.id.timeRecyclerView)).getAdapter();
        await(() -> adapter.getData().size() > 0);
        SmartRefreshLayout refresh = act.findViewById(R.id.refreshDayRecommend);
        // Puts the layout into the refreshing state without the test starting a load of its own.
        refresh.autoRefreshAnimationOnly();
        await(refresh::isRefreshing);
        // An empty result bean, with no list set, is passed directly to the success callback.
        act.onLoadSuccess(new DayRecommendListBean());
        await(() -> !refresh.isRefreshing());
        // A result with no list must also stop the load-more, leaving it at End.
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    @Config(shadows = ShadowLiveWallpaperManager.class)
    public void popularRecommendShowsTheMostLikedVideoAndItsSetButtonDownloadsAndAppliesIt() throws Exception {
        PopularRecommendActivity act = Robolectric.buildActivity(PopularRecommendActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.popularRecyclerView);
        PopularRecommendAdapter adapter = (PopularRecommendAdapter) list.getAdapter();
        await(() -> adapter.getData().size() > 0);
        assertEquals(1, adapter.getData().size());
        WallPaperBean shown = adapter.getData().get(0);
        assertEquals(16, shown.getId());
        File video = new File(AdManager.getVideoPath(act, shown));
        // Removing any earlier copy of the video makes the set button download it again.
        video.delete();

        act.findViewById(R.id.popularRecommendSet).performClick();
        // The progress view appears straight after the tap, while the download is still running.
        assertEquals(View.VISIBLE, act.findViewById(R.id.detailProgress).getVisibility());
        await(video::isFile);
        await(() -> act.findViewById(R.id.detailProgress).getVisibility() == View.GONE);
        // The applied live wallpaper path must be the downloaded file.
        assertEquals(video.getPath(), LiveWallpaperHelper.INSTANCE.getCurrentWallpaperPath(act));
        Intent chooser = shadowOf(act).getNextStartedActivity();
        // Applying a live wallpaper starts the system's live wallpaper change screen.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
    }

}
