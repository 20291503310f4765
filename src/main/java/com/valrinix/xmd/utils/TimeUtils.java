package com.valrinix.xmd.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtils {

    /**
     * Anchored at the start, with leading whitespace allowed. Any single non-digit separates the
     * fields, so "1990/3/5" also matches, but a two-digit year does not.
     */
    private static final Pattern DATE = Pattern.compile("^\\s*(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})");

    /**
     * The year, month and day of a date string as "year-month-day" without zero padding, the form
     * PersonDataActivity's date dialog writes: "1990-3-5" and "1990-03-05 00:00:00" both give
     * "1990-3-5". Text that does not start with a date is returned unchanged.
     */
    public static String getYDMTime(String time) {
        if (time == null) {
            // Null gives "", never null.
            return "";
        }
        Matcher m = DATE.matcher(time);
        if (!m.find()) {
            return time;
        }
        // parseInt drops zero padding, so "03" gives 3. At most two digits per field, so nothing
        // overflows.
        return Integer.parseInt(m.group(1)) + "-" + Integer.parseInt(m.group(2)) + "-" + Integer.parseInt(m.group(3));
    }
}
