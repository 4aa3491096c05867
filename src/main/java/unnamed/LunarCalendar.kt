package unnamed

import com.nlf.calendar.I18n
import com.nlf.calendar.LunarMonth
import com.nlf.calendar.Solar
import com.nlf.calendar.util.LunarUtil

/**
 * The Chinese lunar calendar the widgets show, on the 6tail lunar library (cn.6tail:lunar).
 */
object LunarCalendar {

    /**
     * Lunar year, month and day of a solar date; a leap month comes under its month's number.
     */
    fun solarToLunar(year: Int, month: Int, day: Int): Triple<Int, Int, Int> {
        val lunar = Solar.fromYmd(year, month, day).lunar
        return Triple(lunar.year, Math.abs(lunar.month), lunar.day)
    }

    /**
     * Days (29 or 30) of a lunar month that is not a leap month.
     */
    fun daysInMonth(year: Int, month: Int): Int {
        return LunarMonth.fromYm(year, month).dayCount
    }

    fun monthToChinese(month: Int, isLeap: Boolean): String {
        return (if (isLeap) "闰" else "") + I18n.getMessage(LunarUtil.MONTH[month]) + "月"
    }

    fun dayToChinese(day: Int): String {
        return I18n.getMessage(LunarUtil.DAY[day])
    }
}
