/*
 * Concrete dialog whose layout, size, gravity, dim, touch-outside cancelling and listeners come
 * from a DialogBuilder. Callers chain setters on the builder and call build. Each hook overridden
 * from BaseBottomDialog then reads the matching builder field when the base class asks for it. In
 * bindViews the init listener runs first, then click listeners are attached by view id, and
 * finally the dismiss listener is handed to the base class.
 */
package com.solvilix.listen.misc.cview;

import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import logging.Logger;

public class CommonDialog extends BaseBottomDialog {

    /**
     * Assigned in the constructor and read by every hook, so it must be present before the dialog
     * is shown.
     */
    private DialogBuilder builder;

    @Override
    protected void bindViews(View view) {
        // Runs before the click listeners are attached, so it can prepare the views they act on.
        if (builder.viewInitListener != null) {
            builder.viewInitListener.onViewInit(view, this);
        }
        // Ids that have no matching view in the inflated layout are skipped without error.
        for (int i = 0, len = builder.clickListeners.size(); i < len; i++) {
            int keyId = builder.clickListeners.keyAt(i);
            View childView = view.findViewById(keyId);
            if (childView != null) {
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The listener is looked up again at click time by the captured id, and
                        // the click is reported to the analytics helper after the caller's handler
                        // returns.
                        builder.clickListeners.get(keyId).onViewClick(v, CommonDialog.this);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
        if (builder.dismissListener != null) {
            // Passed to the base class, whose onDismiss calls it before its own handling.
            setDismissListener(builder.dismissListener);
        }
    }

    @Override
    protected int getWindowAnimations() {
        return this.builder.windowAnimations;
    }

    @Override
    public float getDimAmount() {
        return builder.dimAmount;
    }

    @Override
    public int getGravity() {
        return this.builder.gravity;
    }

    @Override
    public int getHeight() {
        return builder.height;
    }

    @Override
    protected DialogInterface.OnKeyListener getKeyListener() {
        return this.builder.keyListener;
    }

    @Override
    protected int getLayoutId() {
        return builder.layoutId;
    }

    @Override
    public int getWidth() {
        return builder.width;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return builder.cancelable;
    }

    /**
     * Private, so instances are created only through DialogBuilder.build.
     */
    private CommonDialog(DialogBuilder builder) {
        this.builder = builder;
    }

    public static class DialogBuilder {

        private int windowAnimations;
        private int layoutId;
        /**
         * These defaults match those of BaseBottomDialog: wrap content, centred, 0.2 dim and
         * cancel on outside touch.
         */
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.CENTER;
        private float dimAmount = 0.2F;
        private boolean cancelable = true;
        /**
         * Keyed by view id; adding a second listener for the same id replaces the first.
         */
        private final SparseArray<OnViewClickListener> clickListeners = new SparseArray<>();
        private OnViewInitListener viewInitListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnKeyListener keyListener;

        public DialogBuilder addClickListener(int viewId, OnViewClickListener onViewClickClick) {
            this.clickListeners.put(viewId, onViewClickClick);
            return this;
        }

        public CommonDialog build() {
            // A layout id of zero or less is only logged; the dialog is still built and only fails
            // when onCreateView inflates that id.
            if (layoutId <= 0) {
                Logger.error("listen dialog builder", "resourceId is null");
            }
            return new CommonDialog(this);
        }

        /**
         * Sets only the value that isCanceledOnTouchOutside returns; other ways of cancelling are
         * not affected here.
         */
        public DialogBuilder setCanceledOnTouchOutside(boolean cancelableOnTouchOutSide) {
            this.cancelable = cancelableOnTouchOutSide;
            return this;
        }

        public DialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Takes a pixel size or a WindowManager.LayoutParams constant such as MATCH_PARENT,
         * because onStart writes it straight into the window attributes.
         */
        public DialogBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public DialogBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public DialogBuilder setViewInitListener(OnViewInitListener onViewCreateListener) {
            this.viewInitListener = onViewCreateListener;
            return this;
        }

        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public DialogBuilder setWidth(int width) {
            this.width = width;
            return this;
        }
    }

    public interface OnViewClickListener {
        void onViewClick(View view, CommonDialog dialog);
    }

    public interface OnViewInitListener {
        void onViewInit(View view, CommonDialog dialog);
    }
}
