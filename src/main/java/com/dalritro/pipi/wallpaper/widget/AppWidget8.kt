/*
 * Enabling and disabling register widget 8 with MyAppWidgetHelper. Each update shows the date with
 * its weekday and puts the lunar date in its own view. It also shows the count from
 * getDaysLeftInYear. It then sets the tap intent and pushes the views to every instance of this
 * provider.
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
 * 日历：日期、星期、农历与农历年剩余天数
 */
class AppWidget8 : AppWidgetProvider() {

    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.addWidgetId(8)
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(8)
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
            // The tag calendar and request code 10008 mark this widget's tap intent, aimed at
            // rootView.
            MyAppWidgetHelper.setClickIntent(
                context,
                8,
                "calendar",
                10008,
                views,
                R.id.rootView
            )
        }

        fun updateWidget(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget8)
            val now = Date()
            val formattedDate = SimpleDateFormat("M月d日", Locale.CHINA).format(now)
            val chineseWeek = TimeUtils.getChineseWeek(now)

            // No time is shown here, so only the date is formatted, e.g. 3月7日 followed by the
            // weekday after one space.
            views.setTextViewText(R.id.tvDate, "$formattedDate $chineseWeek")
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvLunar, MyAppWidgetHelper.getLunarDate())
            // The count goes in as a bare number with no unit added.
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvDaysLeft, "${MyAppWidgetHelper.getDaysLeftInYear()}")

            setClickIntent(context, views)
            // 更新操作
            val componentName = ComponentName(context, AppWidget8::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Pushes the views to all placed instances at once.
            appWidgetManager.updateAppWidget(componentName, views)
        }
    }
}
