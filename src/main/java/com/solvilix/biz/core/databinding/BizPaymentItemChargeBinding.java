/*
 * Binds one charge item layout, a LinearLayout root holding the text views coins and rmb and a
 * plain View named line. bind looks them up in the order coins, line, rmb and stops at the first
 * one missing. Callers get a binding either by inflating the layout through inflate or by passing
 * an existing root to bind.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

public final class BizPaymentItemChargeBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView coins;

    /**
     * Typed as View, so any view class under R.id.line passes the lookup without a cast failure.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView rmb;

    private BizPaymentItemChargeBinding(@NonNull LinearLayout rootView, @NonNull TextView coins,
            @NonNull View line, @NonNull TextView rmb) {
        this.rootView = rootView;
        this.coins = coins;
        this.line = line;
        this.rmb = rmb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizPaymentItemChargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizPaymentItemChargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater, so attaching happens only through
        // addView below, after the tree is built.
        View root = inflater.inflate(R.layout.biz_payment_item_charge, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizPaymentItemChargeBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so the error path reports the exact id that failed.
        int id;
        missingId: {
            id = R.id.coins;
            // A view of another class under R.id.coins throws ClassCastException here, not the
            // missing-view error.
            TextView coins = ViewBindings.findChildViewById(rootView, id);
            if (coins == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.rmb;
            TextView rmb = ViewBindings.findChildViewById(rootView, id);
            if (rmb == null) {
                break missingId;
            }

            // All three children were found non-null, and the root must be a LinearLayout for this
            // cast to succeed.
            return new BizPaymentItemChargeBinding((LinearLayout) rootView, coins, line, rmb);
        }
        // Example: if coins and line exist but rmb does not, id equals R.id.rmb, so the message
        // names rmb.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
