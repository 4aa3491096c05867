/*
 * Fetches a page of ten wallpapers from the server, opens the detail page on them through
 * DetailPresenter.startDetail, and follows the result into DetailActivity: the paging list, the
 * tag chips of the opened wallpaper and a download. The Intent the list activity started is
 * replayed into a real DetailActivity, so what the presenter packed is checked by what the
 * activity shows. The chances helper asks the server for the free download count before and after
 * the download.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity;
import com.dalritro.pipi.wallpaper.detail.model.ChanceBean;
import com.dalritro.pipi.wallpaper.detail.view.TagAdapter;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.obraren.tool.network.response.IResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import wallpaperserver.ServerTest;

/** Opening the detail page from a list the wallpaper server stand-in sent, its tags, and a download. */
@RunWith(RobolectricTestRunner.class)
public class DetailPresenterTest extends ServerTest {
    @Test
    public void startDetailHandsTheListAndPositionToDetailActivity() throws Exception {
        WallpaperServerClientTest.WallpaperPage page = new WallpaperServerClientTest.WallpaperPage();
        HttpClient2.newRequest(ReportParams.buildUrl("innovate-wallpaper-service/api/wallpaper/queryWallpaperListByCategory"))
                .addParam("categoryId", 1).addParam("pageNo", 1).addParam("pageSize", 10).addParam("wallpaperType", 0)
                .execute(page);
        // The loop idles the main looper so a response posted there can arrive, retrying every 10
        // ms for up to 500 rounds until page.done is set.
        for (int i = 0; i < 500 && !page.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ArrayList<WallPaperBean> list = page.value.get();
        assertEquals(10, list.size());

        Activity listPage = Robolectric.buildActivity(Activity.class).setup().get();
        // Position 3 in the preview params is where the detail list opens, as the first-visible
        // check below confirms.
        DetailPresenter.Companion.startDetail(listPage, new WallpaperPreviewParams(list, 3), 0, "home", null, 1);
        Intent started = shadowOf(listPage).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());

        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = activity.findViewById(R.id.detailRecyclerView);
        assertEquals(10, pages.getAdapter().getItemCount());
        assertEquals(3, ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition());

        // The shown wallpaper's tags as chips.
        RecyclerView tags = pages.getLayoutManager().findViewByPosition(3).findViewById(R.id.rcvDetailTag);
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals(List.of("红色", "动态"), ((TagAdapter) tags.getAdapter()).getData());

        // Download with storage granted: the picture is saved and one free chance is used.
        int chances = chances();
        // The file is checked absent first, so the later await shows this click saved it.
        assertFalse(DownloadHelper.INSTANCE.isDownloaded(activity, "4_obraRen.jpg", 1));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pages.getLayoutManager().findViewByPosition(3).findViewById(R.id.ivDownload).performClick();
        await(() -> DownloadHelper.INSTANCE.isDownloaded(activity, "4_obraRen.jpg", 1));
        // The chance count may change after the file is saved, so it is polled up to 50 times at
        // 20 ms until it moves, and then must be exactly one lower.
        for (int i = 0; i < 50 && chances() == chances; i++) Thread.sleep(20);
        assertEquals(chances - 1, chances());
    }

    /** This device's free chances left, as the server counts them. */
    private static int chances() throws Exception {
        AtomicReference<ChanceBean> chance = new AtomicReference<>();
        // onFailure does nothing, so a failed query leaves the reference null and the await
        // condition stays false.
        HttpClient2.request(ReportParams.buildUrl("innovate-wallpaper-service/api/account/queryNum")).enqueue(new IResponse<ChanceBean>() {
            @Override
            public void onSuccess(ChanceBean response) {
                chance.set(response);
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        await(() -> chance.get() != null);
        return chance.get().getResidueNum();
    }
}
