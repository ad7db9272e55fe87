/*
 * Binds the purchase process layout, whose LinearLayout root holds a single required
 * PurchaseSuccessView. inflate builds the tree and passes it to bind. bind checks that the child
 * exists and wraps both views. If the child is absent, it throws a NullPointerException that names
 * the missing id.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.payment.PurchaseSuccessView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

public final class BizPaymentFragmentPurchaseProcessBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Only child field, found under R.id.success_view somewhere below the root.
     */
    @NonNull
    public final PurchaseSuccessView successView;

    private BizPaymentFragmentPurchaseProcessBinding(@NonNull LinearLayout rootView,
            @NonNull PurchaseSuccessView successView) {
        this.rootView = rootView;
        this.successView = successView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizPaymentFragmentPurchaseProcessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizPaymentFragmentPurchaseProcessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so parent only contributes layout params, and a null parent
        // is allowed here.
        View root = inflater.inflate(R.layout.biz_payment_fragment_purchase_process, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizPaymentFragmentPurchaseProcessBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.success_view;
            // A view with this id that is not a PurchaseSuccessView throws ClassCastException
            // instead of the missing-view error.
            PurchaseSuccessView successView = ViewBindings.findChildViewById(rootView, id);
            if (successView == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout, or this cast throws.
            return new BizPaymentFragmentPurchaseProcessBinding((LinearLayout) rootView, successView);
        }
        // Since there is only one lookup, id here is always R.id.success_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
