package com.jd.honeybee.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** "2024-05-01 9:30:00" → "2024-05-01 09:30"; text that is no such time is returned as it is. */
    public static String dateFormatHour(String time) {
        // null gives an empty string instead of a parse failure.
        if (time == null) return "";
        try {
            // A single "H" also accepts two-digit hours. parse reads from the start and may ignore
            // text after the seconds.
            Date date = new SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.CHINA).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /** Whether a "yyyy-MM-dd" date is today. */
    public static boolean isToday(String date) {
        // The result is true only on an exact match with today's "yyyy-MM-dd" text, so null or any
        // other format gives false.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()).equals(date);
    }

    /** Whether an hour label such as "14时" is the current hour. */
    public static boolean isNowHour(String hour) {
        // Only the digits are kept: "14时" becomes "14". null or a label with no digits gives
        // false.
        String digits = hour == null ? "" : hour.replaceAll("\\D", "");
        return !digits.isEmpty() && Integer.parseInt(digits) == Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
