/*
 * An androidx Startup initializer that, in debug builds only, adds a DebugView to each activity as
 * it resumes and removes one when an activity pauses. Activities are skipped when their toString
 * text contains any name from InterceptConfig. The added views are kept in a FIFO deque that both
 * callbacks share: onActivityResumed offers to the tail and onActivityPaused polls from the head.
 */
package com.obraren.tool.tooldebug.initialize

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.startup.Initializer
import com.obraren.tool.tooldebug.debug.view.DebugView
import java.util.Deque
import java.util.LinkedList
import unnamed.AppVersion
import unnamed.InterceptConfig

class DebugInitializer : Initializer<Unit> {

    /**
     * Holds the DebugViews that are currently attached. Because an activity pauses before the next
     * one resumes, the head is normally the view that was added for the activity now pausing.
     */
    private val deque:Deque<DebugView> = LinkedList()

    /**
     * A single params instance is reused for every added view. It wraps content and sets a
     * 200-pixel top margin.
     */
    private val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
    ).apply {
        topMargin = 200
    }

    override fun create(context: Context) {
        // Release builds register no callbacks, so no badge is ever added.
        if (AppVersion.isDebug(context)) {
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityPaused(activity: Activity) {
                    // Intercepted activities never added a view, so they are skipped here, and so
                    // is an empty queue.
                    if (!isIntercept(activity.toString()) && deque.peek() != null) {
                        val debugView = deque.poll()
                        (debugView?.parent as ViewGroup).removeView(debugView)
                    }
                }

                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityDestroyed(activity: Activity) {

                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                }

                override fun onActivityResumed(activity: Activity) {
                    if (!isIntercept(activity.toString())) {
                        val decorView = activity.window.decorView
                        // android.R.id.content is the activity's content frame, so the badge sits
                        // above the activity's own layout.
                        val viewGroup = decorView.findViewById<ViewGroup>(android.R.id.content)

                        // A new view is created on every resume, so each return to an activity
                        // gets a new badge.
                        val debugView = DebugView(activity)
                        deque.offer(debugView)
                        viewGroup.addView(debugView, layoutParams)
                    }
                }
            })
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // The empty list means this initializer has no other initializers that must run first.
        return emptyList()
    }

    private fun isIntercept(
        activityName: String
        ): Boolean {
        // This is a substring match against the activity's toString text, which by default
        // includes its class name. For example, a configured name "Splash" would also match an
        // activity named SplashAdActivity.
        for (item in InterceptConfig.interceptNames()) {
            if (activityName.contains(item)) {
                return true
            }
        }
        return false
    }
}
