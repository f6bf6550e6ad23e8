/*
 * Formats message times for list rows, showing less detail for older times.
 */
package com.velnotia.weikefu.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * @param timeStamp seconds; 0 gives ""
     * @return "HH:mm" for today, "MM-dd" for this year, else "yyyy-MM-dd"
     */
    public static String getTimeStr(long timeStamp) {
        if (timeStamp == 0) {
            return "";
        }
        Calendar time = Calendar.getInstance();
        // Seconds become milliseconds; the local time zone decides the day.
        time.setTimeInMillis(timeStamp * 1000);
        Calendar now = Calendar.getInstance();
        String pattern;
        // Year is checked first, so a time on today's day-of-year in another year still shows the
        // full date.
        if (time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (time.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        // For example, 9:05 today prints "09:05" and 3 March this year prints "03-03".
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeStamp * 1000));
    }
}
