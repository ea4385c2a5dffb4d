/*
 * Checks the day, hour and minute options TimePickerData builds for a time picker. populateDays
 * fills three days, "现在", "今天" and "明天". refreshOptions(day, hour) fills the hour and minute lists
 * for the chosen day. getDate turns chosen indexes into a Date, and roundMinute adds twenty
 * minutes and rounds to ten. Every test starts with populateDays, so the lists it reads are built
 * fresh from the object that getInstance returns.
 */
package com.talvatro.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class TimePickerDataTest {

    private final TimePickerData data = TimePickerData.getInstance();

    @Test
    public void daysStartOnNowWithNoTimeOffered() {
        data.populateDays();
        // Day 0, "现在", offers no time: a single "--" hour and a minute of 0.
        assertEquals(Arrays.asList("现在", "今天", "明天"), data.dayLabels);
        assertEquals(Arrays.asList("--"), data.hourLabels);
        assertEquals(Arrays.asList(0), data.minuteValues);
    }

    @Test
    public void tomorrowOffersEveryHourInTenMinuteSteps() {
        data.populateDays();
        // Day index 2 is tomorrow, so every hour from 00 to 23 is offered, with minutes in steps
        // of 10.
        data.refreshOptions(2, 0);
        assertEquals(24, data.hourValues.size());
        assertEquals("00", data.hourLabels.get(0));
        assertEquals("23", data.hourLabels.get(23));
        assertEquals(Arrays.asList(0, 10, 20, 30, 40, 50), data.minuteValues);
    }

    @Test
    public void todayStartsAtTheFirstHourWithASlotTwentyMinutesAhead() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        data.populateDays();
        data.refreshOptions(1, -1);
        // A minute above 35 pushes the first slot into the next hour. At 22:40, for example, the
        // first hour is 23, and after 23:35 today has no hour left, only "--".
        if (minute > 35 && hour == 23) {
            assertEquals(Arrays.asList("--"), data.hourLabels);
        } else {
            assertEquals(minute > 35 ? hour + 1 : hour, (int) data.hourValues.get(0));
            assertEquals(23, (int) data.hourValues.get(data.hourValues.size() - 1));
        }
    }

    @Test
    public void getDateGivesTheChosenDayHourAndMinute() {
        data.populateDays();
        data.refreshOptions(2, 0);
        // Day 0, "现在", gives null rather than a date.
        assertNull(data.getDate(0, 0, 0));

        // The indexes of hour 9 and minute 30 in tomorrow's lists must give tomorrow at 09:30. The
        // date is compared by day of year against today plus one.
        Date date = data.getDate(2, data.hourValues.indexOf(9), data.minuteValues.indexOf(30));
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DATE, 1);
        Calendar got = Calendar.getInstance();
        got.setTime(date);
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), got.get(Calendar.DAY_OF_YEAR));
        assertEquals(9, got.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, got.get(Calendar.MINUTE));
    }

    @Test
    public void roundMinuteAddsTwentyAndRoundsToTen() {
        // 12 + 20 = 32 rounds to 30. 16 + 20 = 36 rounds to 40. 37 + 20 = 57 rounds to 60, which
        // wraps to 0.
        assertEquals(30, data.roundMinute(12));
        assertEquals(40, data.roundMinute(16));
        assertEquals(0, data.roundMinute(37));
    }
}
