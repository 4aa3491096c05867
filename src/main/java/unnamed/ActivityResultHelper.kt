package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import org.json.JSONObject
import java.util.WeakHashMap

/**
 * Starts the system's live-wallpaper chooser for a gravity wallpaper and keeps what is to be set
 * (the session and render parameters and the theme) for the wallpaper side to read.
 */
object ActivityResultHelper {

    /** What a page asks to set: the session's and the renderer's parameters and the theme (its layers' folder). */
    class LaunchRequest(val sessionParams: JSONObject, val renderParams: JSONObject, val themeId: Int)

    /** The request sent last. */
    var lastRequest: LaunchRequest? = null
        private set

    /** Pages that have sent a request and wait for its result. */
    private val waiting = WeakHashMap<Activity, Int>()

    fun needsResult(activity: Activity): Boolean = waiting.containsKey(activity)

    fun requestForResult(activity: Activity, requestCode: Int, request: LaunchRequest) {
        lastRequest = request
        waiting[activity] = requestCode
        activity.startActivityForResult(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode)
    }
}
