package com.solvilix.biz.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view of the purchase-process layout (biz_payment_fragment_purchase_process).
 */
public class PurchaseSuccessView extends FrameLayout {

    public PurchaseSuccessView(Context context) {
        super(context);
    }

    public PurchaseSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PurchaseSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
