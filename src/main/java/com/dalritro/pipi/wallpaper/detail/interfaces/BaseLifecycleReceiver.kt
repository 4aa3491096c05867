/*
 * Lets an implementer follow an Android LifecycleOwner by overriding only the hooks it needs.
 * bindLifecycle registers an anonymous observer whose annotated methods forward each of the six
 * lifecycle events to the matching hook on the implementer.
 */
package com.dalritro.pipi.wallpaper.detail.interfaces

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

interface BaseLifecycleReceiver {
    /**
     * Every call adds a new observer, so binding the same owner twice runs each hook twice per
     * event. An owner that is already past CREATED sends the missed events to the new observer in
     * order.
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onCreateEvent() {
                this@BaseLifecycleReceiver.onCreate()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroyEvent() {
                this@BaseLifecycleReceiver.onDestroy()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPauseEvent() {
                this@BaseLifecycleReceiver.onPause()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResumeEvent() {
                this@BaseLifecycleReceiver.onResume()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStartEvent() {
                this@BaseLifecycleReceiver.onStart()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStopEvent() {
                this@BaseLifecycleReceiver.onStop()
            }
        })
    }

    // Lifecycle hooks do nothing unless overridden
    fun onCreate() {
    }

    fun onDestroy() {
    }

    fun onPause() {
    }

    fun onResume() {
    }

    fun onStart() {
    }

    fun onStop() {
    }

}
