/*
 * Shows the charge animation as a full-screen system overlay window owned by a bound service.
 * Binding creates an OverlayBinder, whose init gets the WindowManager and builds the layout
 * parameters once. Callers then call showOverlay, which adds a view from ChargeManager and starts
 * its video, and removeOverlay, which takes the view down. The binder's state (0 idle, 1 showing)
 * stops showOverlay from adding a second view. onDestroy removes any view still attached, so the
 * window does not outlive the service.
 */
package com.dalritro.pipi.wallpaper.charge

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

class ChargeAnimServices : Service() {


    /**
     * Holds the binder most recently returned by onBind so that onDestroy can remove its overlay;
     * it is null until the first bind.
     */
    var binder:OverlayBinder ?= null

    override fun onBind(intent: Intent): IBinder ?{
        binder = OverlayBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.destroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Owns the overlay window: the window manager, the layout parameters and the current view.
     * state is 0 when nothing is attached and 1 after a view was added.
     */
    inner class OverlayBinder : Binder() {
        private var state = 0

        private var windowManager: WindowManager? = null
        private var layoutParams: WindowManager.LayoutParams? = null
        private var overlayView: ViewGroup? = null
        var wallPaper :WallPaperBean ?= null

        init {
            initWindow()
        }

        /**
         * 创建悬浮窗口的布局参数
         */
        @SuppressLint("RtlHardcoded")
        private fun createLayoutParams(): WindowManager.LayoutParams {
            val layoutParams = WindowManager.LayoutParams()
            // From Android O (API 26) overlay windows must use TYPE_APPLICATION_OVERLAY; older
            // versions use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
            }
            // The window never takes focus and lets touches outside it pass through. It keeps the
            // screen on, covers the whole screen including decor areas, and shows above the lock
            // screen while turning the screen on.
            layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            layoutParams.format = PixelFormat.RGBA_8888
            // Width and height are the full screen size in pixels as reported by ScreenUtils.
            layoutParams.width = ScreenUtils.getScreenWidth()
            layoutParams.height = ScreenUtils.getScreenHeight()
            return layoutParams
        }

        /**
         * 初始化窗口
         */
        private fun initWindow() {
            // The application context's window manager is used, so the overlay is not tied to any
            // activity.
            windowManager = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            layoutParams = createLayoutParams()
            // With top-left gravity, x and y of 0 place the window at the screen origin.
            layoutParams!!.gravity = Gravity.START or Gravity.TOP
            layoutParams!!.x = 0
            layoutParams!!.y = 0
        }

        /**
         * 是否空闲（悬浮窗未显示）
         *
         * @return true未显示，false正在显示
         */
        val isIdle: Boolean
            get() = state == 0

        /**
         * 销毁
         */
        fun destroy() {
            removeOverlay()
        }

        /**
         * 是否已经显示
         *
         * @return false没有显示 true已经显示
         */
        private val isShowing: Boolean
            get() = state == 1

        /**
         * 显示悬浮窗
         *
         */
        fun showOverlay() {
            // Guards against attaching a second view while one is showing; state becomes 1 before
            // the view is created.
            if (isShowing) {
                return
            }
            state = 1
            val view: ViewGroup
            view = ChargeManager.createFloatView(applicationContext)
            overlayView = view
            // The non-null assertion holds because initWindow runs in init, before any other
            // method can be called.
            windowManager!!.addView(overlayView, layoutParams)
            // Video playback starts only after the view is attached to the window.
            ChargeManager.playChargeVideo(application)
        }

        /**
         * 移除悬浮窗
         */
        fun removeOverlay() {
            // The view is hidden first, so it disappears even when the removal below is skipped
            // because a reference is null.
            overlayView?.visibility = View.GONE
            if (overlayView != null && windowManager != null) {
                windowManager?.removeView(overlayView)
            }
            // Clearing the reference and resetting state lets a later showOverlay build a fresh
            // view; calling this with nothing shown only resets state.
            overlayView = null
            state = 0
        }

        /**
         * 获取当前服务
         */
        val service: ChargeAnimServices
            get() = this@ChargeAnimServices
    }

}
