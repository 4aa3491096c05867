/*
 * Supplies a LiveWallpaperHelper result callback that ignores the result, for callers that have
 * nothing to do afterwards.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.app.Activity
import unnamed.LiveWallpaperHelper

/**
 * [LiveWallpaperHelper.ActivityResultCallback] 的空实现
 */
class NoOpActivityCallback : LiveWallpaperHelper.ActivityResultCallback {
    override fun onActivityResult(activity: Activity?) {
    }
}
