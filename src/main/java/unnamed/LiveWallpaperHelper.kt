package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService

/**
 * The video live wallpaper's settings and how it is set: the path of the video the wallpaper plays
 * and whether it plays muted, kept in SharedPreferences for [VideoWallpaperService] to read.
 */
object LiveWallpaperHelper {

    private const val PREFS_NAME = "live_wallpaper"
    private const val KEY_WALLPAPER_PATH = "wallpaper_path"
    private const val KEY_MUTED = "muted"

    /** Called once the wallpaper has been handed over (the chooser is not needed). */
    interface ActivityResultCallback {
        fun onActivityResult(activity: Activity?)
    }

    /** Called when the preview page applies the wallpaper. */
    interface WallpaperActionListener {
        fun onActivityResult(activity: Activity?)
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The video the live wallpaper plays, or null when none has been set. */
    fun getCurrentWallpaperPath(context: Context): String? {
        return prefs(context).getString(KEY_WALLPAPER_PATH, null)
    }

    /** True when the live wallpaper plays muted (the default). */
    fun isPlaylistEnabled(context: Context): Boolean {
        return prefs(context).getBoolean(KEY_MUTED, true)
    }

    /** Stores whether the wallpaper plays muted and has the running wallpaper apply it. */
    fun setAutoChangeAllowed(muted: Boolean, context: Context) {
        prefs(context).edit().putBoolean(KEY_MUTED, muted).apply()
        if (isVideoWallpaperActive(context)) {
            VideoWallpaperService.sendChangeVoice(context)
        }
    }

    /** Whether the system's live wallpaper is this app's [VideoWallpaperService]. */
    fun isVideoWallpaperActive(context: Context): Boolean {
        val info = WallpaperManager.getInstance(context).wallpaperInfo ?: return false
        return info.packageName == context.packageName &&
                info.serviceName == VideoWallpaperService::class.java.name
    }

    /**
     * Makes the video at [path] the live wallpaper. When the app's wallpaper is already running it
     * switches to the new video and [callback] is told at once; otherwise the system's live
     * wallpaper chooser opens on [VideoWallpaperService], its result coming back to [activity]
     * with [requestCode].
     */
    fun setWallpaperFromActivity(
        path: String,
        activity: Activity,
        requestCode: Int,
        callback: ActivityResultCallback?
    ) {
        prefs(activity).edit().putString(KEY_WALLPAPER_PATH, path).apply()
        if (isVideoWallpaperActive(activity)) {
            VideoWallpaperService.sendChangeWallpaper(activity)
            callback?.onActivityResult(activity)
        } else {
            activity.startActivityForResult(chooserIntent(activity), requestCode)
        }
    }

    /** The system's live wallpaper chooser, opened on [VideoWallpaperService]. */
    fun chooserIntent(context: Context): Intent {
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(context, VideoWallpaperService::class.java)
        )
        return intent
    }
}
