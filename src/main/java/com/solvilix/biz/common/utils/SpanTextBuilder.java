/*
 * Builds styled text one segment at a time. text() adds the previous segment to the builder and
 * starts a new one, and each styling call puts a span over the whole current segment. build()
 * appends the last segment and returns the accumulated text. A styling call therefore applies only
 * to the most recent text() or constructor string.
 */
package com.solvilix.biz.common.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;

/**
 * 构建复杂文字样式:
 *
 *      new SpanTextBuilder()
 *              .text("昨日")
 *              .color(getResources().getColor(R.color.color_b6b5b5))
 *              .relativeSize(0.86f)
 *              .text("打卡")
 *              .color(getResources().getColor(R.color.color_ff7913))
 *              .relativeSize(0.75f)
 *              .style(Typeface.NORMAL)
 *              .text("1243")
 *              .color(getResources().getColor(R.color.color_1a1616))
 *              .absoluteSize(UIHelper.dip2px(getContext(), 11))
 *              .text("次")
 *              .color(getResources().getColor(R.color.color_b6b5b5))
 *              .relativeSize(0.86f)
 *              .build()
 */
public class SpanTextBuilder {
    private SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * The segment being styled; it stays null until text() or the String constructor sets it, and
     * a styling call made before that throws NullPointerException.
     */
    private SpannableString currentSpan;

    public SpanTextBuilder() { }

    public SpanTextBuilder(String text) {
        this.currentSpan = new SpannableString(text);
    }

    public SpannableStringBuilder build() {
        // The current segment is appended but not cleared, so build should come last and only
        // once; a second call appends it again.
        builder.append(currentSpan);
        return builder;
    }

    public SpanTextBuilder text(String text) {
        if (currentSpan != null) {
            // Spans are set before the segment is appended, so they are copied into the builder
            // together with its text.
            builder.append(currentSpan);
        }
        currentSpan = new SpannableString(text);
        return this;
    }

    public SpanTextBuilder color(@ColorInt int color) {
        // EXCLUSIVE_EXCLUSIVE limits the span to this segment's own characters.
        currentSpan.setSpan(new ForegroundColorSpan(color),
                0, currentSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanTextBuilder relativeSize(float proportion) {
        currentSpan.setSpan(new RelativeSizeSpan(proportion),
                0, currentSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanTextBuilder absoluteSize(int textSize) {
        // false means the size is in pixels, not dip.
        currentSpan.setSpan(new AbsoluteSizeSpan(textSize, false),
                0, currentSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanTextBuilder style(int style) {
        // Takes Typeface style constants such as Typeface.BOLD or Typeface.NORMAL.
        currentSpan.setSpan(new StyleSpan(style),
                0, currentSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

}
