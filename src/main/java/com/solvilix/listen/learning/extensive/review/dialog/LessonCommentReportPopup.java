/*
 * Shows a one-item report menu in a focusable popup dropped below the anchor and aligned to its
 * end edge. The constructor shows it at once, and the caller keeps the instance so it can close it
 * later with dismiss.
 */
package com.solvilix.listen.learning.extensive.review.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 别人的评论点 "更多" 后在其下方弹出的菜单: 举报
 */
public class LessonCommentReportPopup {

    private final PopupWindow popupWindow;

    public LessonCommentReportPopup(Activity activity, View anchor, View.OnClickListener reportListener) {
        TextView content = LessonCommentEditPopup.createItem(activity, "举报", reportListener);
        content.setBackgroundColor(Color.WHITE);
        // The last argument makes the window focusable. Together with the background drawable and
        // outside touch set below, this lets a touch outside the menu dismiss it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
