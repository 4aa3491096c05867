/*
 * Enabling and disabling register widget 6 with MyAppWidgetHelper. Each update builds new
 * RemoteViews from the current time and from the helper's lunar, battery and storage values. It
 * then sets the tap intent and pushes the views to every instance of this provider at once.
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

/**
 * 充电进度与存储进度，时间、日期与农历（4x2）
 */
class AppWidget6 : AppWidgetProvider() {

    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.addWidgetId(6)
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(6)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            updateWidget(context)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    companion object {
        private fun setClickIntent(context: Context, views: RemoteViews) {
            // Each widget passes its own number, tag and request code (here 6, two_progress,
            // 10006), with rootView as the tap target.
            MyAppWidgetHelper.setClickIntent(
                context,
                6,
                "two_progress",
                10006,
                views,
                R.id.rootView
            )
        }

        fun updateWidget(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget6)
            val now = Date()
            // HH is 24-hour time, e.g. 9:05 pm shows as 21:05; M月d日 drops leading zeros, e.g.
            // 3月7日.
            val formattedTime = SimpleDateFormat("HH:mm", Locale.CHINA).format(now)
            val formattedDate = SimpleDateFormat("M月d日", Locale.CHINA).format(now)
            val chineseWeek = TimeUtils.getChineseWeek(now)

            views.setTextViewText(R.id.tvTime, formattedTime)
            // The date line joins the date, weekday and lunar date with single spaces.
            views.setTextViewText(R.id.tvDate, "$formattedDate $chineseWeek ${MyAppWidgetHelper.getLunarDate()}")

            val chargeNum = MyAppWidgetHelper.getBatteryPercent()
            views.setTextViewText(R.id.tvChargeNum, "${chargeNum}%")
            // A max of 100 makes the percent the bar's progress directly, e.g. 64 fills 64%; false
            // keeps the bar determinate.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge, 100, chargeNum, false)

            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvStorageNum, "${MyAppWidgetHelper.getAvailableStorage()}")
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage, 100, MyAppWidgetHelper.getStorageUsedPercent(), false)

            setClickIntent(context, views)
            // 更新操作
            val componentName = ComponentName(context, AppWidget6::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Updating by ComponentName replaces the views of every placed instance of this
            // provider, not only the ids given to onUpdate.
            appWidgetManager.updateAppWidget(componentName, views)
        }
    }
}
