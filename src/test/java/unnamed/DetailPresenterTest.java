package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import wallpaperserver.ServerTest;

/** Opening the detail page from a list the wallpaper server stand-in sent. */
@RunWith(RobolectricTestRunner.class)
public class DetailPresenterTest extends ServerTest {
    @Test
    public void startDetailHandsTheListAndPositionToDetailActivity() throws Exception {
        WallpaperServerClientTest.WallpaperPage page = new WallpaperServerClientTest.WallpaperPage();
        HttpClient2.newRequest(ReportParams.buildUrl("innovate-wallpaper-service/api/wallpaper/queryWallpaperListByCategory"))
                .addParam("categoryId", 1).addParam("pageNo", 1).addParam("pageSize", 10).addParam("wallpaperType", 0)
                .execute(page);
        for (int i = 0; i < 500 && !page.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ArrayList<WallPaperBean> list = page.value.get();
        assertEquals(10, list.size());

        Activity listPage = Robolectric.buildActivity(Activity.class).setup().get();
        DetailPresenter.Companion.startDetail(listPage, new WallpaperPreviewParams(list, 3), 0, "home", null, 1);
        Intent started = shadowOf(listPage).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());

        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = activity.findViewById(R.id.detailRecyclerView);
        assertEquals(10, pages.getAdapter().getItemCount());
        assertEquals(3, ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
