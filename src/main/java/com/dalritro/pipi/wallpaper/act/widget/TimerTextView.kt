/*
 * Displays a millisecond duration as hour, minute and second text inside one of two timer layouts
 * chosen by a style attribute. Inflation and every time update are both posted, so updates queue
 * behind the inflation. updateTime reaches the three TextViews through findCachedView, which keeps
 * each found view in viewCache.
 */
package com.dalritro.pipi.wallpaper.act.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

class TimerTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    init {
        context.obtainStyledAttributes(attrs, R.styleable.TimerText).let {
            // A missing style attribute falls back to a decoded default. A style matching neither
            // case in inflateLayout leaves the view without children.
            val style = it.getString(0) ?: StringDecoder.decode("")
            post { inflateLayout(style) }
        }
    }

    private fun inflateLayout(style: String) {
        when (style) {
            StringDecoder.decode("") -> {
                LayoutInflater.from(context).inflate(R.layout.layout_timer_count, this)
            }

            StringDecoder.decode("") -> {
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_timer_count_style_1, this)
            }

            else -> {}
        }
    }

    /**
     * Negative input is clamped to 0. For example, 3,725,000 ms gives hour 1, minute 125,000 /
     * 60,000 = 2 and second 5,000 / 1,000 = 5. Hours are not wrapped at 24, and values below 10
     * get a decoded prefix.
     */
    private fun updateTime(time: Long) {
        var turntime = time
        if (turntime < 0L) {
            turntime = 0L
        }
        //小时
        val hour = turntime / (60 * 60 * 1000L)
        (findCachedView(R.id.tvHour) as TextView).setText(if (hour >= 10) {
            hour.toString()
        } else {
            StringDecoder.decode("") + hour
        })


        //分钟
        val minute = turntime % (60 * 60 * 1000L) / (60 * 1000L)
        (findCachedView(R.id.tvMinute) as TextView).setText(if (minute >= 10) {
            minute.toString()
        } else {
            StringDecoder.decode("") + minute
        })
        //秒
        val second = turntime % (60 * 60 * 1000L) % (60 * 1000L) / 1000L
        (findCachedView(R.id.tvSecond) as TextView).setText(if (second >= 10) {
            second.toString()
        } else {
            StringDecoder.decode("") + second
        })

    }

    /**
     * 设置时间 单位是ms
     */
    fun setTime(time: Long) {
        //使用post保证view加载完成
        post { updateTime(time) }
    }

    @JvmField
    val viewCache = mutableMapOf<Int, View>()
    fun clearViews() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // A failed lookup is not stored, so it is retried on the next call. Cached views stay
        // until clearViews, even if the layout is inflated again.
        if (viewCache[id] == null) {
            val findViewById = findViewById<View?>(id) ?: return null
            viewCache[id] = findViewById
            return findViewById
        }
        return viewCache[id]
    }
}
