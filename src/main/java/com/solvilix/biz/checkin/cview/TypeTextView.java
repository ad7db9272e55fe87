/*
 * Reveals text one character at a time. typeText resets the state and schedules typeNext, which
 * grows the shown prefix by one every 100 ms and reschedules itself until the whole string is
 * visible.
 */
package com.solvilix.biz.checkin.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 打字效果的文字: typeText 把文字一个字一个字地显示出来
 */
public class TypeTextView extends TextView {

    private static final long CHAR_DELAY_MS = 100;

    private String fullText = "";
    private int shownCount;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            shownCount++;
            setText(fullText.substring(0, shownCount));
            if (shownCount < fullText.length()) {
                postDelayed(this, CHAR_DELAY_MS);
            }
        }
    };

    public TypeTextView(Context context) {
        super(context);
    }

    public TypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void typeText(String text) {
        // Cancels a run still in progress, so two sequences never interleave on the shared
        // counter.
        removeCallbacks(typeNext);
        fullText = text == null ? "" : text;
        shownCount = 0;
        setText("");
        if (!fullText.isEmpty()) {
            postDelayed(typeNext, CHAR_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops pending steps once the view leaves the window.
        removeCallbacks(typeNext);
        super.onDetachedFromWindow();
    }
}
