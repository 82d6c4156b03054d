/*
 * Builds coloured spannable text in two ways. The static buildSpan overloads hand a two-part text
 * to SpanUtils, choosing the int or the hex variant by the type of the colours, and the remaining
 * static methods are further names for them. Builder instead collects pieces one at a time into a
 * single SpannableStringBuilder and colours each piece that was given a colour before the next
 * append or create.
 */
package com.telrorex.common.util;

import android.content.Context;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class SpanTextUtils {

    /**
     * Two-part text with int colours; see SpanUtils.buildSpan.
     */
    public static SpannableString buildSpan(@NonNull CharSequence text, int startTextSize, @ColorInt int startColor, int start, int end, int endTextSize, @ColorInt int endColor) {
        return SpanUtils.buildSpan(text, startTextSize, startColor, start, end, endTextSize, endColor);
    }

    /**
     * Two-part text with "#rrggbb" colours; see SpanUtils.buildSpanFromHex.
     */
    public static SpannableString buildSpan(@NonNull CharSequence text, int startTextSize, String startColor, int start, int end, int endTextSize, String endColor) {
        return SpanUtils.buildSpanFromHex(text, startTextSize, startColor, start, end, endTextSize, endColor);
    }

    public static SpannableString createSpan(@NonNull CharSequence text, int startTextSize, @ColorInt int startColor, int start, int end, int endTextSize, @ColorInt int endColor) {
        return buildSpan(text, startTextSize, startColor, start, end, endTextSize, endColor);
    }

    /**
     * String colours select the hex overload of buildSpan, and int colours select the int one.
     */
    public static SpannableString createSpan(@NonNull CharSequence text, int startTextSize, String startColor, int start, int end, int endTextSize, String endColor) {
        return buildSpan(text, startTextSize, startColor, start, end, endTextSize, endColor);
    }

    public static SpannableString createSpanWithColorValue(@NonNull CharSequence text, int startTextSize, @ColorInt int startColor, int start, int end, int endTextSize, @ColorInt int endColor) {
        return buildSpan(text, startTextSize, startColor, start, end, endTextSize, endColor);
    }

    public static SpannableString getSpannable(@NonNull CharSequence text, int startTextSize, @ColorInt int startColor, int start, int end, int endTextSize, @ColorInt int endColor) {
        return buildSpan(text, startTextSize, startColor, start, end, endTextSize, endColor);
    }

    /**
     * Starts a Builder whose first piece is text.
     */
    public static Builder getBuilder(@NonNull CharSequence text) {
        return new Builder(text);
    }

    /**
     * Builds a text piece by piece: each setForegroundColor styles the piece last given (to
     * getBuilder or append), and create joins all pieces.
     */
    public static class Builder {

        /**
         * All pieces accumulate here, and create returns this same object rather than a new one.
         */
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * The piece still waiting to be added; it is null once applied, so a second create adds
         * nothing more.
         */
        private CharSequence text;
        private int foregroundColor;
        /**
         * A separate flag is needed because colour 0 is a valid colour (transparent), so the int
         * alone can't say whether a colour was set.
         */
        private boolean hasColor;

        private Builder(@NonNull CharSequence text) {
            this.text = text;
        }

        public Builder setForegroundColor(@ColorInt int color) {
            // Calling this again before the next append keeps only the last colour, and the colour
            // applies to the pending piece only, because applyPiece clears the flag.
            foregroundColor = color;
            hasColor = true;
            return this;
        }

        /**
         * Ends the current piece and starts the next with text.
         */
        public Builder append(Context context, @NonNull CharSequence text) {
            applyPiece();
            this.text = text;
            return this;
        }

        /**
         * Ends the current piece and returns the whole text.
         */
        public SpannableStringBuilder create(Context context) {
            applyPiece();
            return builder;
        }

        /**
         * Appends the pending piece and colours exactly its range; for example, with 5 characters
         * already built, appending "ab" spans [5, 7).
         */
        private void applyPiece() {
            if (text == null) return;
            int start = builder.length();
            builder.append(text);
            // An empty piece gets no span, so a colour set for "" is dropped.
            if (hasColor && builder.length() > start) {
                // The exclusive bounds keep the colour from spreading onto text inserted at either
                // edge, such as the next piece appended right after it.
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Resetting both fields makes the following piece start uncoloured and keeps create
            // from repeating the piece.
            text = null;
            hasColor = false;
        }
    }
}
