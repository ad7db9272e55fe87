/*
 * Binds a layout that exposes only its LinearLayout root and looks up no children. bind only
 * rejects a null root and casts it, so any LinearLayout root is accepted.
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

public final class BizPaymentLayoutWxPayEntryBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so instances are created only by bind.
     */
    private BizPaymentLayoutWxPayEntryBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizPaymentLayoutWxPayEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizPaymentLayoutWxPayEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater, and addView below does it when requested.
        View root = inflater.inflate(R.layout.biz_payment_layout_wx_pay_entry, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizPaymentLayoutWxPayEntryBinding bind(@NonNull View rootView) {
        // With no child lookups to touch rootView, this is the only null check, and it throws with
        // the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root view that is not a LinearLayout makes this cast throw ClassCastException.
        return new BizPaymentLayoutWxPayEntryBinding((LinearLayout) rootView);
    }
}
