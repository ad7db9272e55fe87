/*
 * Binds the purchase price layout: price and day text views plus a divider View under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind finds purchase_price,
 * purchase_price_day and purchase_price_divider in that order. It throws a NullPointerException
 * naming the first id it cannot find.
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

public final class BizPaymentLayoutPurchasePriceBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView purchasePrice;

    @NonNull
    public final TextView purchasePriceDay;

    /**
     * Typed as a plain View, so the lookup accepts any view class under
     * R.id.purchase_price_divider.
     */
    @NonNull
    public final View purchasePriceDivider;

    /**
     * Private, so only bind creates instances, after checking every child.
     */
    private BizPaymentLayoutPurchasePriceBinding(@NonNull LinearLayout rootView,
            @NonNull TextView purchasePrice, @NonNull TextView purchasePriceDay,
            @NonNull View purchasePriceDivider) {
        this.rootView = rootView;
        this.purchasePrice = purchasePrice;
        this.purchasePriceDay = purchasePriceDay;
        this.purchasePriceDivider = purchasePriceDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizPaymentLayoutPurchasePriceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizPaymentLayoutPurchasePriceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false leaves attaching to the addView below, so parent only shapes the layout
        // params.
        View root = inflater.inflate(R.layout.biz_payment_layout_purchase_price, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizPaymentLayoutPurchasePriceBinding bind(@NonNull View rootView) {
        // Tracks the id most recently looked up, so the error after the block names the failed
        // lookup.
        int id;
        missingId: {
            id = R.id.purchase_price;
            // A non-TextView under this id throws ClassCastException, not the missing-view error.
            TextView purchasePrice = ViewBindings.findChildViewById(rootView, id);
            if (purchasePrice == null) {
                break missingId;
            }

            id = R.id.purchase_price_day;
            TextView purchasePriceDay = ViewBindings.findChildViewById(rootView, id);
            if (purchasePriceDay == null) {
                break missingId;
            }

            id = R.id.purchase_price_divider;
            View purchasePriceDivider = ViewBindings.findChildViewById(rootView, id);
            if (purchasePriceDivider == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws.
            return new BizPaymentLayoutPurchasePriceBinding((LinearLayout) rootView, purchasePrice,
                    purchasePriceDay, purchasePriceDivider);
        }
        // Example: if both text views exist but the divider does not, id is
        // R.id.purchase_price_divider, and the message reports that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
