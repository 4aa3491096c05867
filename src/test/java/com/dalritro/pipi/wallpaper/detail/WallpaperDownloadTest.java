/*
 * Tests the detail page's downloads against the wallpaper server that ServerTest provides.
 * wallpapers() fetches the first page of a category and waits for the result, giving each test a
 * real bean. Video fetches go through WallPaperDownloadManager and are seen as WallPaperEvents
 * collected from EventBus. Saves to the download folder go through DownloadHelper and are seen
 * through a Saved callback. Every check waits with await until an event or callback arrives before
 * asserting.
 */
package com.dalritro.pipi.wallpaper.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AdManager;
import unnamed.DownloadHelper;
import unnamed.HttpClient2;
import unnamed.ReportParams;
import unnamed.WallPaperDownloadManager;
import unnamed.WallPaperEvent;
import wallpaperserver.ServerTest;

/** The detail page's downloads against the wallpaper server stand-in: the played video's cache, and saving pictures and videos. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperDownloadTest extends ServerTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * CopyOnWriteArrayList, so await's reads never clash with adds from whatever thread posts the
     * event.
     */
    private final List<WallPaperEvent> events = new CopyOnWriteArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onWallpaperEvent(WallPaperEvent event) {
        events.add(event);
    }

    /** What a save reported. */
    static final class Saved implements DownloadHelper.DownloadCallback {
        /**
         * onProgress counts calls, not bytes; volatile flags let the test thread polling in await
         * see updates made by callbacks on other threads.
         */
        final AtomicInteger progress = new AtomicInteger();
        volatile boolean complete;
        volatile boolean error;

        @Override
        public void onComplete() {
            complete = true;
        }

        @Override
        public void onComplete(WallPaperBean bean) {
            // Either onComplete overload counts as finished.
            complete = true;
        }

        @Override
        public void onError() {
            error = true;
        }

        @Override
        public void onProgress(int soFarBytes, int totalBytes) {
            progress.incrementAndGet();
        }
    }

    /** The first page of a category's wallpapers (type 0 dynamic, 1 static) as the server sends them. */
    private static ArrayList<WallPaperBean> wallpapers(int categoryId, int type) throws InterruptedException {
        Wallpapers page = new Wallpapers();
        // The Wallpapers callback fills page.value when the response arrives; await blocks until
        // then.
        HttpClient2.newRequest(ReportParams.buildUrl("innovate-wallpaper-service/api/wallpaper/queryWallpaperListByCategory"))
                .addParam("categoryId", categoryId).addParam("pageNo", 1).addParam("pageSize", 10).addParam("wallpaperType", type)
                .execute(page);
        await(() -> page.value.get() != null);
        return page.value.get();
    }

    @Test
    public void aVideoLandsWhereTheDetailPageLooksForItAndOnlyOnce() throws Exception {
        WallPaperBean bean = wallpapers(1, 0).get(0);
        File video = new File(AdManager.getVideoPath(context, bean));
        assertFalse(video.exists());

        WallPaperDownloadManager.INSTANCE.startDownload(bean, 2, AdManager.getVideoDir(context));
        // The same bean and position started twice; the test expects one download event for it.
        WallPaperDownloadManager.INSTANCE.startDownload(bean, 2, AdManager.getVideoDir(context));
        await(() -> !events.isEmpty());

        // WallPaperDownloadManager's path and AdManager's path name the same file, so the detail
        // page finds the video where it was fetched.
        assertEquals(new File(WallPaperDownloadManager.INSTANCE.getVideoPath(context, bean)), video);
        assertTrue(video.length() > 0);
        assertEquals(1, events.size());
        assertTrue(events.get(0).isDownloaded());
        assertEquals(bean.getId(), events.get(0).wallpaper().getId());
        // The event carries back the bean and the list position 2 given to startDownload.
        assertEquals(2, events.get(0).position());
    }

    @Test
    public void aPictureIsSavedWithItsProgressAndIsThenKnownAsSaved() throws Exception {
        WallPaperBean bean = wallpapers(11, 1).get(0);
        // Saved pictures are named from the id with the fixed suffix, and checked with kind 1.
        String name = bean.getId() + "_obraRen.jpg";
        assertFalse(DownloadHelper.INSTANCE.isDownloaded(context, name, 1));

        Saved saved = new Saved();
        DownloadHelper.INSTANCE.downloadImage(context, bean, saved);
        await(() -> saved.complete || saved.error);

        assertTrue(saved.complete);
        // At least one progress call arrived before completion.
        assertTrue(saved.progress.get() > 0);
        assertTrue(DownloadHelper.INSTANCE.isDownloaded(context, name, 1));
    }

    @Test
    public void savingAVideoCopiesTheLocalFile() throws Exception {
        WallPaperBean bean = wallpapers(2, 0).get(0);
        // The video must exist locally first; downloadVideo copies that file rather than fetching
        // it.
        WallPaperDownloadManager.INSTANCE.startDownload(bean, 0, AdManager.getVideoDir(context));
        await(() -> !events.isEmpty());

        Saved saved = new Saved();
        String name = bean.getId() + "_obraRen.mp4";
        DownloadHelper.INSTANCE.downloadVideo(context, WallPaperDownloadManager.INSTANCE.getVideoPath(context, bean), name, saved);
        await(() -> saved.complete || saved.error);

        File copy = new File(DownloadHelper.INSTANCE.getDownloadDir(context, 0), name);
        assertTrue(saved.complete);
        // The copy in the kind-0 download folder must match the fetched video byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(AdManager.getVideoPath(context, bean)).toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void aVideoNotYetFetchedCannotBeSaved() throws Exception {
        WallPaperBean bean = wallpapers(3, 0).get(0);
        Saved saved = new Saved();
        // Category 3's video was never fetched in this test, so the source path has no file, the
        // save reports an error and nothing is recorded as saved.
        DownloadHelper.INSTANCE.downloadVideo(context, AdManager.getVideoPath(context, bean), bean.getId() + "_obraRen.mp4", saved);
        await(() -> saved.complete || saved.error);

        assertTrue(saved.error);
        assertFalse(DownloadHelper.INSTANCE.isDownloaded(context, bean.getId() + "_obraRen.mp4", 0));
    }
}
