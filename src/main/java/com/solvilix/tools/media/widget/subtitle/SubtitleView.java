/*
 * Two stacked, centered TextViews show one cue: the upper line shows cue.text and the lower line
 * cue.rawText, and each line can be hidden on its own. Text grows when either full-screen layout
 * or horizontal mode is on, so both flags are kept and combined on every change.
 */
package com.solvilix.tools.media.widget.subtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 视频下方的双语字幕: 一行英文 (cue.text), 一行中文 (cue.rawText), 两行可分别隐藏;
 * 全屏或横屏时字号放大.
 */
public class SubtitleView extends LinearLayout {

    private final TextView enView;
    private final TextView cnView;
    private boolean fullScreen;
    private boolean horizontal;

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        enView = new TextView(context);
        cnView = new TextView(context);
        enView.setGravity(Gravity.CENTER);
        cnView.setGravity(Gravity.CENTER);
        addView(enView);
        addView(cnView);
        // Applies the normal sizes at construction, before either flag has been set.
        setLarge(false);
    }

    public void setSubtitle(SubtitleCue cue) {
        enView.setText(cue.text);
        cnView.setText(cue.rawText);
    }

    public void clear() {
        enView.setText(null);
        cnView.setText(null);
    }

    public void setEnVisibility(boolean visible) {
        enView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCnVisibility(boolean visible) {
        cnView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFullScreenLayout(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // Sizes depend on both flags: full screen on with horizontal off still gives large text,
        // and only both off returns to normal.
        setLarge(this.fullScreen || this.horizontal);
    }

    public void setHorizontalMode(boolean horizontal) {
        this.horizontal = horizontal;
        setLarge(this.fullScreen || this.horizontal);
    }

    private void setLarge(boolean large) {
        // Large is 20sp for the upper line and 16sp for the lower; normal is 16sp and 13sp.
        enView.setTextSize(TypedValue.COMPLEX_UNIT_SP, large ? 20 : 16);
        cnView.setTextSize(TypedValue.COMPLEX_UNIT_SP, large ? 16 : 13);
    }
}
