/*
 * Text view that shows a playback position and a duration as clock strings, such as " 1:05 /
 * 3:20". Two XML attributes decide which parts appear. Callers push values through updateTime,
 * which formats each part with one reused Formatter and sets the text.
 */
package com.solvilix.listen.learning.paragraph.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Formatter;
import java.util.Locale;

import com.solvilix.listen.R;

public class ParagraphTimelineIndicator extends AppCompatTextView {

    private StringBuilder timeBuilder;
    private Formatter formatter;
    /**
     * Both parts show by default, and they stay on when no attributes are given or an attribute is
     * absent.
     */
    private boolean showDuration = true;
    private boolean showPosition = true;

    public ParagraphTimelineIndicator(Context context) {
        this(context, null);
    }

    public ParagraphTimelineIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParagraphTimelineIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.tools_media_TimelineIndicator, defStyleAttr, 0);
            try {
                showDuration = a.getBoolean(
                        R.styleable.tools_media_TimelineIndicator_tools_media_show_duration, showDuration);
                showPosition = a.getBoolean(
                        R.styleable.tools_media_TimelineIndicator_tools_media_show_position, showPosition);
            } finally {
                a.recycle();
            }
        }
        // Created even without attributes, because formatTime needs both objects.
        timeBuilder = new StringBuilder();
        formatter = new Formatter(timeBuilder, Locale.getDefault());
    }

    /**
     * Clamps negatives to zero and rounds milliseconds to the nearest second. 3,725,600 gives 3726
     * s, which is 1 h 2 min 6 s, so "1:02:06". 65,400 gives 65 s and " 1:05", with minutes padded
     * to width two.
     */
    private String formatTime(long time) {
        if (time < 0) {
            time = 0;
        }
        time = (time + 500) / 1000;
        long seconds = time % 60;
        long minutes = (time / 60) % 60;
        long hours = time / 3600;
        // The Formatter appends to timeBuilder, so without this reset each result would carry all
        // the earlier ones.
        timeBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                formatter.format("%2d:%02d", minutes, seconds).toString();
    }

    /**
     * A disabled part is null. formatTime never returns an empty string, so the checks below only
     * separate enabled parts from disabled ones, and with both off the text is cleared.
     */
    public void updateTime(long position, long duration) {
        String timePosition = showPosition ? formatTime(position) : null;
        String timeDuration = showDuration ? formatTime(duration) : null;
        if (!TextUtils.isEmpty(timePosition) && !TextUtils.isEmpty(timeDuration)) {
            setText(String.format("%s /%s", timePosition, timeDuration));
        } else if (!TextUtils.isEmpty(timePosition)) {
            setText(timePosition);
        } else if (!TextUtils.isEmpty(timeDuration)) {
            setText(timeDuration);
        } else {
            setText("");
        }
    }

}
