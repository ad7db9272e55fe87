package com.solvilix.biz.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Text built piece by piece; color and textSize (pixels) style the piece appended last, e.g.
 * new ColorTextBuilder("连续打卡 ").append("21").textSize(48).append(" 天") makes only "21" large.
 */
public class ColorTextBuilder {

    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int start;

    public ColorTextBuilder(String first) {
        append(first);
    }

    public ColorTextBuilder append(String piece) {
        start = text.length();
        text.append(piece);
        return this;
    }

    public ColorTextBuilder color(int color) {
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public ColorTextBuilder textSize(int px) {
        text.setSpan(new AbsoluteSizeSpan(px), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return text;
    }
}
