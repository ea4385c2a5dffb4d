/*
 * Singleton data model for a day, hour and minute picker, with each labels list kept parallel to a
 * values list at the same index. populateDays fills the day wheel with now, today and tomorrow,
 * then calls refreshOptions, which rebuilds the hour and minute lists from the current clock for
 * the selected day. getDate maps the selected indices back to a Date. Each populate call clears
 * and refills the shared lists, so indices taken from an earlier population may no longer point at
 * the same entries.
 */
package com.talvatro.datetime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerData {

    /**
     * Created lazily by the first getInstance call and shared by every later caller.
     */
    private static TimePickerData instance;

    public List<String> dateLabels = new ArrayList<>();
    public List<String> altLabels = new ArrayList<>();
    public List<String> dayLabels = new ArrayList<>();
    public List<String> hourLabels = new ArrayList<>();
    public List<String> minuteLabels = new ArrayList<>();

    public List<Integer> dateValues = new ArrayList<>();
    public List<Integer> altValues = new ArrayList<>();
    public List<Integer> dayValues = new ArrayList<>();
    public List<Integer> hourValues = new ArrayList<>();
    public List<Integer> minuteValues = new ArrayList<>();

    public Integer[] longMonths = {1, 3, 5, 7, 8, 10, 12};
    final List<Integer> longMonthList = Arrays.asList(longMonths);
    public Integer[] shortMonths = {4, 6, 9, 11};
    final List<Integer> shortMonthList = Arrays.asList(shortMonths);

    public String[] dayNamesShort = {"今天", "明天"};
    String[] dayNames = {"现在", "今天", "明天"};

    private TimePickerData() {
    }

    public static TimePickerData getInstance() {
        if (instance == null) {
            instance = new TimePickerData();
        }
        return instance;
    }

    // Adds 20 minutes and rounds to the nearest 10; a result of 60 wraps to 0
    public int roundMinute(int x) {
        // Example: x=37 gives 57%10=7, above 5, so 57-7+10=60 wraps to 0. x=15 gives 5, not above
        // 5, so the result is 35.
        int howFarPast = (x + 20) % 10;

        if (howFarPast > 5) {
            return ((x + 20 - howFarPast) + 10) == 60 ? 0 : (x + 20 - howFarPast) + 10;
        } else {
            return ((x + 20 - howFarPast)) == 60 ? 0 : (x + 20 - howFarPast);
        }
    }

    public Date getDate(int selectedDateIndex, int selectedHourIndex, int selectedMinuteIndex) {
        Calendar cal = Calendar.getInstance();

        if (selectedDateIndex != 0) {
            // The calendar state at this moment can be assumed to be the default of "right now"
            // First lets advance the calendar to the correct day
            int daysToAdd = dayValues.get(selectedDateIndex - 1);
            cal.add(Calendar.DATE, daysToAdd);
            cal.set(Calendar.HOUR_OF_DAY, hourValues.get(selectedHourIndex));
            cal.set(Calendar.MINUTE, minuteValues.get(selectedMinuteIndex));
        }
        // Index 0 ("now") yields null rather than a time; seconds and milliseconds of a returned
        // date keep the current clock's values.
        return selectedDateIndex == 0 ? null : cal.getTime();
    }

    public void populateHours(int minVal, int maxVal) {
        TimePickerData.this.hourLabels.clear();
        TimePickerData.this.hourValues.clear();
        // A maxVal of 0 means no choice, so refreshOptions' populateHours(0, 0) yields a single
        // "--" placeholder, not hour 0.
        if (maxVal == 0) {
            TimePickerData.this.hourLabels.add("--");
            TimePickerData.this.hourValues.add(0);
        } else {
            for (int i = minVal; i <= maxVal; i++) {
                TimePickerData.this.hourLabels.add(String.format("%02d", i));
                TimePickerData.this.hourValues.add(i);
            }
        }
    }

    public void reset() {
        // reset the hour and minutes
        populateHours(0, 23);
        populateMinutes(10, 0);
    }

    public void populateMinutes(int minuteInterval, int minVal) {
        TimePickerData.this.minuteLabels.clear();
        TimePickerData.this.minuteValues.clear();
        if (minuteInterval == 0) {
            TimePickerData.this.minuteLabels.add("--");
            TimePickerData.this.minuteValues.add(0);
        } else {
            // Minutes stop at 50 inclusive; interval 10 from 0 gives 00, 10, 20, 30, 40, 50.
            for (int i = minVal; i <= 50; i += minuteInterval) {
                TimePickerData.this.minuteLabels.add(String.format("%02d", i));
                TimePickerData.this.minuteValues.add(i);
            }
        }
    }

    public void populateDays() {
        TimePickerData.this.dayLabels.clear();
        TimePickerData.this.dayValues.clear();
        for (int i = 0; i < this.dayNames.length; i++) {
            TimePickerData.this.dayLabels.add(dayNames[i]);
            TimePickerData.this.dayValues.add(i);
        }
        refreshOptions(0, 0);
    }

    public void refreshOptions(int whichDateSelected, int hoursValue) {

        Calendar cal = Calendar.getInstance();

        int currentHour = cal.get(Calendar.HOUR_OF_DAY);
        int currentMinute = cal.get(Calendar.MINUTE);

        if (whichDateSelected == 0) {
            populateHours(0, 0);
            populateMinutes(0, 0);
        }
        if (whichDateSelected == 1) {
            // Minutes 36 and later leave no slot 20 minutes ahead in this hour; at 14:40 the hours
            // become 15 to 23 and the minutes 00 to 50.
            if (currentMinute + 20 > 55) {
                // At 23:36 or later nothing remains today, so both wheels show placeholders.
                if (currentHour == 23) {
                    populateHours(0, 0);
                    populateMinutes(0, 0);
                    return;
                }
                populateHours(currentHour + 1, 23);
                populateMinutes(10, 0);
            } else {
                // Here the minute is at most 35, so roundMinute returns at most 50 and the minute
                // list is never empty.
                populateHours(currentHour, 23);
                // only the current hour starts its minutes after the rounded current minute
                if (currentHour == hoursValue) {
                    populateMinutes(10, roundMinute(currentMinute));
                } else {
                    populateMinutes(10, 0);
                }
            }
        }
        if (whichDateSelected == 2) {
            // Tomorrow offers every hour and every ten-minute step.
            populateHours(0, 23);
            populateMinutes(10, 0);
        }
    }
}
