/*
 * Reports wallpaper actions through ActionReporter and checks two results: the
 * WallPaperChangeEvent posts on the default EventBus, collected by onChange while the test is
 * registered between listen and stopListening, and the per-device lists the server returns
 * afterwards. The asserts fix the action codes: 1 is a like, 0 a collect, 3 a download and 4 a
 * view, the last two changing only the server lists and posting no event. Every check waits with
 * await instead of asserting at once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import wallpaperserver.ServerTest;

/** What the detail page reports (like, collect, their cancels, view, download) reaching the wallpaper server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActionReporterServerTest extends ServerTest {
    /**
     * A copy-on-write list lets the await conditions read the events while the subscriber may be
     * adding to them from the posting thread.
     */
    private final List<WallPaperChangeEvent> changes = new CopyOnWriteArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onChange(WallPaperChangeEvent event) {
        changes.add(event);
    }

    /** The device's wallpapers of one of the mine lists (queryUserLike, queryUserCollect, ...), dynamic ones. */
    private static ArrayList<WallPaperBean> userList(String path) throws InterruptedException {
        // Each query gets its own Wallpapers holder; await polls until the response has set its
        // value, and the first page of up to 20 is returned.
        Wallpapers result = new Wallpapers();
        HttpClient2.newRequest(ReportParams.buildUrl("innovate-wallpaper-service/api/wallpaper/" + path))
                .addParam("pageNo", 1).addParam("pageSize", 20).addParam("wallpaperType", 0)
                .execute(result);
        await(() -> result.value.get() != null);
        return result.value.get();
    }

    private static boolean listed(String path, int wallpaperId) {
        // InterruptedException is rethrown unchecked so this can sit inside an await condition.
        try {
            return userList(path).stream().anyMatch(w -> w.getId() == wallpaperId);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aLikeAndACollectReachTheServerAndComeBackAsChanges() throws Exception {
        new ActionReporter().report(1, 3);
        new ActionReporter().report(0, 3);
        await(() -> changes.size() == 2);

        assertTrue(changes.stream().anyMatch(e -> e.wallpaperId() == 3 && e.isLike()));
        assertTrue(changes.stream().anyMatch(e -> e.wallpaperId() == 3 && e.isCollect()));
        WallPaperBean liked = userList("queryUserLike").get(0);
        assertEquals(3, liked.getId());
        assertTrue(liked.getLikeStatus());
        assertEquals(3, userList("queryUserCollect").get(0).getId());
    }

    @Test
    public void takingALikeBackEmptiesTheLikeList() throws Exception {
        ActionReporter reporter = new ActionReporter();
        reporter.report(1, 5);
        await(() -> changes.size() == 1);
        reporter.cancel(1, 5);
        await(() -> changes.size() == 2);

        assertTrue(changes.get(1).isCancelLike());
        assertTrue(userList("queryUserLike").stream().noneMatch(w -> w.getId() == 5));
    }

    @Test
    public void viewsAndDownloadsAreRecordedWithoutAChange() throws Exception {
        new ActionReporter().report(4, 7);
        new ActionReporter().report(3, 8);
        await(() -> listed("queryUserDownloadList", 8) && listed("queryUserFootprint", 7));

        assertEquals(1, userList("queryUserDownloadList").size());
        assertTrue(changes.isEmpty());
    }

    @Test
    public void anUnknownWallpaperIsRefusedAndNothingChanges() throws Exception {
        // Wallpaper 999 must produce no event, so after waiting for one change the only event must
        // be for wallpaper 9.
        new ActionReporter().report(1, 999);
        new ActionReporter().report(1, 9);
        await(() -> changes.size() == 1);

        assertEquals(9, changes.get(0).wallpaperId());
    }
}
