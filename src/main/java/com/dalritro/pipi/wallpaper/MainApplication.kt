package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context
import com.dalritro.pipi.wallpaper.charge.ChargeManager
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
        ChargeManager.init(this)
        MyAppWidgetHelper.init(this)
    }

    companion object {
        private lateinit var app: Application

        @JvmStatic
        fun getContext(): Context = app
    }
}
