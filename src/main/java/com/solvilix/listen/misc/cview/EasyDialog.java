/*
 * Wraps an AlertDialog that shows a custom content view with its own window size, gravity, dim and
 * background. A Builder collects these settings, and create() builds the AlertDialog, applies the
 * cancel flags and binds the click listeners queued through Builder.setClickListener. The queued
 * listeners sit in static maps shared by all builders and are cleared once bound, so they reach
 * only the next dialog created. show() displays the dialog first and then installs the content
 * view and window attributes.
 */
package com.solvilix.listen.misc.cview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public class EasyDialog implements DialogInterface.OnDismissListener {

    /**
     * Keyed by view id and shared by every Builder. bindListeners empties it, so listeners queued
     * on one Builder go to whichever EasyDialog is constructed next.
     */
    private static SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

    private static SparseArray<View.OnLongClickListener> longClickListeners = new SparseArray<>();

    private static SparseArray<CompoundButton.OnCheckedChangeListener> checkedListeners = new SparseArray<>();
    private final Builder builder;
    private final View contentView;
    private final AlertDialog dialog;
    private final String tag = getClass().getSimpleName();


    public interface Placeholder {
    }

    public @interface LayoutParams {

    }


    /**
     * Looks up each queued id inside the content view and skips, without error, any id the view
     * does not contain; checked-change listeners are set only on CompoundButton targets. The view
     * must be non-null, so a Builder needs setView or setLayoutResource before create().
     */
    private void bindListeners(@NonNull View view){
        int clickSize = clickListeners.size();
        for (int i = 0; i < clickSize; i++) {
            int key = clickListeners.keyAt(i);
            View.OnClickListener value = clickListeners.get(key);
            View target = view.findViewById(key);
            if (target != null) {
                target.setOnClickListener(value);
            }
        }
        int longSize = longClickListeners.size();
        for (int i = 0; i < longSize; i++) {
            int key = longClickListeners.keyAt(i);
            View.OnLongClickListener value = longClickListeners.get(key);
            View target = view.findViewById(key);
            if (target != null) {
                target.setOnLongClickListener(value);
            }
        }
        int chClickSize = checkedListeners.size();
        for (int i = 0; i < chClickSize; i++) {
            int key = checkedListeners.keyAt(i);
            CompoundButton.OnCheckedChangeListener value = checkedListeners.get(key);
            View target = view.findViewById(key);
            if (target!= null && target instanceof CompoundButton) {
                ((CompoundButton) target).setOnCheckedChangeListener(value);
            }
        }
        clickListeners.clear();
        longClickListeners.clear();
        checkedListeners.clear();
    }

    private void applyParams(@NonNull Builder builder) {
        Window window = dialog.getWindow();
        if (window != null) {
            // The default of -1 skips this and leaves the theme's dim behaviour; a value from 0 to
            // 1 sets the strength.
            if (builder.dimAmount >= 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(builder.dimAmount);
            }
            // With the default color 0, the window background is fully transparent, so only the
            // content view shows.
            window.setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
            WindowManager.LayoutParams p = window.getAttributes();

            // A width or height strictly between 0 and 1 is a fraction of the screen, so 0.8 on a
            // 1080 px wide display gives 864 px. Other values pass through as pixels or as the
            // negative MATCH_PARENT and WRAP_CONTENT constants.
            if ((builder.width > 0 && builder.width < 1f) ||
                    (builder.height > 0 && builder.height < 1f)) {
                DisplayMetrics dm = builder.context.getResources().getDisplayMetrics();
                int deviceWidth = dm.widthPixels;
                int deviceHeight = dm.heightPixels;
                if (builder.width > 0 && builder.width < 1f) {
                    p.width = (int) (builder.width * deviceWidth);
                } else {
                    p.width = (int) builder.width;
                }

                if (builder.height > 0 && builder.height < 1f) {
                    p.height = (int) (builder.height * deviceHeight);
                } else {
                    p.height = (int) builder.height;
                }
            } else {
                p.width = (int) builder.width;
                p.height = (int) builder.height;
            }
            p.gravity = builder.gravity;
            window.setAttributes(p);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Works on the content view that already exists, unlike the Builder listeners; an id not found
     * in it is ignored.
     */
    public void setViewClickListener(@IdRes int id, View.OnClickListener listener) {
        View view = builder.contentView.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void show() {
        dialog.show();
        // The content view is set after show() so that it replaces the layout the AlertDialog
        // installs when first shown; the window attributes then go on last.
        dialog.setContentView(builder.contentView);
        applyParams(builder);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    public static class Builder {
        private final Context context;
        private int theme;
        private float width;
        private float height;
        private int backgroundColor;
        private int gravity;
        private boolean canceledOnTouchOutside;
        private boolean cancelable;
        private View contentView;
        private float dimAmount;

        public Builder(@NonNull Context context) {
            this.context = context;
            // With WRAP_CONTENT and the other defaults, the dialog is sized to its content,
            // centered, cancelable and not dimmed.
            width = WindowManager.LayoutParams.WRAP_CONTENT;
            height = WindowManager.LayoutParams.WRAP_CONTENT;
            backgroundColor = 0;
            gravity = Gravity.CENTER;
            cancelable = true;
            canceledOnTouchOutside = true;
            dimAmount = -1f;
        }

        public EasyDialog create() {
            return new EasyDialog(this);
        }

        /**
         * 背景颜色
         *
         * @param backgroundColor 会被设置成背景
         */
        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }


        /**
         * 弹窗以外点击时关闭
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 弹窗是否可以取消
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        /**
         * @param view 需要显示的view
         */
        public Builder setView(View view) {
            this.contentView = view;
            return this;
        }


        /**
         * @param id 需要显示的layout
         */
        public Builder setLayoutResource(@LayoutRes int id) {
            // Inflated with no parent, so the layout params on the root of the layout are dropped
            // and the size comes from applyParams.
            this.contentView = LayoutInflater.from(context).inflate(id, null);
            return this;
        }

        /**
         * 设置弹窗暗淡的程度 0-1
         */
        public Builder setDimAmount(float amount) {
            this.dimAmount = amount;
            return this;
        }

        /**
         * 设置弹窗从哪个方位显示
         *
         * @param gravity {@link Gravity}
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * 设置弹窗高度占屏幕的比例
         *
         * @param ratio 弹窗高度占屏幕的比例
         */
        public Builder setHeightRatio(float ratio) {
            // A ratio of exactly 1 becomes MATCH_PARENT, because applyParams treats only values
            // below 1 as fractions.
            this.height = ratio == 1.0f ? WindowManager.LayoutParams.MATCH_PARENT : ratio;
            return this;
        }

        /**
         * 设置高度
         *
         * @param level 高度值
         */
        public Builder setHeight(int level) {
            this.height = level;
            return this;
        }

        /**
         * 设置点击事件
         *
         * @param id       控件ID
         * @param listener 事件回调
         */
        public Builder setClickListener(@IdRes int id, View.OnClickListener listener) {
            // Queues the listener into the shared static map rather than the Builder, so it binds
            // in the constructor of the next EasyDialog created.
            clickListeners.put(id, listener);
            return this;
        }

        public Builder setWidthRatio(float ratio) {
            this.width = ratio == 1.0f ? WindowManager.LayoutParams.MATCH_PARENT : ratio;
            return this;
        }

        public Builder setWidth(int level) {
            this.width = level;
            return this;
        }
    }


    private EasyDialog(@NonNull Builder builder) {
        this.builder = builder;
        this.contentView = builder.contentView;
        // A theme of 0 lets AlertDialog.Builder use the context's default alert dialog theme.
        this.dialog = (new AlertDialog.Builder(builder.context, builder.theme)).create();

        // Registers this object for dismiss callbacks, and its handler does nothing.
        this.dialog.setOnDismissListener(this);
        this.dialog.setCancelable(builder.cancelable);
        this.dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        bindListeners(builder.contentView);
    }
}
