package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context
import android.util.Log
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.telmeno.core.adcore.core.SceneAdParams
import com.telmeno.core.adcore.core.SceneAdSdk
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import unnamed.ModuleHub

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        registerActivityLifecycleCallbacks(MyActivityLifeCycleCallBack)
        val params = ModuleHub.getInstance().params
        params.host = getString(R.string.wallpaper_server_host)
        params.altHost = getString(R.string.wallpaper_server_host)
        // The SDK's start stops part-way here: its service class names and preference keys are hidden
        // (blank) strings, so ModuleService finds no service and its stored values share one key. The
        // application and params are set by then, and the app goes on without the SDK's services.
        try {
            SceneAdSdk.init(this, SceneAdParams.builder().isDebug(false).mainActivityClass(MainActivity::class.java).build())
        } catch (e: RuntimeException) {
            Log.w("MainApplication", "ad SDK start stopped", e)
        }
        ChargeManager.init(this)
        MyAppWidgetHelper.init(this)
    }

    companion object {
        private lateinit var app: Application

        @JvmStatic
        fun getContext(): Context = app
    }
}
