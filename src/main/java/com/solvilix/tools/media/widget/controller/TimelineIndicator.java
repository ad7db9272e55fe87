/*
 * Shows a playback position and/or duration as text such as 01:05/03:20. Two XML flags, both on by
 * default, choose which parts appear; setTimeText formats each enabled part with formatTime and
 * joins them with a slash.
 */
package com.solvilix.tools.media.widget.controller;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Formatter;
import java.util.Locale;

import com.solvilix.listen.R;

public class TimelineIndicator extends AppCompatTextView {

    /**
     * A reused buffer and formatter. formatTime clears the buffer on each call and copies out a
     * String before the next call can clear it again.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;

    private boolean showDuration = true;
    private boolean showPosition = true;

    public TimelineIndicator(Context context) {
        this(context, null);
    }

    public TimelineIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.tools_media_TimelineIndicator, defStyleAttr, 0);
            try {
                showDuration = typedArray.getBoolean(R.styleable.tools_media_TimelineIndicator_tools_media_show_duration, showDuration);
                showPosition = typedArray.getBoolean(R.styleable.tools_media_TimelineIndicator_tools_media_show_position, showPosition);
            } finally {
                typedArray.recycle();
            }
        }
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    private String formatTime(long timeMs) {
        // Negative times show as 00:00.
        if (timeMs < 0) {
            timeMs = 0;
        }

        // Rounds to the nearest second: 59500 ms becomes 60 s and shows 01:00, and 3661000 ms
        // shows 1:01:01, because hours appear only when non-zero.
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public void setTimeText(long timeElapsedMs, long contentDuration) {
        String timelineText;
        String timeElapsed = showPosition ? formatTime(timeElapsedMs) : null;
        String duration = showDuration ? formatTime(contentDuration) : null;
        // formatTime never returns an empty string, so these checks in effect test the show flags;
        // with both flags off, the text is empty.
        if (!TextUtils.isEmpty(timeElapsed) && !TextUtils.isEmpty(duration)) {
            timelineText = String.format("%s/%s", timeElapsed, duration);
        } else if (!TextUtils.isEmpty(timeElapsed)) {
            timelineText = timeElapsed;
        } else if (!TextUtils.isEmpty(duration)) {
            timelineText = duration;
        } else {
            timelineText = "";
        }

        this.setText(timelineText);
    }
}
