package com.alsania.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Unix timestamps (in seconds, as the server sends them) to and from formatted dates.
 */
public class UnixTimeUtils {

    /**
     * 当前时间戳（秒）
     */
    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Formats a timestamp in seconds, e.g. "1600000000" with "yyyy-MM-dd HH:mm:ss". A value that is
     * not a number gives "".
     */
    public static String TimeStamp2Date(String timestampString, String formats) {
        long seconds;
        try {
            seconds = Long.parseLong(timestampString.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return "";
        }
        return new SimpleDateFormat(formats).format(new Date(seconds * 1000));
    }

    /**
     * Parses a date such as "2024年3月" with "yyyy年MM月" into a timestamp in seconds. A date that
     * does not match the format gives "".
     */
    public static String Date2TimeStamp(String dateString, String format) {
        try {
            return String.valueOf(new SimpleDateFormat(format).parse(dateString).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }
}
