package com.ai.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static Calendar calendarOf(String dateTime) {
        Date date = parse(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()), dateTime);
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /** Day of month of a "yyyy-MM-dd[ HH:mm:ss]" string; 0 when it cannot be read. */
    public static int getIntDayForDate(String dateTime) {
        Calendar c = calendarOf(dateTime);
        return c == null ? 0 : c.get(Calendar.DAY_OF_MONTH);
    }

    /** Month (1-12) of a "yyyy-MM-dd[ HH:mm:ss]" string; 0 when it cannot be read. */
    public static int getIntMonthForDate(String dateTime) {
        Calendar c = calendarOf(dateTime);
        return c == null ? 0 : c.get(Calendar.MONTH) + 1;
    }

    /** Today as "yyyy年MM月dd日 星期X". */
    public static String getDateAndWeek() {
        Date now = new Date();
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(now) + " " + getWeekOfDate(now);
    }

    /** A "yyyyMMdd" string as a Date; null when it is not one. */
    public static Date getDateByYYYYMMDD(String yyyyMMdd) {
        return getDateByYYYYMMDD(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()), yyyyMMdd);
    }

    /** A "yyyyMMdd" string as a Date, or else the string read with the given format; null when neither fits. */
    public static Date getDateByYYYYMMDD(SimpleDateFormat format, String date) {
        if (date != null && date.matches("\\d{8}")) {
            return parse(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()), date);
        }
        return parse(format, date);
    }

    /** "yyyy年MM月"; empty for null. */
    public static String getFormatStringMonth(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(date);
    }

    /** "星期日" … "星期六". */
    public static String getWeekOfDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    private static Date parse(SimpleDateFormat format, String date) {
        if (date == null) {
            return null;
        }
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
