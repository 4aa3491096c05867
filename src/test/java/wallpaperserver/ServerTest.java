package wallpaperserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.obraren.tool.network.response.IResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The tests that run against the wallpaper server stand-in: it serves on the app setting's port while a class runs. */
public abstract class ServerTest {
    protected static WallpaperServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WallpaperServer.start(WallpaperServer.DEFAULT_PORT, Paths.get("stubs/wallpaper-server"));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** A wallpaper list as the server sent it (null until it has answered). */
    public static final class Wallpapers implements IResponse<ArrayList<WallPaperBean>> {
        public final AtomicReference<ArrayList<WallPaperBean>> value = new AtomicReference<>();

        @Override
        public void onSuccess(ArrayList<WallPaperBean> response) {
            value.set(response);
        }

        @Override
        public void onFailure(String code, String msg) {
        }
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the server", condition.getAsBoolean());
    }
}
