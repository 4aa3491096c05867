/*
 * Serves as the shared singleton behind the widgets. It holds a weak application context set by
 * init and saves which widget numbers are placed as JSON in shared preferences. It dispatches
 * refreshes by number and supplies the device readings the widget classes render: battery,
 * storage, radios, lunar date and days left. init must run first. Until then, context-dependent
 * readers fall back to defaults, such as 0 percent battery or an empty storage string, and the
 * refresh and service calls do nothing.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.text.format.Formatter
import android.widget.RemoteViews
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runInBackground
import com.dalritro.pipi.wallpaper.launcher.LauncherActivity
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.TimeZone
import unnamed.LunarCalendar
import unnamed.StringDecoder
import unnamed.WidgetConfig

object MyAppWidgetHelper {
    /**
     * A weak reference keeps the singleton from holding the context alive. It is null before init,
     * and every reader goes through ?.get().
     */
    var context: WeakReference<Context>? = null

    private val prefKey = StringDecoder.decode("")

    /**
     * Stores the context before starting WidgetDataService, because startWidgetService reads it.
     */
    fun init(application: Application) {
        context = application?.let {
            WeakReference<Context>(it)
        }
        startWidgetService()
    }

    /**
     * Missing or empty saved text yields a default WidgetConfig. Every add or remove reads the
     * preferences again, so no copy is kept in memory between calls.
     */
    private fun loadConfig(): WidgetConfig {
        val json = SPUtils.getInstance().getString(prefKey)
        return if (TextUtils.isEmpty(json)) {
            WidgetConfig()
        } else {
            GsonUtils.fromJson(json, WidgetConfig::class.java)
        }
    }

    /**
     * Runs off the main thread and refreshes every number from 1 to 8 whether or not that widget
     * is placed. It does nothing once the context has been cleared.
     */
    fun updateAppWidgetByTimer() {
        runInBackground {
            context?.get()?.let {
                Tag.logD(StringDecoder.decode(""))
                for (i in 1..8) {
                    updateWidget(it, i)
                }
            }
        }
    }

    /**
     * Numbers outside 1 to 8 match no branch and are ignored. Widgets 1–4 use refreshWidget and
     * 5–8 use updateWidget.
     */
    fun updateWidget(context: Context, widgetId: Int) {
        when (widgetId) {
            1 -> AppWidget1.refreshWidget(context)
            2 -> AppWidget2.refreshWidget(context)
            3 -> AppWidget3.refreshWidget(context)
            4 -> AppWidget4.refreshWidget(context)
            5 -> AppWidget5.updateWidget(context)
            6 -> AppWidget6.updateWidget(context)
            7 -> AppWidget7.updateWidget(context)
            8 -> AppWidget8.updateWidget(context)
        }
    }

    fun addWidgetId(id: Int) {
        val config = loadConfig()
        config.getWidgetIds().add(id)
        // Writes the whole config back as JSON, replacing the previous saved value.
        SPUtils.getInstance().put(prefKey, GsonUtils.toJson(config))
    }

    fun removeWidgetId(id: Int) {
        val config = loadConfig()
        config.getWidgetIds().remove(id)
        SPUtils.getInstance().put(prefKey, GsonUtils.toJson(config))
    }

    /**
     * Does nothing when the context is absent, which includes before init.
     */
    fun startWidgetService() {
        context?.get()?.apply {
            startService(Intent(context?.get(), WidgetDataService::class.java))
        }
    }

    // 电量
    fun getBatteryPercent(): Int {
        // Passing a null receiver returns the last sticky broadcast without registering anything.
        // For example, level 45 with scale 50 gives 90, and integer division truncates, so level 1
        // with scale 3 gives 33.
        val batteryStatus: Intent? = context?.get()?.registerReceiver(null, IntentFilter(StringDecoder.decode("")))
        val level: Int = batteryStatus?.getIntExtra(StringDecoder.decode(""), 0) ?: 0
        val scale: Int = batteryStatus?.getIntExtra(StringDecoder.decode(""), 100) ?: 100
        return (level * 100 / scale)
    }

    fun isBluetoothEnabled(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        return bluetoothAdapter.isEnabled
    }

    // 设备型号
    fun getDeviceModel(): String {
        return DeviceUtils.getModel()
    }

    fun isWifiEnabled(): Boolean {
        return NetworkUtils.getWifiEnabled()
    }

    // 移动数据
    fun isMobileDataReady(): Boolean {
        // Requires both a ready SIM card and the mobile data switch on.
        val isHasSim = PhoneUtils.isSimCardReady()
        return isHasSim && NetworkUtils.getMobileDataEnabled()
    }

    // 今年剩几天
    fun getDaysLeftInYear(): Int {
        // 获取当前年份
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone(StringDecoder.decode(""))
        // Converts today's solar date to a lunar year, month and day. The days left are the rest
        // of the current lunar month plus every later month through 12. For example, day 10 of
        // month 11 with 30-day months 11 and 12 gives 20 + 30 = 50.
        val (year, month, day) = LunarCalendar.solarToLunar(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1, // Calendar.MONTH 是 0-11，所以需要加 1
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // 计算当前月份剩余天数
        val daysLeftInCurrentMonth = LunarCalendar.daysInMonth(year, month) - day
        // 计算剩余月份的总天数
        var daysLeftInMonths = 0
        // The range is empty when month is 12, so only the current month's remainder counts.
        for (nextMonth in (month + 1)..12) {
            daysLeftInMonths += LunarCalendar.daysInMonth(
                year,
                nextMonth
            )
        }
        // 总天数
        val totalDaysLeft = daysLeftInCurrentMonth + daysLeftInMonths
        return totalDaysLeft
    }

    // 农历的年月日
    fun getLunarDate(): String {
        // 获取当前年份
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone(StringDecoder.decode(""))
        val (year, month, day) = LunarCalendar.solarToLunar(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1, // Calendar.MONTH 是 0-11，所以需要加 1
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        val ngmChinese = LunarCalendar.monthToChinese(month, false)
        val rChinese = LunarCalendar.dayToChinese(day)
        // Returns a decoded prefix followed by the Chinese month and day text.
        return StringDecoder.decode("") + ngmChinese + rChinese
    }

    // 存储空间
    fun getAvailableStorage(): String? {
        return try {
            // Free bytes are the block size times the available blocks, formatted into a size
            // string. Any exception, including a missing context at the !! below, returns an empty
            // string.
            val stat = StatFs(Environment.getExternalStorageDirectory().path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            Formatter.formatFileSize(context?.get()!!, blockSize * availableBlocks)
        } catch (e: Exception) {
            ""
        }
    }

    // 存储空间 已使用
    fun getStorageUsedPercent(): Int {
        return try {
            val stat = StatFs(Environment.getExternalStorageDirectory().path)
            val blockSize = stat.blockSizeLong
            val blockCount = stat.blockCountLong
            val availableBlocks = stat.availableBlocksLong
            (((blockCount - availableBlocks).toDouble() / blockCount.toDouble()) * 100).toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Callers pass a distinct requestCode for each widget because extras do not distinguish
     * PendingIntents. Sharing a code under FLAG_UPDATE_CURRENT would overwrite another widget's
     * extras.
     */
    fun setClickIntent(
        context: Context,
        widgetId: Int,
        extra: String,
        requestCode: Int,
        views: RemoteViews,
        rootId: Int
    ) {
        // An explicit intent to LauncherActivity carries three extras: a fixed 1, the widget
        // number and the caller's string.
        val intent = Intent(
            context,
            LauncherActivity::class.java
        ).apply {
            putExtra(StringDecoder.decode(""), 1)
            this.putExtra(StringDecoder.decode(""), widgetId)
            this.putExtra(StringDecoder.decode(""), extra)
        }
        // 创建一个PendingIntent，这个对象包含了你打算在未来的某个时间点执行的操作的信息
        val pendingIntent = PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // Binds the tap to rootId only, so other views in the layout receive it only if they sit
        // inside that view.
        views.apply {
            // 设置RemoteViews中某个视图的点击监听器，当这个视图被点击时，会执行前面创建的PendingIntent中的操作。
            setOnClickPendingIntent(
                rootId,
                pendingIntent
            )
        }
    }
}
