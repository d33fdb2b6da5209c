/*
 * Holds a plain year, month (1-12) and day in public fields, either given directly or read from
 * the default Calendar when constructed, and formats the year and month as zero-padded digits.
 */
package com.dorlarex.views.calendar;

import java.util.Calendar;
import java.util.Locale;

/**
 * A calendar day; month is 1-12. A new one is today.
 */
public class CalendarDate {

    public int year;
    public int month;
    public int day;

    public CalendarDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar counts months from 0, so one is added to keep months in the 1-12 range; for
        // example, a MONTH value of 4 is stored as 5.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * e.g. "2024"
     */
    public String formatYear() {
        return String.format(Locale.CHINA, "%04d", year);
    }

    /**
     * Two digits, e.g. "05".
     */
    public String formatMonth() {
        return String.format(Locale.CHINA, "%02d", month);
    }
}
