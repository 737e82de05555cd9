package com.code.qjl.qlibrary.util;

import java.text.DecimalFormat;

public class NumberFormatUtil {

    /**
     * At most two decimals, without trailing zeros: 1 → "1", 1.5 → "1.5", 0.125 → "0.13".
     */
    public static String format(double number) {
        return new DecimalFormat("0.##").format(number);
    }
}
