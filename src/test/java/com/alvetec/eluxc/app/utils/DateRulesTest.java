/*
 * Two tests cover the StringUtils date helpers. The first uses fixed keys, so its expectations
 * never change. The second builds its keys from the current day, so it checks whichever dates the
 * run falls on.
 */
package com.alvetec.eluxc.app.utils;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The day keys of the schedule (yyyy-MM-dd): parsed, ordered, named by weekday and shown friendly. */
public class DateRulesTest {

    @Test
    public void dayKeysParseStrictlyOrderAcrossYearsAndNameTheirWeekday() {
        Calendar day = Calendar.getInstance();
        day.setTime(StringUtils.stringToDate("2024-03-18"));
        assertEquals(2024, day.get(Calendar.YEAR));
        // Calendar months count from zero, so MARCH is 2.
        assertEquals(Calendar.MARCH, day.get(Calendar.MONTH));
        assertEquals(18, day.get(Calendar.DAY_OF_MONTH));
        assertTrue(StringUtils.stringToDate("2024-12-31").before(StringUtils.stringToDate("2025-01-01")));
        assertTrue(StringUtils.stringToDate("2024-03-09").before(StringUtils.stringToDate("2024-03-10")));
        // 2023 is not a leap year, and a lenient parse would roll 29 February over to 1 March, so
        // null here shows the parse is strict.
        assertNull(StringUtils.stringToDate("2023-02-29"));
        assertNull(StringUtils.stringToDate("18/03/2024"));
        assertNull(StringUtils.stringToDate(null));

        assertEquals("星期一", StringUtils.stringToWeek("2024-03-18"));
        assertEquals("星期日", StringUtils.stringToWeek("2024-03-24"));
        assertEquals("星期四", StringUtils.stringToWeek("2024-02-29"));
        // Month 13 cannot be parsed, and the weekday name is then expected to be empty rather than
        // null.
        assertEquals("", StringUtils.stringToWeek("2024-13-01"));
    }

    @Test
    public void friendlyDayIsMonthAndDayWithTodayTomorrowTheDayAfterOrTheWeekday() {
        LocalDate today = LocalDate.now();
        String[] near = {"今天", "明天", "后天"};
        // i runs from -1 to 5: offsets 0 to 2 expect the near-day words in order, and every other
        // offset, yesterday included, expects the weekday name.
        for (int i = -1; i < 6; i++) {
            LocalDate d = today.plusDays(i);
            String label = i >= 0 && i < 3 ? near[i] : StringUtils.stringToWeek(d.toString());
            assertEquals(d.format(DateTimeFormatter.ofPattern("MM月dd日")) + " " + label,
                    StringUtils.friendly_time_tech(d.toString()));
        }
        // A slash-separated date is not a day key and is expected back unchanged.
        assertEquals("2024/03/18", StringUtils.friendly_time_tech("2024/03/18"));
    }
}
