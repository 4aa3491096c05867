/*
 * Serves as the configuration step for placing a widget. It reports CANCELED as soon as it is
 * created, so leaving without confirming aborts placement. On confirm it returns OK with the
 * widget id in the result intent and closes. It also caches views by id to avoid repeated
 * findViewById lookups.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.dalritro.pipi.wallpaper.databinding.AppWidget1ConfigureBinding
import unnamed.StringDecoder

/**
 * The configuration screen for the [AppWidget1] AppWidget.
 */
class AppWidgetConfigureActivity : Activity() {
    /**
     * Holds views until clearViewCache runs; entries keep references to this activity's views.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    private lateinit var editText: EditText
    private var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID
    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        // 设置结果为 CANCELED。这将导致如果且仅当用户通过按 BACK 退出此操作时，小部件宿主无法添加小部件。
        setResult(RESULT_CANCELED)
    }

    private lateinit var binding: AppWidget1ConfigureBinding

    /**
     * The lambda passes this activity explicitly because confirmAndFinish lives in the companion
     * and has no instance of its own.
     */
    private val clickListener = View.OnClickListener { v ->
        confirmAndFinish(this, v)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The first call for an id misses the map, looks the view up and stores it; later calls return
     * the stored view. A missing view is not stored, so lookups of an absent id search the layout
     * each time.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // 只缓存找到的视图
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    companion object {
        /**
         * Takes the activity as a parameter because companion members cannot reach instance fields
         * otherwise.
         */
        private fun confirmAndFinish(context: AppWidgetConfigureActivity, view: View) {
            val widgetText =
                context.editText.text.toString()
            val appWidgetManager = AppWidgetManager.getInstance(context)

            // 创建一个包含您希望发送给小部件宿主的数据的 Intent
            val resultValue = Intent()

            // apply resolves appWidgetId, setResult and finish against the activity. The result is
            // set before finish so the host receives OK rather than the earlier CANCELED.
            context.apply {
                resultValue.putExtra(StringDecoder.decode(""), appWidgetId)
                setResult(RESULT_OK, resultValue)
                finish()
            }
        }
    }
}
