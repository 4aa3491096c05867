/*
 * Bound service whose onCreate starts a WidgetDataManager and whose onDestroy stops it. The
 * manager therefore runs for the service's whole lifetime, not per bind. onBind hands out a
 * WidgetDataBinder with no members, so a client gets only the connection itself.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringDecoder
import unnamed.WidgetDataManager

class WidgetDataService : Service() {
    /**
     * Replaced with a fresh instance on every onBind call; null until the first bind.
     */
    var binder: WidgetDataBinder? = null
    private val dataManager = WidgetDataManager()

    override fun onBind(intent: Intent?): IBinder? {
        binder = WidgetDataBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Tag.log(StringDecoder.decode(""))
        dataManager.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        dataManager.stop()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    inner class WidgetDataBinder: Binder(){

    }
}
