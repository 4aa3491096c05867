/*
 * Tests the video live wallpaper on Robolectric, with ShadowLiveWallpaperManager reporting which
 * service the system treats as the live wallpaper. downloaded() copies a stub video to the path
 * AdManager gives for a bean. setWallpaperFromActivity then either opens the system chooser, when
 * the service is not active, or records a command intent for VideoWallpaperService. After
 * activate(), the test creates engines by hand, drives their visibility and surface callbacks, and
 * reads the private ExoPlayer through reflection. Commands reach the service only when the test
 * passes the captured intents to onStartCommand itself. SetWallpaperEvent posts are collected
 * through EventBus.
 */
package com.dalritro.pipi.wallpaper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import androidx.test.core.app.ApplicationProvider;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.core.activities.DynamicWallpaperPreviewActivity;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.LiveWallpaperHelper;
import unnamed.SetWallpaperEvent;
import unnamed.VideoPlayer;

/** The video live wallpaper: set from a downloaded video, played by the service's engine, previewed and applied. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLiveWallpaperManager.class)
public class VideoWallpaperTest {
    private Application app;
    private final List<SetWallpaperEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Each test gets the application fresh; the live wallpaper is cleared so
        // isVideoWallpaperActive starts false.
        app = ApplicationProvider.getApplicationContext();
        ShadowLiveWallpaperManager.reset();
        // the services the app's start started (the widgets' data service)
        shadowOf(app).clearStartedServices();
        // Registered here and unregistered in tearDown, so only this test's instance collects
        // SetWallpaperEvent posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SetWallpaperEvent event) {
        events.add(event);
    }

    /** A downloaded video where the detail page keeps it (AdManager's video folder). */
    private String downloaded(int id, String placeholder) throws Exception {
        // Only the id matters: AdManager derives the video file's path from it, the same path the
        // wallpaper code reads.
        WallPaperBean bean = new WallPaperBean();
        bean.setId(id);
        File video = new File(AdManager.getVideoPath(app, bean));
        // Files.copy does not create folders, so the parent comes first; without options it also
        // fails on an existing target, and each test uses its own id.
        video.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/wallpaper-server/files/" + placeholder), video.toPath());
        return video.getPath();
    }

    /** The system makes this app's video service the live wallpaper. */
    private void activate(Class<?> service) throws Exception {
        // From here, getWallpaperInfo reports this app's service, read from its manifest entry.
        ShadowLiveWallpaperManager.setLiveWallpaper(app, new ComponentName(app, service));
    }

    /**
     * Polls up to 500 times, each round advancing the main looper by 10 ms and sleeping 5 ms so
     * the player's own threads move on; at the limit it returns quietly and the caller's assertion
     * decides.
     */
    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    /**
     * Does by hand what the system does after binding: create the engine, then call onCreate and
     * onSurfaceCreated with the engine's own holder; the cast is needed because onCreateEngine
     * returns the base Engine type.
     */
    private static VideoWallpaperService.VideoEngine engineWithSurface(VideoWallpaperService service) {
        VideoWallpaperService.VideoEngine engine = (VideoWallpaperService.VideoEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        return engine;
    }

    @Test
    public void downloadedVideoSetAsLiveWallpaperPlaysWhileVisible() throws Exception {
        String path = downloaded(41, "blue.mp4");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();

        // Request code 1 comes back on the chooser request; no callback is given.
        LiveWallpaperHelper.INSTANCE.setWallpaperFromActivity(path, detail, 1, null);

        ShadowActivity.IntentForResult chooser = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        assertEquals(new ComponentName(app, VideoWallpaperService.class),
                chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(1, chooser.requestCode);
        // The shadow has no live wallpaper yet, which is why the chooser opened.
        assertFalse(LiveWallpaperHelper.INSTANCE.isVideoWallpaperActive(app));

        // The user picks it: the system binds the service and asks for an engine with a surface.
        activate(VideoWallpaperService.class);
        assertTrue(LiveWallpaperHelper.INSTANCE.isVideoWallpaperActive(app));
        VideoWallpaperService.VideoEngine engine = engineWithSurface(Robolectric.setupService(VideoWallpaperService.class));
        // player is a private engine field, so reflection reads it.
        ExoPlayer player = ReflectionHelpers.getField(engine, "player");
        assertEquals(path, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        assertEquals(0f, player.getVolume(), 0f); // muted until the user turns the sound on

        engine.onVisibilityChanged(true);
        // Playback starts asynchronously, so the test polls until isPlaying or the limit.
        runUntil(player::isPlaying);
        assertTrue(player.isPlaying());
        engine.onVisibilityChanged(false);
        // Hiding only clears playWhenReady; showing sets it again on the same player.
        assertFalse(player.getPlayWhenReady());
        engine.onVisibilityChanged(true);
        assertTrue(player.getPlayWhenReady());

        // The surface goes and a new one comes (the launcher redrawn): the video plays on it again.
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        // Losing the surface sends the player to idle; the new surface prepares it again.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        runUntil(player::isPlaying);
        assertTrue(player.isPlaying());

        engine.onDestroy();
        // onDestroy releases the player and clears the field.
        assertNull(ReflectionHelpers.getField(engine, "player"));
    }

    @Test
    public void commandsChangeTheVideoAndTheSound() throws Exception {
        String blue = downloaded(42, "blue.mp4");
        String green = downloaded(43, "green.mp4");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        LiveWallpaperHelper.INSTANCE.setWallpaperFromActivity(blue, detail, 1, null);
        assertNotNull(shadowOf(detail).getNextStartedActivityForResult()); // the chooser
        activate(VideoWallpaperService.class);
        VideoWallpaperService service = Robolectric.setupService(VideoWallpaperService.class);
        // The engine comes from the same service instance that gets the commands below, so they
        // act on this player.
        ExoPlayer player = ReflectionHelpers.getField(engineWithSurface(service), "player");

        // Sound on (the voice switch): stored, and the running wallpaper is told to apply it.
        LiveWallpaperHelper.INSTANCE.setAutoChangeAllowed(false, app);
        // Starting the service is only recorded here; the test delivers the intent to
        // onStartCommand itself.
        Intent voice = shadowOf(app).getNextStartedService();
        assertEquals(VideoWallpaperService.CMD_CHANGE_VOICE, voice.getStringExtra(VideoWallpaperService.KEY_CMD));
        service.onStartCommand(voice, 0, 1);
        assertEquals(1f, player.getVolume(), 0f);

        service.onStartCommand(new Intent(app, VideoWallpaperService.class)
                .putExtra(VideoWallpaperService.KEY_CMD, VideoWallpaperService.CMD_CLOSE_VOICE), 0, 2);
        assertEquals(0f, player.getVolume(), 0f);

        // Another video while this wallpaper runs: no chooser, the service switches to it.
        boolean[] told = {false};
        // This service is already the live wallpaper, so the callback gets the detail activity and
        // no chooser opens.
        LiveWallpaperHelper.INSTANCE.setWallpaperFromActivity(green, detail, 1, activity -> told[0] = activity == detail);
        assertTrue(told[0]);
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
        Intent change = shadowOf(app).getNextStartedService();
        assertEquals(VideoWallpaperService.CMD_CHANGE_WALLPAPER, change.getStringExtra(VideoWallpaperService.KEY_CMD));
        service.onStartCommand(change, 0, 3);
        assertEquals(green, player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The new video plays at volume 1 although CMD_CLOSE_VOICE had muted the player, matching
        // the sound-on setting stored earlier.
        assertEquals(1f, player.getVolume(), 0f);
        // One event in all across both set calls, and it reports success.
        assertEquals(1, events.size());
        assertTrue(events.get(0).isSuccess());

        // The chooser shows a preview engine beside the running one and then closes it: commands reach the running wallpaper again.
        engineWithSurface(service).onDestroy();
        service.onStartCommand(new Intent(app, VideoWallpaperService.class)
                .putExtra(VideoWallpaperService.KEY_CMD, VideoWallpaperService.CMD_CLOSE_VOICE), 0, 4);
        // Muting reaches the first engine's player, so closing the preview engine did not cut it
        // off from commands.
        assertEquals(0f, player.getVolume(), 0f);
    }

    @Test
    public void previewShowsTheCurrentVideoAndApplyHandsItToTheService() throws Exception {
        String path = downloaded(44, "blue.mp4");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        LiveWallpaperHelper.INSTANCE.setWallpaperFromActivity(path, detail, 1, null);
        boolean[] applied = {false};
        // Opens the preview for request code 5; the callback only flags that apply was chosen.
        DynamicWallpaperPreviewActivity.Companion.startForActivity(detail, 5, activity -> applied[0] = true);
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;

        ActivityController<DynamicWallpaperPreviewActivity> controller =
                Robolectric.buildActivity(DynamicWallpaperPreviewActivity.class, open).setup();
        DynamicWallpaperPreviewActivity preview = controller.get();
        // The preview's player is a private field; it holds the video path set just before, muted.
        VideoPlayer player = ReflectionHelpers.getField(preview, "mVideoPlayer");
        assertEquals(path, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(0f, player.getVolume(), 0f);

        // Apply while the shadow still reports no live wallpaper.
        preview.findViewById(R.id.btn_apply).performClick();

        // Not the live wallpaper yet: the system chooser opens on the video service.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, VideoWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The callback runs, the page returns RESULT_OK and finishes, after starting the chooser.
        assertTrue(applied[0]);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
        controller.pause().stop().destroy();

        // Already the live wallpaper: applying tells the running service to reload the video.
        activate(VideoWallpaperService.class);
        // Once active, applyWallpaper starts the service with CMD_CHANGE_WALLPAPER instead of
        // opening the chooser.
        VideoWallpaperService.Companion.applyWallpaper(app);
        Intent change = shadowOf(app).getNextStartedService();
        assertNotNull(change);
        assertEquals(VideoWallpaperService.CMD_CHANGE_WALLPAPER, change.getStringExtra(VideoWallpaperService.KEY_CMD));
    }
}
