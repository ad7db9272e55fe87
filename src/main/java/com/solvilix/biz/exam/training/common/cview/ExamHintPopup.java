/*
 * Builds a dialog entirely in code from the values gathered by Builder: a white padded column with
 * a header row and the caller's content view below it. The private constructor does all the layout
 * work, so each build call creates a new Dialog. show and dismiss open and close it and tell the
 * listener, which also hears a cancel such as the back key. Sizes given to Builder are in dp and
 * are converted with the display density.
 */
package com.solvilix.biz.exam.training.common.cview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 提示弹窗 (思路提示): 标题行 (图标, 标题, 关闭) 下面是调用方给的内容
 */
public class ExamHintPopup {

    private final Dialog dialog;
    private final OnTipActionListener listener;
    private final View contentView;

    private ExamHintPopup(Builder builder) {
        listener = builder.listener;
        contentView = builder.contentView;
        Activity activity = builder.activity;
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // 16dp padding on all sides; at density 2 this is 32px.
        int padding = (int) (16 * density);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // Without an icon, the header holds only the title and the close button.
        if (builder.icon != null) {
            ImageView icon = new ImageView(activity);
            icon.setImageDrawable(builder.icon);
            header.addView(icon, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        }
        TextView title = new TextView(activity);
        title.setText(builder.title);
        title.setTextColor(0xFF333333);
        title.setTextSize(16);
        // Width 0 with weight 1 makes the title fill all the space left between the icon and the
        // close button.
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView close = new ImageView(activity);
        close.setImageDrawable(builder.closeIcon);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        header.addView(close, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        root.addView(header);
        if (contentView != null) {
            // A view can have only one parent, so the content is detached from any earlier parent
            // before being added; otherwise addView would throw.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            // A height of 0 or less leaves the content at wrap_content; height 200 at density 2
            // fixes it at 400px.
            root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    builder.height > 0 ? (int) (builder.height * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog = new Dialog(activity);
        // Likewise, a width of 0 or less makes the dialog content match the parent; the height
        // always wraps.
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                builder.width > 0 ? (int) (builder.width * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Cancelling, for example with the back key, closes the dialog without going through this
        // class's dismiss, so onClose is sent here instead.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onClose(contentView);
                }
            }
        });
    }

    public void show() {
        dialog.show();
        // onOpen is sent after the dialog is shown. The view passed back is the content view from
        // Builder, which may be null.
        if (listener != null) {
            listener.onOpen(contentView);
        }
    }

    public void dismiss() {
        // Called by the close button and by outside code; each call reports onClose.
        dialog.dismiss();
        if (listener != null) {
            listener.onClose(contentView);
        }
    }

    public interface OnTipActionListener {

        void onOpen(View tipView);

        void onClose(View tipView);
    }

    public static class Builder {
        private final Activity activity;
        private int width;
        private int height;
        private String title;
        private Drawable icon;
        private Drawable closeIcon;
        private View contentView;
        private OnTipActionListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** 宽度, dp */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /** 内容的高度, dp */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setCloseIcon(Drawable closeIcon) {
            this.closeIcon = closeIcon;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setListener(OnTipActionListener listener) {
            this.listener = listener;
            return this;
        }

        public ExamHintPopup build() {
            return new ExamHintPopup(this);
        }
    }
}
