/*
 * A frame that holds a spinner and a success icon, both centred, and shows one of them at a time.
 * playAnimation shows the spinner; showSuccessView swaps to the icon and calls the listener one
 * second later, so the caller can move on. The icon starts hidden, so a new view shows the
 * spinner.
 */
package com.solvilix.biz.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * The view of the purchase-process layout (biz_payment_fragment_purchase_process): a spinner while
 * the purchase is paid, then the success mark for a moment, after which the listener is told.
 */
public class PurchaseSuccessView extends FrameLayout {

    /**
     * The time the success icon stays on screen before the listener runs: 1000 ms, one second.
     */
    private static final long SUCCESS_SHOWN_MS = 1000;

    private final ProgressBar progressView;
    private final ImageView successView;
    private OnSuccessAnimationListener listener;

    public PurchaseSuccessView(Context context) {
        // The code and XML constructors both lead to the three-argument constructor, which builds
        // the children.
        this(context, null);
    }

    public PurchaseSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PurchaseSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressView = new ProgressBar(context);
        successView = new ImageView(context);
        successView.setImageResource(com.solvilix.listen.R.drawable.biz_payment_icon_charge_success);
        successView.setVisibility(GONE);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        addView(successView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    public void setOnSuccessAnimationListener(OnSuccessAnimationListener listener) {
        this.listener = listener;
    }

    public void playAnimation() {
        // The icon is hidden too, so calling this after a success goes back to the spinner.
        successView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
    }

    public void showSuccessView() {
        progressView.setVisibility(GONE);
        successView.setVisibility(VISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the delay ends, so if it is set or cleared during that
                // second, the newer value is used.
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        }, SUCCESS_SHOWN_MS);
    }

    public interface OnSuccessAnimationListener {
        void onAnimationEnd();
    }
}
