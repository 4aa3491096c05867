/*
 * A floating debug badge that shows a label for the host currently in use and opens DebugPanel
 * when tapped. Dragging and clicking go through FloatHelper, which wraps this view and is released
 * when the view leaves the window. The view takes every touch for itself, so its inflated children
 * never handle touches directly.
 */
package com.obraren.tool.tooldebug.debug.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.obraren.tool.tooldebug.R
import unnamed.AppConfigProvider
import unnamed.Debug2
import unnamed.DebugPanel
import unnamed.FloatHelper
import unnamed.ReportParams
import unnamed.StringDecoder

class DebugView : FrameLayout {
    private var floatHelper: FloatHelper? = null


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) :
            this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attributeSet,
            defStyleAttr
    ) {

        // The layout is inflated directly into this FrameLayout.
        inflate(context, R.layout.huyi_debug_item, this)
        val mTvSwitch = findViewById<TextView>(R.id.test_mode_switch)
        mTvSwitch.animate().alpha(0.5f)
        mTvSwitch.visibility = View.VISIBLE
        mTvSwitch.text = getCurrentHost()
        // Debug2.isEnabled is checked only once, at construction, and later changes do not update
        // visibility.
        visibility = if (Debug2.isEnabled()) View.VISIBLE else View.GONE

        floatHelper = FloatHelper(this)

        // tapping the floating view opens the debug panel
        floatHelper?.setOnClickListener {
            val ac = ActivityUtils.getActivityByContext(this.context)
            DebugPanel.show(ac)
        }
    }

    /**
     * Compares the alternate host from ReportParams with the first and then the second configured
     * server host and returns the label for the first match. If neither matches, the result is an
     * empty string and the badge shows no text.
     */
    private fun getCurrentHost(): String {
        val host = ReportParams.getAltHost(Debug2.isEnabled())
        return if (AppConfigProvider.getInstance().getFirstServerHost() == host) {
            StringDecoder.decode("")
        } else if (AppConfigProvider.getInstance().getSecondServerHost() == host) {
            StringDecoder.decode("")
        } else {
            ""
        }
    }

    fun reset() {

    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true for every event sends every touch, starting from ACTION_DOWN, to this
        // view's own onTouchEvent rather than to its children.
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // FloatHelper holds this view, so it is released here when the view is detached.
        floatHelper?.release()
    }

}
