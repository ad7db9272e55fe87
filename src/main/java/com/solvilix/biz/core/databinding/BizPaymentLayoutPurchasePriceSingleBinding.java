/*
 * Binds the single purchase price layout: two text views, a day text and a price text, under a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind looks up the day
 * view first, then the price view, and throws on the first one missing, naming its id.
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

public final class BizPaymentLayoutPurchasePriceSingleBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView purchasePriceSingleDay;

    @NonNull
    public final TextView purchasePriceSinglePrice;

    /**
     * Private, so callers go through inflate or bind, which ensure both children exist.
     */
    private BizPaymentLayoutPurchasePriceSingleBinding(@NonNull LinearLayout rootView,
            @NonNull TextView purchasePriceSingleDay,
            @NonNull TextView purchasePriceSinglePrice) {
        this.rootView = rootView;
        this.purchasePriceSingleDay = purchasePriceSingleDay;
        this.purchasePriceSinglePrice = purchasePriceSinglePrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizPaymentLayoutPurchasePriceSingleBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is given, so the root is not attached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizPaymentLayoutPurchasePriceSingleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, and the addView call below handles that.
        View root = inflater.inflate(R.layout.biz_payment_layout_purchase_price_single, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        // bind runs after any attach, so a failed lookup still leaves the root inside parent.
        return bind(root);
    }

    @NonNull
    public static BizPaymentLayoutPurchasePriceSingleBinding bind(@NonNull View rootView) {
        // Holds the current lookup id, so after a break it names the view that was missing.
        int id;
        missingId: {
            id = R.id.purchase_price_single_day;
            // If the view under this id is not a TextView, this assignment throws
            // ClassCastException.
            TextView purchasePriceSingleDay = ViewBindings.findChildViewById(rootView, id);
            if (purchasePriceSingleDay == null) {
                break missingId;
            }

            // Looked up only after the day view was found, so if both are missing the error names
            // only the day view.
            id = R.id.purchase_price_single_price;
            TextView purchasePriceSinglePrice = ViewBindings.findChildViewById(rootView, id);
            if (purchasePriceSinglePrice == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new BizPaymentLayoutPurchasePriceSingleBinding((LinearLayout) rootView,
                    purchasePriceSingleDay, purchasePriceSinglePrice);
        }
        // Example: if the day view is present and the price view is not, id is
        // R.id.purchase_price_single_price, which the message reports.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
