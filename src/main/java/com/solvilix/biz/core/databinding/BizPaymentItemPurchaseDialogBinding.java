/*
 * Binds one purchase dialog item layout: a label, a price, a status CheckBox and a warning text,
 * all under a LinearLayout root. inflate builds the tree and passes it to bind. bind looks up the
 * four children in order, label, price, status, warning, and throws on the first one missing,
 * naming its id. Each field is final and points into the tree given to bind.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

public final class BizPaymentItemPurchaseDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemPurchaseDialogLabel;

    @NonNull
    public final TextView itemPurchaseDialogPrice;

    /**
     * The only field typed as CheckBox, so it carries the item's checked state.
     */
    @NonNull
    public final CheckBox itemPurchaseDialogStatus;

    @NonNull
    public final TextView itemPurchaseDialogWarning;

    /**
     * Private, so every instance comes through bind with children that have already been checked.
     */
    private BizPaymentItemPurchaseDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView itemPurchaseDialogLabel, @NonNull TextView itemPurchaseDialogPrice,
            @NonNull CheckBox itemPurchaseDialogStatus,
            @NonNull TextView itemPurchaseDialogWarning) {
        this.rootView = rootView;
        this.itemPurchaseDialogLabel = itemPurchaseDialogLabel;
        this.itemPurchaseDialogPrice = itemPurchaseDialogPrice;
        this.itemPurchaseDialogStatus = itemPurchaseDialogStatus;
        this.itemPurchaseDialogWarning = itemPurchaseDialogWarning;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizPaymentItemPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root keeps default layout params and is not added to any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizPaymentItemPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, and the manual addView below does it instead, so bind
        // always receives the inflated root itself.
        View root = inflater.inflate(R.layout.biz_payment_item_purchase_dialog, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        // bind runs after the attach, so on a missing child the root is left inside parent when
        // the exception propagates.
        return bind(root);
    }

    @NonNull
    public static BizPaymentItemPurchaseDialogBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this labelled block by break is the only way to reach the throw.
        missingId: {
            id = R.id.item_purchase_dialog_label;
            TextView itemPurchaseDialogLabel = ViewBindings.findChildViewById(rootView, id);
            if (itemPurchaseDialogLabel == null) {
                break missingId;
            }

            id = R.id.item_purchase_dialog_price;
            TextView itemPurchaseDialogPrice = ViewBindings.findChildViewById(rootView, id);
            if (itemPurchaseDialogPrice == null) {
                break missingId;
            }

            id = R.id.item_purchase_dialog_status;
            // If the view under this id is not a CheckBox, the generic return type makes this
            // assignment throw ClassCastException.
            CheckBox itemPurchaseDialogStatus = ViewBindings.findChildViewById(rootView, id);
            if (itemPurchaseDialogStatus == null) {
                break missingId;
            }

            id = R.id.item_purchase_dialog_warning;
            TextView itemPurchaseDialogWarning = ViewBindings.findChildViewById(rootView, id);
            if (itemPurchaseDialogWarning == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout with another root type fails here,
            // after all four lookups have passed.
            return new BizPaymentItemPurchaseDialogBinding((LinearLayout) rootView,
                    itemPurchaseDialogLabel, itemPurchaseDialogPrice, itemPurchaseDialogStatus,
                    itemPurchaseDialogWarning);
        }
        // Example: with label and price present but the status view absent, id holds
        // R.id.item_purchase_dialog_status, and the warning is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
