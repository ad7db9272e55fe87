/*
 * Wraps the item_exam_lhs_revise_error layout, a LinearLayout root holding ivHeadAi and a
 * LinearLayout with the id retry, and gives typed access to both. inflate builds the tree from the
 * layout resource and passes it to bind, which finds the two children and fails with the id of the
 * first one that is absent.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.ui.cview.iv.ImageView;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemExamLhsReviseErrorBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivHeadAi;

    /**
     * Typed as LinearLayout, so the layout must declare that class at the retry id or the cast in
     * bind fails.
     */
    @NonNull
    public final LinearLayout retry;

    private ItemExamLhsReviseErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHeadAi, @NonNull LinearLayout retry) {
        this.rootView = rootView;
        this.ivHeadAi = ivHeadAi;
        this.retry = retry;
    }

    @NonNull
    public static ItemExamLhsReviseErrorBinding bind(@NonNull View view) {
        int i = ViewIds.iv_head_ai;
        ImageView ivHeadAi = (ImageView) ViewBindings.findChildViewById(view, i);
        if (ivHeadAi != null) {
            i = ViewIds.retry;
            LinearLayout retry = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (retry != null) {
                return new ItemExamLhsReviseErrorBinding((LinearLayout) view, ivHeadAi, retry);
            }
        }
        // getResourceName converts the numeric id left in i into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemExamLhsReviseErrorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ItemExamLhsReviseErrorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_exam_lhs_revise_error, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
