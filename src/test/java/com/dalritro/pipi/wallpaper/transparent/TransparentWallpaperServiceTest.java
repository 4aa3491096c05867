/*
 * Checks the transparent wallpaper service as the system meets it. It first checks the service's
 * manifest entry and its selection as the live wallpaper through the shadowed wallpaper manager.
 * It then runs one engine through its whole lifecycle with the camera permission granted. The
 * calls go in the order the system makes them: create the engine, start command, shown, hidden,
 * destroy. Afterwards the engine's private camera fields are read by reflection to see what that
 * lifecycle left behind.
 */
package com.dalritro.pipi.wallpaper.transparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;

import androidx.test.core.app.ApplicationProvider;

import com.dalritro.pipi.wallpaper.core.ShadowLiveWallpaperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The transparent (camera) wallpaper service as the system binds it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLiveWallpaperManager.class)
public class TransparentWallpaperServiceTest {

    @Test
    public void declaredAsLiveWallpaperAndRunsUpToTheCamera() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ComponentName component = new ComponentName(app, TransparentWallpaperService.class);
        // The system binds a wallpaper service only if the service demands BIND_WALLPAPER.
        // getServiceInfo throws NameNotFoundException if the service is missing from the merged
        // manifest, so this line also checks that it is declared.
        assertEquals(Manifest.permission.BIND_WALLPAPER, app.getPackageManager().getServiceInfo(component, 0).permission);
        // Once the shadow records this component as the live wallpaper, WallpaperManager reports
        // it in getWallpaperInfo, which the next assertion reads back.
        ShadowLiveWallpaperManager.setLiveWallpaper(app, component);
        assertEquals(TransparentWallpaperService.class.getName(),
                WallpaperManager.getInstance(app).getWallpaperInfo().getServiceName());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // setupService creates the service and runs its onCreate before any engine is requested.
        TransparentWallpaperService service = Robolectric.setupService(TransparentWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        service.onStartCommand(new Intent(app, TransparentWallpaperService.class), 0, 1);
        // Shown then hidden runs both visibility paths before onDestroy releases the engine.
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        engine.onDestroy();
        // The camera service's name and the permission the engine checks are blank in the code, so
        // it finds no CameraManager and opens no camera.
        assertNull(ReflectionHelpers.getField(engine, "cameraManager"));
        assertNull(ReflectionHelpers.getField(engine, "cameraDevice"));
    }
}
