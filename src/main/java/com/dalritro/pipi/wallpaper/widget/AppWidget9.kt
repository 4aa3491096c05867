/*
 * Provides a widget with a fixed layout whose whole surface launches an activity when tapped. Its
 * tap intent names the target component by package and class strings directly instead of going
 * through the helper. Enabling and disabling still record 9 in the helper's saved list. The
 * helper's timer loop covers only 1 to 8 and its dispatch has no case for 9, so this widget is
 * rebuilt only when the system calls onUpdate.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.privobex.duoduo.wallpaper.R
import unnamed.StringDecoder

class AppWidget9 : AppWidgetProvider() {

    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.addWidgetId(9)
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(9)
    }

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

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("")
        /**
         * Builds an explicit intent from decoded package and class names and adds a boolean extra
         * set to true.
         */
        private fun setClickIntent(context: Context, views: RemoteViews) {
            val packageName = StringDecoder.decode("")
            val className = StringDecoder.decode("")
            val keyFromWidget = StringDecoder.decode("")
            val intent = Intent(StringDecoder.decode(""))
            intent.setAction(StringDecoder.decode(""))
            intent.setComponent(ComponentName(packageName, className))
            // 传参的处理方式
            intent.putExtra(keyFromWidget, true)
            // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP
            // removes activities above an existing instance of the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 10009 keeps this PendingIntent apart from the other widgets'.
            // FLAG_UPDATE_CURRENT refreshes the extras of a matching one that already exists.
            val intentRect = PendingIntent.getActivity(context, 10009, intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
            views.setOnClickPendingIntent(R.id.rootView, intentRect)
        }

        /**
         * No data changes between updates, so each rebuild only inflates the layout and reattaches
         * the tap action.
         */
        fun updateWidget(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget9)
            setClickIntent(context, views)
            // 更新操作
            val componentName = ComponentName(context, AppWidget9::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(componentName, views)
        }
    }
}
