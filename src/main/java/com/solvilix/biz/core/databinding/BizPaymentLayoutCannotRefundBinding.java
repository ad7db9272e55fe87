/*
 * Binds a layout that exposes only its LinearLayout root and has no child fields. bind performs no
 * lookups: it rejects a null root and casts it.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.R;

public final class BizPaymentLayoutCannotRefundBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so instances come only from bind.
     */
    private BizPaymentLayoutCannotRefundBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizPaymentLayoutCannotRefundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizPaymentLayoutCannotRefundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView call below, so parent only supplies layout params.
        View root = inflater.inflate(R.layout.biz_payment_layout_cannot_refund, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizPaymentLayoutCannotRefundBinding bind(@NonNull View rootView) {
        // With no child lookups to dereference rootView, this explicit check is the only thing
        // that rejects null, and its message is just "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null root that is not a LinearLayout throws ClassCastException.
        return new BizPaymentLayoutCannotRefundBinding((LinearLayout) rootView);
    }
}
