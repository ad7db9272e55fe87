/*
 * Wraps the item_exam_review_rhs_loading layout, a LinearLayout root with one image, ivHead.
 * inflate creates the tree from the layout resource, and bind resolves that single child or throws
 * with its resource name.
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

public final class ItemExamReviewRhsLoadingBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound under iv_head, not the iv_head_ai id used by the other bindings in this package.
     */
    @NonNull
    public final ImageView ivHead;

    private ItemExamReviewRhsLoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead) {
        this.rootView = rootView;
        this.ivHead = ivHead;
    }

    @NonNull
    public static ItemExamReviewRhsLoadingBinding bind(@NonNull View view) {
        int i = ViewIds.iv_head;
        ImageView ivHead = (ImageView) ViewBindings.findChildViewById(view, i);
        if (ivHead != null) {
            return new ItemExamReviewRhsLoadingBinding((LinearLayout) view, ivHead);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemExamReviewRhsLoadingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ItemExamReviewRhsLoadingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_exam_review_rhs_loading, viewGroup, false);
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
