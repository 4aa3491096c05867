package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.SPUtils

/**
 * The app's video live wallpaper: which video it plays, whether it plays muted, and how a detail page
 * makes it the system's wallpaper.
 */
object LiveWallpaperHelper {
    private const val PREFS = "live_wallpaper"
    private const val KEY_PATH = "wallpaper_path"
    private const val KEY_MUTED = "muted"
    private const val SERVICE = "com.dalritro.pipi.wallpaper.core.VideoWallpaperService"
    private const val KEY_CMD = "cmd"
    private const val CMD_CHANGE_WALLPAPER = "change_wallpaper"
    private const val CMD_CHANGE_VOICE = "change_voice"

    /** Told when the wallpaper was taken over without the system's chooser. */
    interface ActivityResultCallback {
        fun onActivityResult(activity: Activity?)
    }

    /** Whether the system's wallpaper now is this app's video wallpaper. */
    fun isVideoWallpaperActive(context: Context): Boolean {
        val info = WallpaperManager.getInstance(context).wallpaperInfo ?: return false
        return info.packageName == context.packageName && info.serviceName == SERVICE
    }

    /**
     * Makes the video at path the live wallpaper. When the app's wallpaper already runs, it switches
     * to the video at once and the callback hears of it; otherwise the system's chooser opens for the
     * app's wallpaper, and its result comes back to the activity under requestCode.
     */
    fun setWallpaperFromActivity(path: String, activity: Activity, requestCode: Int, callback: ActivityResultCallback) {
        SPUtils.getInstance(PREFS).put(KEY_PATH, path)
        if (isVideoWallpaperActive(activity)) {
            sendCommand(activity, CMD_CHANGE_WALLPAPER)
            callback.onActivityResult(activity)
            return
        }
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(activity, SERVICE))
        activity.startActivityForResult(intent, requestCode)
    }

    /** true: the video wallpaper plays without sound. */
    fun isPlaylistEnabled(context: Context): Boolean {
        return SPUtils.getInstance(PREFS).getBoolean(KEY_MUTED, false)
    }

    /** Sets whether the video wallpaper plays muted; a running one follows at once. */
    fun setAutoChangeAllowed(muted: Boolean, context: Context) {
        SPUtils.getInstance(PREFS).put(KEY_MUTED, muted)
        if (isVideoWallpaperActive(context)) {
            sendCommand(context, CMD_CHANGE_VOICE)
        }
    }

    private fun sendCommand(context: Context, cmd: String) {
        context.startService(Intent().setClassName(context, SERVICE).putExtra(KEY_CMD, cmd))
    }
}
