/*
 * Fills a larger widget layout for AppWidget2 with the time, date and weekday, plus battery and
 * storage readings with a label in front. It also shows text for the wifi, mobile data and
 * bluetooth states, and the device manufacturer and model. onUpdate calls refreshWidget.
 * refreshWidget builds a RemoteViews, binds the click through pushViews and pushes the result to
 * every instance of this provider through AppWidgetManager. onEnabled and onDisabled add and
 * remove the number 2 in MyAppWidgetHelper.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.TimeUtils
import com.privobex.duoduo.wallpaper.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.StringDecoder

class AppWidget2 : AppWidgetProvider() {

    companion object {
        @JvmField
        val tag = StringDecoder.decode("")

        /**
         * Binds rootView to the click intent that MyAppWidgetHelper builds from widget number 2
         * and the constant 10002. It must run before updateAppWidget, or the pushed views would
         * have no click handler.
         */
        private fun pushViews(context: Context, views: RemoteViews) {
            MyAppWidgetHelper.setClickIntent(
                context,
                2,
                StringDecoder.decode(""),
                10002,
                views,
                R.id.rootView
            )

        }

        fun refreshWidget(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget2)
            // A single Date is shared by the time, day and weekday, so the three texts cannot
            // disagree near midnight.
            val nowDate = Date()

            val time = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(nowDate)
            val day = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(nowDate)
            val week = TimeUtils.getChineseWeek(nowDate)

            views.setTextViewText(R.id.tvTime, time)
            // Unlike AppWidget1, the date line here has only the day and weekday, joined by a
            // space, with no lunar date.
            views.setTextViewText(R.id.tvDate, "$day $week")

            val batteryPercent = MyAppWidgetHelper.getBatteryPercent()
            // A decoded prefix goes before the number, so a value of 80 shows as that prefix
            // followed by "80%". The bar below uses a maximum of 100.
            views.setTextViewText(R.id.tvChargeNum, "${StringDecoder.decode("")}$batteryPercent%")
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge, 100, batteryPercent, false)

            val availableStorage = MyAppWidgetHelper.getAvailableStorage()
            // The decoded prefix is joined with the helper's storage value by string
            // concatenation, whatever type that value has.
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvStorageNum, StringDecoder.decode("") + availableStorage)
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage, 100, MyAppWidgetHelper.getStorageUsedPercent(), false)

            // wifi
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvWifiSwitch, if (MyAppWidgetHelper.isWifiEnabled()) StringDecoder.decode("") else StringDecoder.decode(""))
            // 数据流量
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvDataSwitch, if (MyAppWidgetHelper.isMobileDataReady()) StringDecoder.decode("") else StringDecoder.decode(""))
            // Each toggle row picks one of two decoded strings from the helper's boolean. tv41
            // carries the bluetooth state.
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tv41, if (MyAppWidgetHelper.isBluetoothEnabled()) StringDecoder.decode("") else StringDecoder.decode(""))

            // model
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvModel, "${DeviceUtils.getManufacturer()} ${MyAppWidgetHelper.getDeviceModel()}")

            pushViews(context, views)
            val component = ComponentName(context, AppWidget2::class.java)
            // The ComponentName targets every instance of AppWidget2, so each refresh redraws all
            // of them.
            AppWidgetManager.getInstance(context).updateAppWidget(component, views)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds:  IntArray
    ) {
        appWidgetIds.forEach {
            // Each refresh ignores the id, because refreshWidget always updates the whole
            // provider.
            refreshWidget(context)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super dispatches the standard widget broadcasts to onUpdate, onEnabled, onDisabled and
        // onDeleted.
        super.onReceive(context, intent)
    }

    override fun onEnabled(context: Context) {
        // Runs when the first AppWidget2 is placed, and registers number 2.
        MyAppWidgetHelper.addWidgetId(2)
    }

    override fun onDisabled(context: Context) {
        // Runs when the last AppWidget2 is removed, and unregisters number 2.
        MyAppWidgetHelper.removeWidgetId(2)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
        }
    }
}
