/*
 * Date helpers built around shared SimpleDateFormat instances. They format millis or Date values,
 * turn a "yyyy-MM-dd" string into a weekday name, and express the gap between two "yyyy-MM-dd
 * HH:mm:ss" strings in days, hours and minutes. They also split a timestamp given in seconds into
 * six int fields. Several public methods are aliases that only delegate to another method here.
 */
package com.telrorex.common.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Uses colons in the date half as well, so toDateParts can split both halves on ':'.
     */
    public final static SimpleDateFormat exifFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
    private final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static String formatMillis(long millis) {
        return format(millis, dateTimeFormat);
    }

    public static String format(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    //------------------------------------------------------------------

    /**
     * 根据日期获取星期
     *
     * @param date 日期
     */
    public static String getWeekdayOf(String date) {
        // Stays empty when parsing fails, so callers get "" instead of an exception.
        String day = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date dt = dateFormat.parse(date);
            day = DateUtils.getWeekdayName(dt);
            Log.i("print", "今天-->" + day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * 获取时间差值.
     */
    public static String getTimeDifference(String currTime, String responsetime) {
        // Either input empty yields "" before any parsing.
        if (StringUtils.isEmpty(currTime) || StringUtils.isEmpty(responsetime)) {
            return "";
        }

        StringBuilder result = new StringBuilder();

        Date responseDate = null;
        Date current = null;
        try {
            // The result is responsetime minus currTime.
            responseDate = dateTimeFormat.parse(responsetime);
            current = dateTimeFormat.parse(currTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A failed parse leaves its Date null, which also yields "".
        if (responseDate == null || current == null) {
            return "";
        }

        // Example: a difference of 90,061,000 ms gives day 1, hour 25-24=1, min 1501-1440-60=1, s
        // 1, so the result is "1天1小时1分钟"; seconds never appear in the text.
        long diffMillis = responseDate.getTime() - current.getTime();
        long day = diffMillis / (24 * 60 * 60 * 1000);
        long hour = (diffMillis / (60 * 60 * 1000) - day * 24);
        long min = ((diffMillis / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (diffMillis / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        // Only positive parts are appended, so equal times or a responsetime earlier than currTime
        // give "".
        if (day > 0) {
            result.append(day + "天");
        }

        if (hour > 0) {
            result.append(hour + "小时");
        }

        if (min > 0) {
            result.append(min + "分钟");
        }
        return result.toString();

    }

    /**
     * 将日期格式化为字符串
     */
    public static String formatDate(Date date) {
        return format(date, dateTimeFormat);
    }

    public static String format(Date date) {
        return formatDate(date);
    }

    public static String format(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    public static String getWeekOfDate(String date) {
        return getWeekdayOf(date);
    }

    public static String getWeekdayName(Date date) {
        // Uses the default locale, so the weekday name follows the device language.
        return new SimpleDateFormat("EEEE").format(date);
    }

    //------------------------------------------------------------------

    /**
     * 将时间戳解析为各个时间段()
     *
     * @return int[] {year,month,date,hour,minute,second}
     */
    public static int[] toDateParts(String timestamp) {
        // An empty timestamp returns six zeros.
        int[] parts = new int[6];
        if (StringUtils.isEmpty(timestamp)) return parts;
        // The timestamp is read as seconds, multiplied by 1000 and formatted in the default time
        // zone; non-numeric text makes Long.valueOf throw NumberFormatException.
        String time = format(Long.valueOf(timestamp) * 1000, exifFormat);
        // The date half fills indices 0–2 and the time half fills 3–5; Integer.valueOf drops
        // leading zeros, so "08" becomes 8.
        String[] hms_ymd = time.split(" ");// 切割日期与时间
        for (int i = 0; i < hms_ymd.length; i++) {
            String[] dateParts = hms_ymd[i].split(":");
            for (int j = 0; j < dateParts.length; j++) {
                if (i == 0) {
                    parts[j] = Integer.valueOf(dateParts[j]);
                } else if (i == 1) {
                    parts[j + 3] = Integer.valueOf(dateParts[j]);
                }
            }
        }
        return parts;
    }

    public static int[] splitDate(String timestamp) {
        return toDateParts(timestamp);
    }

    public static int[] getDateParts(String timestamp) {
        return toDateParts(timestamp);
    }
}
