package com.code.qjl.qlibrary.util;

import java.util.regex.Pattern;

public class PhoneValidator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNumber(String phone) {
        return MOBILE.matcher(phone).matches();
    }
}
