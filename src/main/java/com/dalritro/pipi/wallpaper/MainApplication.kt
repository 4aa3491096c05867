package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: Application

        @JvmStatic
        fun getContext(): Context = app
    }
}
