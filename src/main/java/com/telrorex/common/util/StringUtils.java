package com.telrorex.common.util;

import android.text.TextUtils;

public class StringUtils {

    /**
     * Null and "" are empty; a text of spaces is not (see isBlank).
     */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Alias of isEmpty, so "  " is not empty.
     */
    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }

    /**
     * Null, "" and a text of only whitespace are blank.
     */
    public static boolean isBlank(CharSequence text) {
        // trim strips every char up to ' ', so text made only of control characters also counts as
        // blank.
        return text == null || text.toString().trim().length() == 0;
    }

    /**
     * Two nulls are equal; null never equals a text.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        // Compares by content, so a String and a StringBuilder holding the same chars are equal.
        return TextUtils.equals(a, b);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean isEquals(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    /**
     * Whether text holds part; false when either is null.
     */
    public static boolean contains(CharSequence text, CharSequence part) {
        if (text == null || part == null) return false;
        // An empty part is contained in any text, so it gives true.
        return text.toString().contains(part);
    }

    /**
     * 0 for null.
     */
    public static int length(CharSequence text) {
        return text == null ? 0 : text.length();
    }

    /**
     * 验证手机号: 1 followed by ten digits.
     */
    public static boolean isMobile(String mobile) {
        // ASCII digits only; a country prefix, spaces or dashes make it fail.
        return RegexUtils.matches("^1[0-9]{10}$", mobile);
    }
}
