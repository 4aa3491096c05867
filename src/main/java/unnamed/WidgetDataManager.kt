package unnamed

import android.os.Handler
import android.os.Looper
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

/**
 * While WidgetDataService runs, refreshes the home-screen widgets (time, date, battery, storage,
 * switches) at once and then every minute.
 */
class WidgetDataManager {
    private val handler = Handler(Looper.getMainLooper())

    private val refreshTask = object : Runnable {
        override fun run() {
            MyAppWidgetHelper.updateAppWidgetByTimer()
            handler.postDelayed(this, REFRESH_INTERVAL_MILLIS)
        }
    }

    fun start() {
        handler.removeCallbacks(refreshTask)
        handler.post(refreshTask)
    }

    fun stop() {
        handler.removeCallbacks(refreshTask)
    }

    companion object {
        private const val REFRESH_INTERVAL_MILLIS = 60_000L
    }
}
