/*
 * Builds a home-screen widget showing the current time, a date line with weekday and lunar date,
 * the battery level and storage use, each number paired with a 0–100 progress bar. The lifecycle
 * callbacks record or clear the number 5 in the helper's saved widget list. onUpdate rebuilds the
 * whole view through the companion's updateWidget, which the helper's timer also calls by number.
 * Each rebuild creates a fresh RemoteViews, fills every field, attaches the tap action and pushes
 * the result to all instances of this provider at once.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.blankj.utilcode.util.TimeUtils
import com.privobex.duoduo.wallpaper.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.StringDecoder

/**
 * 充电进度与STORAGE 进度
 */
class AppWidget5 : AppWidgetProvider() {

    /**
     * Runs when the first instance is placed; saving 5 lets the helper know this widget type is on
     * screen.
     */
    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.addWidgetId(5)
    }

    /**
     * Runs when the last instance is removed, so 5 leaves the saved list only after no instance
     * remains.
     */
    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(5)
    }

    /**
     * updateWidget targets the provider's ComponentName, so each pass refreshes every instance,
     * not only appWidgetId.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            updateWidget(context)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // 小部件被删除时调用
        for (appWidgetId in appWidgetIds) {
        }
    }

    /**
     * Only delegates to the base class, which routes system broadcasts to the callbacks above.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("")
        /**
         * The helper wires a tap on the root view to the launcher activity, tagged with widget
         * number 5 under request code 10005.
         */
        private fun setClickIntent(context: Context, views: RemoteViews) {
            MyAppWidgetHelper.setClickIntent(
                context,
                5,
                StringDecoder.decode(""),
                10005,
                views,
                R.id.rootView
            )
        }

        /**
         * Public so the helper can refresh this widget by number without a system broadcast.
         */
        fun updateWidget(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget5)
            // 获取当前时间和日期
            val now = Date()
            // Locale.CHINA fixes how the time and date text is formatted regardless of the device
            // language.
            val timeFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
            val formattedTime = timeFormat.format(now)

            val dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
            val formattedDate = dateFormat.format(now)
            val isChineseWeek = TimeUtils.getChineseWeek(now)

            views.setTextViewText(R.id.tvTime, formattedTime)
            // Three parts joined by single spaces: formatted date, Chinese weekday, then the lunar
            // month and day text.
            views.setTextViewText(R.id.tvDate, "$formattedDate $isChineseWeek ${MyAppWidgetHelper.getLunarDate()}")

            val chargeNum = MyAppWidgetHelper.getBatteryPercent()
            views.setTextViewText(R.id.tvChargeNum, "${chargeNum}%")
            // Maximum 100 matches the percent scale, and false keeps the bar determinate so the
            // fill shows chargeNum.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge, 100, chargeNum, false)

            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvStorageNum, "${MyAppWidgetHelper.getAvailableStorage()}")
            // The text shows formatted free space while the bar shows the used percent, so the two
            // report opposite quantities.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage, 100, MyAppWidgetHelper.getStorageUsedPercent(), false)

            setClickIntent(context, views)
            // 更新操作
            val componentName = ComponentName(context, AppWidget5::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Replaces the views of every instance of this provider in one call.
            appWidgetManager.updateAppWidget(componentName, views)
        }
    }
}
