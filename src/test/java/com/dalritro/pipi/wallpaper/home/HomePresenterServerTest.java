/*
 * Runs HomePresenter's list loads against the test server and checks what each one hands to its
 * view. It covers category strips, paged category lists, the 4K, charge, hot and tag lists, and
 * errors when the host cannot be reached. Each load answers asynchronously through a listener or
 * view interface, so results are caught in atomic holders and await polls them before asserting.
 * The last two tests reach the UI: the hot page's tag row, and the recommend list's quick entries,
 * each of which starts its own page.
 */
package com.dalritro.pipi.wallpaper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.ab.CommonABTestManager;
import com.dalritro.pipi.wallpaper.home.act.WallPaperList44KActivity;
import com.dalritro.pipi.wallpaper.home.act.WallPaperList4HotActivity;
import com.dalritro.pipi.wallpaper.home.act.Wallpaper4ChargeActivity;
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean;
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.home.fragment.WallpaperListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import unnamed.ChargeWallpaperCallback;
import unnamed.FourKWallpaperCallback;
import unnamed.HomeInterface;
import unnamed.HomeTabInterface;
import unnamed.HotListView;
import unnamed.ModuleHub;
import unnamed.WallPaperListView2;
import wallpaperserver.ServerTest;

/** HomePresenter's lists against the wallpaper server stand-in: the home tabs, 4K, hot and tag lists, and the A/B rules' quick entries. */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterServerTest extends ServerTest {
    /** A home page and a category page at once: what the presenter handed over, and how many errors. */
    static final class HomeViews implements HomeInterface, HomeTabInterface {
        /**
         * Each field keeps only the latest value handed over. Atomic holders let the polling test
         * thread see values set from whatever thread the callback runs on.
         */
        final AtomicReference<ArrayList<CategoryBean>> categories = new AtomicReference<>();
        final AtomicReference<ArrayList<WallPaperBean>> page = new AtomicReference<>();
        /**
         * Counts postError calls, so one HomeViews can register failures from several requests at
         * once.
         */
        final AtomicInteger errors = new AtomicInteger();

        @Override
        public void performHomeCategoryInfo(ArrayList<CategoryBean> tabs) {
            categories.set(tabs);
        }

        @Override
        public void performHomeTabListData(ArrayList<WallPaperBean> dataList) {
            page.set(dataList);
        }

        @Override
        public void postError() {
            errors.incrementAndGet();
        }
    }

    private static List<String> names(List<CategoryBean> categories) {
        List<String> names = new ArrayList<>();
        for (CategoryBean c : categories) names.add(c.getName());
        return names;
    }

    /**
     * Loads one page of one category for the home tab and returns the list the presenter hands
     * over.
     */
    private static ArrayList<WallPaperBean> homePage(int categoryId, int pageNo, int pageSize) throws InterruptedException {
        HomeViews view = new HomeViews();
        new HomePresenter(view).loadHomeTabList(categoryId, pageNo, pageSize, 0, "");
        await(() -> view.page.get() != null);
        return view.page.get();
    }

    @Test
    public void theCategoryStripsOfBothTabsComeFromTheServer() throws Exception {
        HomeViews dynamic = new HomeViews();
        // Type 0 and type 1 are loaded on separate presenters and views, so the two strips cannot
        // overwrite each other.
        new HomePresenter(dynamic).loadCategories(0);
        HomeViews still = new HomeViews();
        new HomePresenter(still).loadCategories(1);
        await(() -> dynamic.categories.get() != null && still.categories.get() != null);
        assertEquals(List.of("推荐", "风景", "动漫", "萌宠"), names(dynamic.categories.get()));
        assertTrue(dynamic.categories.get().get(0).getDefaultShow());
        assertEquals(List.of("推荐", "风景", "城市"), names(still.categories.get()));
    }

    @Test
    public void aCategoryPagesItsWallpapersAndAnEmptyCategoryGivesAnEmptyPage() throws Exception {
        ArrayList<WallPaperBean> first = homePage(1, 1, 10);
        ArrayList<WallPaperBean> second = homePage(1, 2, 10);
        // With page size 10 the category holds 12 wallpapers: 10 on page 1 and the remaining 2 on
        // page 2, and page 2 starts at a different id.
        assertEquals(10, first.size());
        assertEquals(2, second.size());
        assertNotEquals(first.get(0).getId(), second.get(0).getId());
        assertEquals(1, first.get(0).getCategoryId());
        // Category 4 has no wallpapers, so even a page of 26 comes back as an empty list rather
        // than an error.
        assertEquals(0, homePage(4, 1, 26).size());
    }

    @Test
    public void aFailedRequestReachesTheViewAsAnError() throws Exception {
        // Pointing the requests at port 1 of the loopback address makes them fail, as the two
        // errors below show.
        ModuleHub.getInstance().getParams().setAltHost("http://127.0.0.1:1/");
        HomeViews view = new HomeViews();
        HomePresenter presenter = new HomePresenter(view);
        presenter.loadCategories(0);
        presenter.loadHomeTabList(1, 1, 26, 0, "推荐");
        // Both calls go through the same view, so the error count reaches 2 only when each request
        // has failed once.
        await(() -> view.errors.get() == 2);
        assertEquals(null, view.categories.get());
        assertEquals(null, view.page.get());
    }

    @Test
    public void theFourKAndChargeListsHoldTheServersMarkedWallpapers() throws Exception {
        AtomicReference<ArrayList<WallPaperBean>> fourK = new AtomicReference<>();
        AtomicReference<ArrayList<WallPaperBean>> charge = new AtomicReference<>();
        // No view is given; the 4K and charge loads report to the listeners assigned below.
        HomePresenter presenter = new HomePresenter(null);
        presenter.assignFourKListener(new FourKWallpaperCallback() {
            @Override
            public void exec4kWallpaperList(ArrayList<WallPaperBean> data) {
                fourK.set(data);
            }

            @Override
            public void postError() {
            }
        });
        presenter.assignChargeListener(new ChargeWallpaperCallback() {
            @Override
            public void execChargeWallpaperList(ArrayList<WallPaperBean> list) {
                charge.set(list);
            }

            @Override
            public void postError() {
            }
        });
        presenter.loadFourKWallpapers(1, 10, 0);
        presenter.loadChargeWallpapers(1, 10, 0);
        await(() -> fourK.get() != null && charge.get() != null);
        // The server marks wallpapers 2 and 5 as 4K, and 3, 6, 9 and 13 as charge wallpapers, in
        // that order.
        assertEquals(List.of(2, 5), ids(fourK.get()));
        assertEquals(List.of(3, 6, 9, 13), ids(charge.get()));
    }

    private static List<Integer> ids(List<WallPaperBean> list) {
        List<Integer> ids = new ArrayList<>();
        for (WallPaperBean w : list) ids.add(w.getId());
        return ids;
    }

    @Test
    public void hotTagsAndColumnsAndATagsListComeFromTheServer() throws Exception {
        AtomicReference<ArrayList<TagGroupBean>> tags = new AtomicReference<>();
        AtomicReference<ArrayList<TagGroupBean>> columns = new AtomicReference<>();
        HomePresenter presenter = new HomePresenter(null);
        presenter.assignHotListener(new HotListView() {
            @Override
            public void execHotTag(ArrayList<TagGroupBean> list) {
                tags.set(list);
            }

            @Override
            public void execHotListData(ArrayList<TagGroupBean> list) {
                columns.set(list);
            }

            @Override
            public void postError() {
            }
        });
        presenter.loadHotTags(0);
        presenter.loadHotColumns(0);
        await(() -> tags.get() != null && columns.get() != null);
        assertEquals(2, tags.get().size());
        assertEquals("治愈", tags.get().get(0).getName());
        assertEquals(4, tags.get().get(0).getList().size());
        assertTrue(columns.get().size() > 0);

        AtomicReference<ArrayList<WallPaperBean>> byTag = new AtomicReference<>();
        presenter.assignTagListener(new WallPaperListView2() {
            @Override
            public void execListDataByTag(ArrayList<WallPaperBean> list) {
                byTag.set(list);
            }

            @Override
            public void postError() {
            }
        });
        // The first hot tag's id, with page 1 of size 26, returns that tag's 4 wallpapers,
        // starting with the same wallpaper the hot-tag list put first.
        presenter.loadTagWallpapers(tags.get().get(0).getId(), 1, 26, 0);
        await(() -> byTag.get() != null);
        assertEquals(4, byTag.get().size());
        assertEquals(tags.get().get(0).getList().get(0).getId(), byTag.get().get(0).getId());

        // The hot page lays out every tag, each as wide as its name.
        WallPaperList4HotActivity hot = Robolectric.buildActivity(WallPaperList4HotActivity.class).setup().get();
        // Waits until the page's list exists and its adapter holds both tags, then idles 100 ms of
        // main-looper time so the rows get laid out.
        await(() -> hot.findViewById(R.id.rcvListHot) != null && ((RecyclerView) hot.findViewById(R.id.rcvListHot)).getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView hotTags = hot.findViewById(R.id.rcvListHot);
        assertEquals(2, hotTags.getChildCount());
        assertEquals("炫酷", ((TextView) hotTags.getChildAt(1).findViewById(R.id.tvTag)).getText().toString());
        // A row narrower than the list shows that each tag takes only the width of its name, not
        // the whole row.
        assertTrue(hotTags.getChildAt(1).getWidth() < hotTags.getWidth());
    }

    @Test
    public void theServersRulesPutTheQuickEntriesOnTheRecommendListAndEachOpensItsPage() throws Exception {
        Map<Integer, String> rules = new HashMap<>();
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE; it
        // records each rule code with its value.
        CommonABTestManager.INSTANCE.initAbRules((code, value) -> {
            rules.put(code, value);
            return Unit.INSTANCE;
        });
        await(() -> rules.containsKey(266));
        assertEquals("1", rules.get(266));
        assertEquals("0", CommonABTestManager.INSTANCE.getAbValue(270));

        // The 推荐 list of the dynamic tab, as the home page makes it (its rows are not laid out: each ad row stops in the ad SDK).
        CategoryBean recommend = new CategoryBean();
        recommend.setName("推荐");
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // setTag and setType return the fragment, so the recommend category and type 0, the
        // dynamic tab, are set before it is added.
        WallpaperListFragment list = new WallpaperListFragment().setTag(recommend).setType(0);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        int[] entries = {R.id.img4kEntrance, R.id.imgCharge, R.id.imgHotEntrance};
        Class<?>[] pages = {WallPaperList44KActivity.class, Wallpaper4ChargeActivity.class, WallPaperList4HotActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The quick entries live in the adapter's header layout, so they are looked up there
            // rather than in the fragment's views.
            list.adapter.getHeaderLayout().findViewById(entries[i]).performClick();
            // getNextStartedActivity pops each start, so every round checks only the page its own
            // tap opened: 4K, charge, then hot.
            assertEquals(pages[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
