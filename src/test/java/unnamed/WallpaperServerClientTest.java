/*
 * Drives the app's network client, presenters and event bus against the server that ServerTest
 * starts for the class. Result records a callback's value or failure code and then sets done,
 * which await polls. The page helper asks for one page of ten type-0 wallpapers of a category; the
 * first test checks the page split, an empty category and a 404 for an unknown path. The second
 * test waits for the login event on the EventBus, then loads a user list through
 * WallPaperPresenter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalritro.pipi.wallpaper.base.bean.UserInfo;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import wallpaperserver.ServerTest;

/** The app's network client and presenters against the wallpaper server stand-in, on the host the app's setting names. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperServerClientTest extends ServerTest {
    /**
     * A path without host; ReportParams.buildUrl puts the host in front.
     */
    private static final String LIST = "innovate-wallpaper-service/api/wallpaper/queryWallpaperListByCategory";

    /** What a callback received: the beans, or the failure's code. */
    static class Result<T> implements IResponse<T> {
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<String> failure = new AtomicReference<>();
        /**
         * done is volatile and written after value or failure, so once the polling thread sees it
         * true it also sees what was stored.
         */
        volatile boolean done;

        @Override
        public void onSuccess(T response) {
            value.set(response);
            done = true;
        }

        @Override
        public void onFailure(String code, String msg) {
            failure.set(code);
            done = true;
        }
    }

    /**
     * The named subclass fixes T in its own class signature, where reflection on the callback's
     * class can read it; a plain new Result<...>() carries no such type.
     */
    static final class WallpaperPage extends Result<ArrayList<WallPaperBean>> implements IResponse<ArrayList<WallPaperBean>> {
    }

    /**
     * Waits for either callback, so on failure value stays null and failure holds the code.
     */
    private static WallpaperPage page(int categoryId, int pageNo) throws InterruptedException {
        WallpaperPage result = new WallpaperPage();
        HttpClient2.newRequest(ReportParams.buildUrl(LIST))
                .addParam("categoryId", categoryId).addParam("pageNo", pageNo).addParam("pageSize", 10).addParam("wallpaperType", 0)
                .execute(result);
        await(() -> result.done);
        return result;
    }

    @Test
    public void pagesOfACategoryComeBackAsBeansAndFailuresReachOnFailure() throws Exception {
        ArrayList<WallPaperBean> first = page(1, 1).value.get();
        ArrayList<WallPaperBean> second = page(1, 2).value.get();
        // Ten on page 1 and two on page 2 means category 1's list ends on the second page.
        assertEquals(10, first.size());
        assertEquals(2, second.size());
        assertNotEquals(first.get(0).getId(), second.get(0).getId());
        // Image urls come back absolute, on the local server's files path.
        assertTrue(first.get(0).getWallpaperImg().startsWith("http://127.0.0.1:8765/files/"));
        // A category with nothing in it succeeds with an empty list rather than a failure.
        assertEquals(0, page(4, 1).value.get().size());

        Result<Object> unknown = new Result<>();
        // No parameters are added; the failure code is the HTTP status as a string.
        HttpClient2.request(ReportParams.buildUrl("innovate-wallpaper-service/api/none")).execute(unknown);
        await(() -> unknown.done);
        assertEquals("404", unknown.failure.get());
    }

    public static final class LoginListener {
        final AtomicReference<LoginEvent> event = new AtomicReference<>();

        @Subscribe
        public void onLogin(LoginEvent e) {
            event.set(e);
        }
    }

    @Test
    public void loginPostsTheServersUserAndUserListsReachTheirView() throws Exception {
        LoginListener listener = new LoginListener();
        // Registered before login so the event posted by login is not missed, and unregistered
        // once it has come.
        EventBus.getDefault().register(listener);
        // login sits on the companion of a Kotlin class without @JvmStatic, so Java reaches it
        // through Companion.
        WallPaperPresenter.Companion.login();
        await(() -> listener.event.get() != null);
        EventBus.getDefault().unregister(listener);
        UserInfo user = listener.event.get().getUserInfo();
        assertNotNull(user);
        // The server's user is not a VIP.
        assertEquals(0, user.getVip());
        assertEquals("开通VIP，免广告无限次设置壁纸", listener.event.get().getVipDoc());

        AtomicReference<ArrayList<WallPaperBean>> likes = new AtomicReference<>();
        new WallPaperPresenter(new WallPaperListView() {
            @Override
            public void performWallPaperListData(ArrayList<WallPaperBean> list) {
                likes.set(list);
            }

            @Override
            public void postError() {
            }
        }).loadWallPapers(1, "MINE_LIKE", 10, 0);
        await(() -> likes.get() != null);
        // The server's user has no liked wallpapers, so the list comes back empty.
        assertEquals(0, likes.get().size());
    }
}
