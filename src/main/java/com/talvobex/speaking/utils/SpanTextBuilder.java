/*
 * Builds styled text one segment at a time. The current segment takes colour and size spans across
 * its whole length, append adds it to the result and starts the next segment, and build adds the
 * last one. For example, new SpanTextBuilder("3").setColor(c).append("/5").build() gives "3/5"
 * with only "3" coloured.
 */
package com.talvobex.speaking.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class SpanTextBuilder {

    private SpannableStringBuilder builder = new SpannableStringBuilder();
    private SpannableString spannable;

    public SpanTextBuilder(CharSequence text) {
        spannable = new SpannableString(text);
    }

    /**
     * Each call appends the current segment again, so call build only once.
     */
    public SpannableStringBuilder build() {
        builder.append(spannable);
        return builder;
    }

    public SpanTextBuilder append(CharSequence text) {
        if (spannable != null) {
            builder.append(spannable);
        }
        spannable = new SpannableString(text);
        return this;
    }

    public SpanTextBuilder setColor(int color) {
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanTextBuilder setRelativeSize(float size) {
        spannable.setSpan(new RelativeSizeSpan(size), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

}
