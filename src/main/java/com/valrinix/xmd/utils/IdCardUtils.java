package com.valrinix.xmd.utils;

import java.util.Calendar;

/**
 * Checks mainland China resident ID numbers.
 */
public class IdCardUtils {

    /**
     * The weight at index i is 2^(17-i) mod 11; for example 2^17 mod 11 = 7.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11; a remainder of 2 requires 'X'.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 characters: 17 digits with a valid birth date (positions 7-14, yyyyMMdd, not in the future)
     * and the ISO 7064 MOD 11-2 check character (digit or X/x). 15 digits: the old format with a
     * valid birth date yyMMdd in the 1900s.
     */
    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.length() == 15) {
            // Matching the digits first makes parseInt safe; the two-digit year "85" becomes 1985.
            return idcard.matches("\\d{15}") && isValidDate(1900 + Integer.parseInt(idcard.substring(6, 8)),
                    Integer.parseInt(idcard.substring(8, 10)), Integer.parseInt(idcard.substring(10, 12)));
        }
        // The pattern guarantees the substrings below parse as numbers.
        if (idcard.length() != 18 || !idcard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        if (!isValidDate(Integer.parseInt(idcard.substring(6, 10)),
                Integer.parseInt(idcard.substring(10, 12)), Integer.parseInt(idcard.substring(12, 14)))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Upper-casing accepts a lower-case x as the check character.
        return CHECK_CODES[sum % 11] == Character.toUpperCase(idcard.charAt(17));
    }

    private static boolean isValidDate(int year, int month, int day) {
        if (year < 1800 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        // clear() zeroes the time fields; the day is set to 1 first so getActualMaximum sees the
        // right month (February 30 is rejected).
        cal.clear();
        cal.set(year, month - 1, 1);
        if (day > cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        cal.set(Calendar.DAY_OF_MONTH, day);
        // A birth date of today passes because midnight is not after now.
        return !cal.after(Calendar.getInstance());
    }
}
