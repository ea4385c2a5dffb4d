/*
 * Checks whether a string is an 11-digit mobile number that starts with 1, with a second digit of
 * 3, 4, 5, 7 or 8.
 */
package com.quabetix.easyworker.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号验证
 */
public class PhoneValidator {

    public static boolean isValidPhone(String phoneNumber) {

        boolean ok = false;

        // Null or empty input returns false without matching. "13812345678" passes and
        // "12812345678" fails.
        if(!TextUtils.isEmpty(phoneNumber)) {
            Pattern pattern = Pattern.compile("^1[3-578]{1}[0-9]{9}$");
            Matcher matcher = pattern.matcher(phoneNumber);
            System.out.println(matcher.matches()+"---");
            ok = matcher.matches();
        }
        return ok;
    }
}
