/*
 * Whole-string regex match that returns false for null or empty input without compiling the
 * pattern.
 */
package com.telrorex.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegexUtils {

    public static boolean matches(String regex, String input) {
        if (TextUtils.isEmpty(input)) return false;
        // Pattern.matches must cover the entire input, so "ab" does not match "a".
        return Pattern.matches(regex, input);
    }
}
