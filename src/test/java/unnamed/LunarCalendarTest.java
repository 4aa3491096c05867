package unnamed;

import static org.junit.Assert.assertEquals;

import kotlin.Triple;

import org.junit.Test;

public class LunarCalendarTest {

    @Test
    public void lunarDatesOfKnownDaysIncludingAfterALeapMonth() {
        Triple<Integer, Integer, Integer> newYear = LunarCalendar.INSTANCE.solarToLunar(2024, 2, 10);
        assertEquals("正月初一", LunarCalendar.INSTANCE.monthToChinese(newYear.getSecond(), false)
                + LunarCalendar.INSTANCE.dayToChinese(newYear.getThird()));
        // 2023 had a leap second month; 20 April 2023 is the first day of the third month
        assertEquals(new Triple<>(2023, 3, 1), LunarCalendar.INSTANCE.solarToLunar(2023, 4, 20));
        assertEquals(30, LunarCalendar.INSTANCE.daysInMonth(2023, 2));
    }
}
