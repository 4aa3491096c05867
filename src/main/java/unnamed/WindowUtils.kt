package unnamed

import android.app.Activity
import android.view.WindowManager

/** Window settings of full-screen pages. */
object WindowUtils {

    /** Lays the page over the whole screen, status bar hidden, when [fullScreen] is true. */
    fun applyWindowStyle(activity: Activity, fullScreen: Boolean) {
        if (fullScreen) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
