/*
 * Builds SpannableStrings that give text[start, end) one absolute size and color and can give the
 * rest of the text, from end to its length, a second size and color. Both variants take sizes in
 * dip, because AbsoluteSizeSpan is created with dip set to true. They differ only in how colors
 * are passed: one takes color ints, the other takes color strings.
 */
package com.telrorex.common.util;

import android.graphics.Color;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {

    /**
     * ------------------------------------------------------------------
     * 构建一段特殊效果的文字(前后两段文字可设置不同的大小和颜色)
     * ------------------------------------------------------------------
     *
     * @return SpannableString
     */
    public static SpannableString buildSpan(@NonNull CharSequence text, int startTextSize, @ColorInt int equalSize, int start, int end, int endTextSize, @ColorInt int textStartColor) {
        SpannableString spannable = new SpannableString(text);
        // Requires 0 ≤ start ≤ end ≤ text.length(); out-of-range indices make setSpan throw.
        spannable.setSpan(new AbsoluteSizeSpan(startTextSize, true), start, end, Spannable.SPAN_INTERMEDIATE);
        // equalSize is used as the color of the first range, and textStartColor as the color of
        // the trailing range.
        spannable.setSpan(new ForegroundColorSpan(equalSize), start, end, Spannable.SPAN_INTERMEDIATE);
        // The trailing range is styled only when endTextSize is nonzero and the color is not -1;
        // -1 is opaque white as a color int, so white here means no trailing style. Example:
        // "12.5元" with start 0 and end 4 styles "12.5" and then "元".
        if (endTextSize != 0 && textStartColor != -1) {
            spannable.setSpan(new AbsoluteSizeSpan(endTextSize, true), end, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(textStartColor), end, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }


    /**
     * ------------------------------------------------------------------
     * 设置十六进制颜色代码（也就是我们熟悉的"#ff0000"的形式)
     * ------------------------------------------------------------------
     */
    public static SpannableString buildSpanFromHex(@NonNull CharSequence text, int startTextSize, String startColor, int start, int end, int endTextSize, String endColor) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(startTextSize, true), start, end, Spannable.SPAN_INTERMEDIATE);
        // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a color name, and throws
        // IllegalArgumentException on anything else, including a null startColor.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(startColor)), start, end, Spannable.SPAN_INTERMEDIATE);
        // A zero endTextSize, or an endColor that is null or empty, leaves the trailing text
        // unstyled.
        if (endTextSize != 0 && endColor != null && !StringUtils.isEqual("", endColor)) {
            spannable.setSpan(new AbsoluteSizeSpan(endTextSize, true), end, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(endColor)), end, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
