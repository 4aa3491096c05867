/*
 * Serves a 50,000-byte APK and a 404 from a local JDK HttpServer on a free port. It drives
 * ZhikeDownloadManager and SelfDownloadHandle against it, polling their static state until
 * downloads settle. One test pre-downloads three APKs with a limit of two and expects the first
 * two complete and the third never finished. The other expects a failed request to end in
 * STATE_ERROR with no finished file.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.controller.ZhikeDownloadManager;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.PreDownloadDto;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.download.SelfDownloadHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelfDownloadTest {

    private final byte[] apk = new byte[50_000];
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        // Every byte is 7, so the saved file can be compared with the served bytes.
        Arrays.fill(apk, (byte) 7);
        // Port 0 lets the system pick a free port, which is read back when building url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // The known length goes out as Content-Length, ahead of the body.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.createContext("/missing.apk", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper so callbacks
        // posted there run. On timeout it returns quietly and the assertions report the failure.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static PreDownloadDto plan(String apkUrl, String packageName) {
        PreDownloadDto dto = new PreDownloadDto();
        dto.setMUrl(apkUrl);
        dto.setMPackageName(packageName);
        return dto;
    }

    @Test
    public void preDownloadFetchesTheApksOneAfterAnotherUpToTheLimit() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Different query strings make three distinct URLs for the same file, so each download is
        // tracked separately.
        String first = url + "/app.apk?1";
        String second = url + "/app.apk?2";
        String third = url + "/app.apk?3";
        // A limit of 2 means only the first two plans are fetched.
        ZhikeDownloadManager.getInstance(app).preDownload(
                Arrays.asList(plan(first, "com.example.one"), plan(second, "com.example.two"), plan(third, "com.example.three")), 2);
        // The waits key on the second URL because downloads run one after another, so the first
        // should already be done.
        waitUntil(() -> SelfDownloadHandle.isDownloadFinish(second));
        assertTrue(SelfDownloadHandle.isDownloadFinish(first));
        assertTrue(SelfDownloadHandle.isDownloadFinish(second));
        assertFalse(SelfDownloadHandle.isDownloadFinish(third));
        assertEquals(100, SelfDownloadHandle.getProgress(second));
        // The saved file must equal the served 50,000 bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(SelfDownloadHandle.getDownloadPath(first)).toPath()));
    }

    @Test
    public void aFailedDownloadLeavesNoApk() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String apkUrl = url + "/missing.apk";
        SelfDownloadHandle.getIns(app).download(apkUrl, "App", false);
        // The 404 must drive the task's state to STATE_ERROR.
        waitUntil(() -> SelfDownloadHandle.getTaskState(apkUrl) == SelfDownloadHandle.STATE_ERROR);
        assertEquals(SelfDownloadHandle.STATE_ERROR, SelfDownloadHandle.getTaskState(apkUrl));
        assertFalse(SelfDownloadHandle.isDownloadFinish(apkUrl));
    }
}
