/*
 * In new SpanBuilder("Total ").append("42").setColor(red), only "42" is colored: append sets start
 * to 6 and the span covers characters 6 to 8. Calling setColor twice on one piece adds a second
 * span over the same range.
 */
package com.solvilix.biz.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: setColor and setTextSize style the piece appended last.
 */
public class SpanBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Offset where the latest appended piece begins; the constructor's text starts at 0.
     */
    private int start;

    public SpanBuilder(CharSequence text) {
        append(text);
    }

    public SpanBuilder append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanBuilder setColor(int color) {
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * @param size in pixels
     */
    public SpanBuilder setTextSize(int size) {
        builder.setSpan(new AbsoluteSizeSpan(size), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Returns the builder itself, not a copy, so later calls on this SpanBuilder still change the
     * returned text.
     */
    public SpannableStringBuilder build() {
        return builder;
    }
}
