/*
 * Binds the purchase dialog layout to typed fields, so callers can reach its views without their
 * own id lookups. Either inflate method builds the view tree and hands its root to bind. bind
 * looks up each required child in a fixed order and throws on the first one it cannot find. The
 * root must be an IndicatorWrapper, and it is kept twice, as rootView and as indicatorWrapper.
 * Every field is final and points into the one tree passed to bind.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.community.view.IndicatorWrapper;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

public final class BizPaymentFragmentPurchaseDialogBinding implements ViewBinding {

    /**
     * Same object as the public indicatorWrapper field, and it is what getRoot returns.
     */
    @NonNull
    private final IndicatorWrapper rootView;

    @NonNull
    public final LinearLayout containerConfirm;

    @NonNull
    public final IndicatorWrapper indicatorWrapper;

    @NonNull
    public final TextView purchaseDialogAccountBalance;

    @NonNull
    public final TextView purchaseDialogConfirm;

    @NonNull
    public final TextView purchaseDialogDismiss;

    @NonNull
    public final LinearLayout purchaseDialogPricesContainer;

    @NonNull
    public final TextView purchaseDialogRecharge;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for
     * null.
     */
    private BizPaymentFragmentPurchaseDialogBinding(
            @NonNull IndicatorWrapper rootView,
            @NonNull LinearLayout containerConfirm,
            @NonNull IndicatorWrapper indicatorWrapper,
            @NonNull TextView purchaseDialogAccountBalance,
            @NonNull TextView purchaseDialogConfirm,
            @NonNull TextView purchaseDialogDismiss,
            @NonNull LinearLayout purchaseDialogPricesContainer,
            @NonNull TextView purchaseDialogRecharge) {
        this.rootView = rootView;
        this.containerConfirm = containerConfirm;
        this.indicatorWrapper = indicatorWrapper;
        this.purchaseDialogAccountBalance = purchaseDialogAccountBalance;
        this.purchaseDialogConfirm = purchaseDialogConfirm;
        this.purchaseDialogDismiss = purchaseDialogDismiss;
        this.purchaseDialogPricesContainer = purchaseDialogPricesContainer;
        this.purchaseDialogRecharge = purchaseDialogRecharge;
    }

    @Override
    @NonNull
    public IndicatorWrapper getRoot() {
        return rootView;
    }

    @NonNull
    public static BizPaymentFragmentPurchaseDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizPaymentFragmentPurchaseDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params, and
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.biz_payment_fragment_purchase_dialog, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after the optional attach, so if a child is missing, root is already in parent
        // when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static BizPaymentFragmentPurchaseDialogBinding bind(@NonNull View rootView) {
        // Holds the id looked up last, so when a break leaves the block it names the view that was
        // not found.
        int id;
        // Each break skips the return and lands on the error path after the block, so the block
        // only ends normally through its return.
        missingId: {
            id = R.id.container_confirm;
            // The result is cast to LinearLayout through the generic return type, so a view of
            // another class under this id throws ClassCastException, not the missing-view error.
            LinearLayout containerConfirm = ViewBindings.findChildViewById(rootView, id);
            if (containerConfirm == null) {
                break missingId;
            }

            // The root view itself is the indicator wrapper.
            IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

            id = R.id.purchase_dialog_account_balance;
            TextView purchaseDialogAccountBalance = ViewBindings.findChildViewById(rootView, id);
            if (purchaseDialogAccountBalance == null) {
                break missingId;
            }

            id = R.id.purchase_dialog_confirm;
            TextView purchaseDialogConfirm = ViewBindings.findChildViewById(rootView, id);
            if (purchaseDialogConfirm == null) {
                break missingId;
            }

            id = R.id.purchase_dialog_dismiss;
            TextView purchaseDialogDismiss = ViewBindings.findChildViewById(rootView, id);
            if (purchaseDialogDismiss == null) {
                break missingId;
            }

            id = R.id.purchase_dialog_prices_container;
            LinearLayout purchaseDialogPricesContainer = ViewBindings.findChildViewById(rootView, id);
            if (purchaseDialogPricesContainer == null) {
                break missingId;
            }

            id = R.id.purchase_dialog_recharge;
            TextView purchaseDialogRecharge = ViewBindings.findChildViewById(rootView, id);
            if (purchaseDialogRecharge == null) {
                break missingId;
            }

            // The root is cast here again, and it was already cast once inside the block, after
            // container_confirm was found, so a root of another type fails there with
            // ClassCastException before the later lookups run.
            return new BizPaymentFragmentPurchaseDialogBinding((IndicatorWrapper) rootView, containerConfirm,
                    indicatorWrapper, purchaseDialogAccountBalance, purchaseDialogConfirm, purchaseDialogDismiss,
                    purchaseDialogPricesContainer, purchaseDialogRecharge);
        }
        // Example: if purchase_dialog_dismiss is absent, id still holds
        // R.id.purchase_dialog_dismiss, so the message carries its full resource name, and the
        // prices container and recharge views are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
