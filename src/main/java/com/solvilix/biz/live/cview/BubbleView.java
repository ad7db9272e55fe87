/*
 * Wraps a full-width PopupWindow that shows reply text centered over the activity's decor view.
 * The layout is inflated once in the constructor, and each show only changes the text. Tapping the
 * bubble dismisses it.
 */
package com.solvilix.biz.live.cview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvilix.biz.live.R;

/**
 * 盖在聊天室上的气泡, 显示被回复的那条消息; 点一下消失
 */
public class BubbleView {

    private final Activity activity;
    private final PopupWindow window;
    private final TextView content;

    public BubbleView(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.biz_live_layout_bubble, null);
        content = view.findViewById(R.id.bubble_content);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setOnClickListener(v -> dismiss());
    }

    public void show(String bubble) {
        content.setText(bubble);
        // If the bubble is already up, the text above still changes, and PopupWindow ignores the
        // repeated show.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }
}
