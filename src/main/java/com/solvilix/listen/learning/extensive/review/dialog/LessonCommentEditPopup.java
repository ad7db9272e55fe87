/*
 * Builds a two-item menu, edit and delete, and shows it below the anchor as soon as it is
 * constructed. Item taps only call the listener, so the listener has to call dismiss() itself. The
 * popup is focusable, has a transparent background and is outside-touchable, so it can close when
 * the user taps outside it.
 */
package com.solvilix.listen.learning.extensive.review.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 自己的评论点 "更多" 后在其下方弹出的菜单: 编辑、删除
 */
public class LessonCommentEditPopup {

    private final PopupWindow popupWindow;

    public LessonCommentEditPopup(Activity activity, View anchor, final EditActionListener listener) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Tapping an item does not close the menu, so callers dismiss it from onEdit or onDelete.
        content.addView(createItem(activity, "编辑", v -> listener.onEdit()));
        content.addView(createItem(activity, "删除", v -> listener.onDelete()));
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Shown at once, aligned to the anchor's end edge, so creating the object is enough to
        // display it.
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    static TextView createItem(Activity activity, String text, View.OnClickListener listener) {
        TextView item = new TextView(activity);
        // 12 dp is turned into pixels. At density 2 that gives 24 px top and bottom and 48 px left
        // and right.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setText(text);
        item.setTextColor(Color.parseColor("#333333"));
        item.setTextSize(14);
        item.setOnClickListener(listener);
        return item;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public interface EditActionListener {

        void onEdit();

        void onDelete();
    }
}
