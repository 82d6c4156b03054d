package com.telrorex.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceUtils {

    /**
     * Multiplies two decimal strings exactly and rounds half up to two places, e.g. "3" × "99.9"
     * gives "299.70". An empty factor counts as 0.
     */
    public static String multiply(String a, String b) {
        // A blank factor counts as 0. Any other text that is not a number makes BigDecimal throw
        // NumberFormatException.
        BigDecimal x = new BigDecimal(StringUtils.isBlank(a) ? "0" : a.trim());
        BigDecimal y = new BigDecimal(StringUtils.isBlank(b) ? "0" : b.trim());
        // Rounds half up at two places: 0.125 gives "0.13" and 0.124 gives "0.12".
        return x.multiply(y).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
