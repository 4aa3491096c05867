package com.dalritro.pipi.wallpaper.core;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.List;

/**
 * The system's live wallpaper for the tests: Robolectric 4.18.1's own WallpaperManager shadow needs
 * android.app.wallpaper.WallpaperDescription, which the SDK 35 jar the tests run on does not have.
 * The info is read from the app's manifest entry and its wallpaper meta-data, as the system does.
 */
@Implements(WallpaperManager.class)
public class ShadowLiveWallpaperManager {
    private static WallpaperInfo wallpaperInfo;

    /** The system's chooser sets this service as the live wallpaper. */
    public static void setLiveWallpaper(Context context, ComponentName service) throws Exception {
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(service);
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        wallpaperInfo = new WallpaperInfo(context, found.get(0));
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return wallpaperInfo;
    }

    @Resetter
    public static void reset() {
        wallpaperInfo = null;
    }
}
