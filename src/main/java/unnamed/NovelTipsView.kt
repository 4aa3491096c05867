/*
 * Shows short reader tips over a tinted background panel and hides them again after a delay.
 * Construction attaches a TipsPresenter and registers this view with the pager through
 * setFirstFinalListener. c() and d() call showTip with the first tip view and a chapter message.
 * showTip makes one tip view visible, hides the other, and schedules hideTipsDelayed on a
 * main-looper handler. applyTheme also posts to that handler, and release clears it.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.proguard.qz
import com.bytedance.novel.reader.view.NovelReaderView
import com.bytedance.novel.reader.view.tips.TipsPresenter

class NovelTipsView(
    activity: Activity, client: ClientWrapper, private val view: ViewGroup, readerView: NovelReaderView
) : BaseTipsView(activity, client), qz {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * This is the delay before tips hide after each showTip; the countdown restarts with every new
     * tip because showTip first clears pending callbacks.
     */
    private val hideDelayMillis = 1500

    init {
        attachPresenter(TipsPresenter(this))
    }

    private val tipsBackground: ViewGroup = view.findViewById<View>(R.id.novel_tips_bg) as ViewGroup
    private val tipViews: Array<View> = arrayOf<View>(
        view.findViewById(R.id.novel_tips_first_chapter),
        view.findViewById(R.id.novel_tip_shelf_container)
    )

    /**
     * Kotlin runs initializers in textual order, so the listener is registered only after
     * tipsBackground and tipViews are assigned.
     */
    init {
        readerView.pager.setFirstFinalListener(this)
    }

    override fun applyTheme(type: Int) {
        super.applyTheme(type)
        // Type 5 gives a fixed color with alpha (0.9f * 255).toInt() = 229; any other type takes
        // getThemeColor(1, 0.8f).
        val color = when(type){
            5 -> ColorUtils.setAlphaComponent(Color.parseColor("#434447"),(0.9f * 255).toInt())
            else -> getThemeColor(1, 0.8f)
        }
        // The recolor runs later on the main looper, so a showTip or release before it runs
        // cancels it together with any pending hide.
        handler.post {
            tipsBackground?.let {
                val backgroundDrawable = tipsBackground!!.background
                // Only a GradientDrawable background is recolored; any other background is left as
                // it is.
                if (backgroundDrawable is GradientDrawable) {
                    backgroundDrawable.setColor(color)
                    tipsBackground!!.setBackgroundDrawable(backgroundDrawable)
                }
            }
        }
    }

    /**
     * Both callbacks use position 0, the first-chapter view, and differ only in the string they
     * show.
     */
    override fun c() {
        showTip(0, view.context.getString(R.string.tips_first_chapter))
    }

    override fun d() {
        showTip(0, view.context.getString(R.string.tips_last_chapter))
    }

    override fun release() {
        super.release()
        // This drops pending hide and theme posts so nothing touches the views after release.
        handler.removeCallbacksAndMessages(null)
    }

    fun showBackground() {
        if (tipsBackground.visibility != View.VISIBLE) {
            tipsBackground.visibility = View.VISIBLE
        }
    }

    fun showTip(position: Int, text: String?) {
        val tipsLength = tipViews.size
        // An out-of-range position returns before any view changes; with the two tip views,
        // position 2 does nothing.
        if (position < 0 || tipsLength <= position) {
            return
        }
        showBackground()
        // Cancelling here gives the new tip the full delay instead of letting an earlier hide cut
        // it short.
        handler.removeCallbacksAndMessages(null)
        tipViews.forEachIndexed { index, view ->
            if (index == position) {
                if (view.visibility != View.VISIBLE) {
                    view.visibility = View.VISIBLE
                    if (view is TextView) {
                        view.text = text
                    }
                    view.invalidate()
                    view.requestLayout()
                }
            } else {
                if (view.visibility != View.GONE) {
                    view.visibility = View.GONE
                }
            }
        }
        // showBackground has just made the panel visible, so hideTipsDelayed always schedules a
        // hide from here.
        hideTipsDelayed(hideDelayMillis)
    }

    fun hideTipsDelayed(delayMs: Int) {
        // Nothing is scheduled if the panel is already gone; the posted action hides the panel and
        // every tip view.
        if (tipsBackground.visibility != View.GONE) {
            handler.postDelayed({
                tipsBackground.visibility = View.GONE
                tipViews.forEach { it.visibility = View.GONE }
            }, delayMs.toLong())
        }
    }
}
