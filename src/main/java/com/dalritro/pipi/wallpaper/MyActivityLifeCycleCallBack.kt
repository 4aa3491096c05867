package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import org.greenrobot.eventbus.EventBus
import unnamed.HotStartEvent

/**
 * Tells a hot start (the app back in front after all its activities had stopped) from a cold one and
 * posts HotStartEvent, unless the app itself sent the user away (setSkipPop, e.g. to a permission page).
 * While the activity that came back is in front, isNeedPopAd says a pop-up ad is due.
 */
object MyActivityLifeCycleCallBack : Application.ActivityLifecycleCallbacks {
    private var application: Application? = null
    private var startedCount = 0
    private var wasInBackground = false
    private var skipPop = false
    private var needPopAd = false

    @JvmStatic
    fun setSkipPop(skip: Boolean) {
        skipPop = skip
    }

    @JvmStatic
    fun isNeedPopAd(): Boolean = needPopAd

    override fun onActivityStarted(activity: Activity) {
        if (activity.application !== application) {
            // the counts belong to one application (a new one starts from nothing)
            application = activity.application
            startedCount = 0
            wasInBackground = false
        }
        if (startedCount++ == 0 && wasInBackground) {
            if (skipPop) {
                skipPop = false
            } else {
                needPopAd = true
                EventBus.getDefault().post(HotStartEvent())
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        needPopAd = false
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity.application === application && --startedCount == 0) {
            wasInBackground = !activity.isChangingConfigurations
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
