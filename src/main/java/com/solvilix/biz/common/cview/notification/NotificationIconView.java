/*
 * Frame that stacks a bell image and a badge TextView, both made in code; showBadge sets the badge
 * text and shows it, and hideBadge hides it but keeps the text.
 */
package com.solvilix.biz.common.cview.notification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 小铃铛: a bell with a red badge holding the unread count.
 */
public class NotificationIconView extends FrameLayout {

    private final TextView badge;

    public NotificationIconView(Context context) {
        this(context, null);
    }

    public NotificationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView bell = new ImageView(context);
        bell.setImageResource(android.R.drawable.ic_popup_reminder);
        // The bell fills the frame; the badge is added after it, so it draws on top, pinned to the
        // top-end corner.
        addView(bell, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        // setTextSize with a plain float is in scaled pixels.
        badge.setTextSize(9);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(Color.RED);
        // A 100-pixel radius is more than half the height of a small badge, so its ends are fully
        // round: a circle for one digit, a pill for longer text.
        dot.setCornerRadius(100);
        badge.setBackground(dot);
        // Hidden until showBadge.
        badge.setVisibility(View.GONE);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void showBadge(String text) {
        badge.setText(text);
        badge.setVisibility(View.VISIBLE);
    }

    public void hideBadge() {
        badge.setVisibility(View.GONE);
    }
}
