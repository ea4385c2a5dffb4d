/*
 * Checks an 18-character resident ID number step by step: its length, its digits, its region
 * prefix, its birth date and then the weighted check character. It returns the message for the
 * first failed step, or the input itself when all steps pass.
 */
package com.quabetix.easyworker.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 身份证号校验
 */
public class StringDigest {

    /**
     * Weights for the first 17 digits. Their weighted sum modulo 11 gives the index into
     * CHECK_CODES.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10x98765432";
    /**
     * The commas on both ends make contains match whole codes only. Prefix 11 is searched as
     * ",11,", so it cannot match across two entries.
     */
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,";

    /**
     * Returns the 18-digit ID number unchanged when it is valid (check character "x" in lower
     * case), otherwise the message to show.
     */
    public static String validate(String idNumber) {
        if (idNumber == null || idNumber.length() != 18) {
            return "身份证号码应为18位";
        }
        for (int i = 0; i < 17; i++) {
            if (!Character.isDigit(idNumber.charAt(i))) {
                return "身份证号码前17位应为数字";
            }
        }
        if (!PROVINCES.contains("," + idNumber.substring(0, 2) + ",")) {
            return "身份证号码地区编码错误";
        }

        // Digits 7 to 14 hold the birth date as year, month and day.
        int year = Integer.parseInt(idNumber.substring(6, 10));
        int month = Integer.parseInt(idNumber.substring(10, 12));
        int day = Integer.parseInt(idNumber.substring(12, 14));
        Calendar birthday = new GregorianCalendar();
        // Because the calendar is not lenient and is cleared first, getTimeInMillis throws on a
        // date like day 31 of month 2 instead of rolling it into the next month.
        birthday.setLenient(false);
        birthday.clear();
        birthday.set(year, month - 1, day);
        try {
            birthday.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return "身份证号码出生日期无效";
        }
        // Rejects years before 1900 and dates later than now.
        if (year < 1900 || birthday.after(Calendar.getInstance())) {
            return "身份证号码出生日期不在有效范围";
        }

        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a sum of 200 gives 200 % 11 = 2, so the last character must be x.
        // Lowercasing accepts X as well.
        if (CHECK_CODES.charAt(sum % 11) != Character.toLowerCase(idNumber.charAt(17))) {
            return "身份证号码校验位错误，不是有效的身份证号码";
        }
        return idNumber;
    }
}
