package com.velrobex.watch.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;

public class DateTimeUtilTest {

    private static String ymd(Calendar c) {
        return String.format(Locale.US, "%d-%d-%d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void ageCountsOnlyBirthdaysAlreadyReached() {
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.YEAR, -30);
        lastMonth.add(Calendar.MONTH, -1);
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.add(Calendar.YEAR, -30);
        nextMonth.add(Calendar.MONTH, 1);
        nextMonth.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(30, DateTimeUtil.getAgeDetail(ymd(lastMonth), "-"));
        assertEquals(29, DateTimeUtil.getAgeDetail(ymd(nextMonth), "-"));
        assertEquals(29, DateTimeUtil.dateToAge(ymd(nextMonth), "yyyy-M-d"));
    }

    @Test
    public void minutesShowAsHoursAndPaddedMinutes() {
        assertEquals("2:30", DateTimeUtil.minuteToHHMM(150));
        assertEquals("1:05", DateTimeUtil.minuteToHHMM(65));
    }
}
