/*
 * Binds the common payment dialog layout: two payment option containers, a money text and a title
 * under a LinearLayout root. inflate builds the tree and passes its root to bind. bind looks up
 * containerPaymentAlipay, containerPaymentWechat, money and title in that order. It throws on the
 * first one missing, with a message naming that id, so callers get either a complete binding or an
 * exception.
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

public final class BizPaymentLayoutPaymentCommonDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * A LinearLayout container rather than a single view, so callers handle the whole option group
     * through this one reference.
     */
    @NonNull
    public final LinearLayout containerPaymentAlipay;

    @NonNull
    public final LinearLayout containerPaymentWechat;

    @NonNull
    public final TextView money;

    @NonNull
    public final TextView title;

    /**
     * Private, so the non-null guarantees on these parameters rest on the checks in bind.
     */
    private BizPaymentLayoutPaymentCommonDialogBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout containerPaymentAlipay,
            @NonNull LinearLayout containerPaymentWechat, @NonNull TextView money,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.containerPaymentAlipay = containerPaymentAlipay;
        this.containerPaymentWechat = containerPaymentWechat;
        this.money = money;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizPaymentLayoutPaymentCommonDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Without a parent, the root is created with no container layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizPaymentLayoutPaymentCommonDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, and attaching is done by addView below only when asked.
        View root = inflater.inflate(R.layout.biz_payment_layout_payment_common_dialog, parent, false);
        if (attachToParent) {
            // parent is @Nullable, but it must be non-null when attachToParent is true, or this
            // call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizPaymentLayoutPaymentCommonDialogBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so at any break it identifies the view that could not be
        // found.
        int id;
        missingId: {
            id = R.id.container_payment_alipay;
            // The generic return type means a view under this id that is not a LinearLayout throws
            // ClassCastException rather than taking the missing-id path.
            LinearLayout containerPaymentAlipay = ViewBindings.findChildViewById(rootView, id);
            if (containerPaymentAlipay == null) {
                break missingId;
            }

            id = R.id.container_payment_wechat;
            LinearLayout containerPaymentWechat = ViewBindings.findChildViewById(rootView, id);
            if (containerPaymentWechat == null) {
                break missingId;
            }

            id = R.id.money;
            TextView money = ViewBindings.findChildViewById(rootView, id);
            if (money == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws after all four children have
            // been found.
            return new BizPaymentLayoutPaymentCommonDialogBinding((LinearLayout) rootView,
                    containerPaymentAlipay, containerPaymentWechat, money, title);
        }
        // Example: if money is absent, id is R.id.money when the break fires, so the message names
        // money, and title is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
