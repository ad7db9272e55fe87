/*
 * Wraps the item_exam_review_lhs_loading layout, whose FrameLayout root holds a LinearLayout
 * contentContainer, an ivHeadAi image, a LottieAnimationView ivLoading and a retry image. inflate
 * builds the tree and passes it to bind, which resolves the four children in order and throws
 * naming the first missing one. Two image classes appear: ivHeadAi uses the imported ImageView,
 * while retry uses android.widget.ImageView written out in full.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.ui.cview.iv.ImageView;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemExamReviewLhsLoadingBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout contentContainer;

    /**
     * This is the imported ImageView class, not android.widget.ImageView, so the layout must
     * declare that class at iv_head_ai.
     */
    @NonNull
    public final ImageView ivHeadAi;

    /**
     * A Lottie animation view, so the layout must declare LottieAnimationView at iv_loading or the
     * cast in bind fails.
     */
    @NonNull
    public final LottieAnimationView ivLoading;

    /**
     * Fully qualified because the simple name ImageView already refers to the imported class in
     * this file.
     */
    @NonNull
    public final android.widget.ImageView retry;

    private ItemExamReviewLhsLoadingBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentContainer, @NonNull ImageView ivHeadAi, @NonNull LottieAnimationView ivLoading, @NonNull android.widget.ImageView retry) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.ivHeadAi = ivHeadAi;
        this.ivLoading = ivLoading;
        this.retry = retry;
    }

    @NonNull
    public static ItemExamReviewLhsLoadingBinding bind(@NonNull View view) {
        int i = ViewIds.content_container;
        LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (contentContainer != null) {
            i = ViewIds.iv_head_ai;
            ImageView ivHeadAi = (ImageView) ViewBindings.findChildViewById(view, i);
            if (ivHeadAi != null) {
                i = ViewIds.iv_loading;
                LottieAnimationView ivLoading = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                if (ivLoading != null) {
                    i = ViewIds.retry;
                    android.widget.ImageView retry = (android.widget.ImageView) ViewBindings.findChildViewById(view, i);
                    if (retry != null) {
                        // The root must be a FrameLayout here, unlike the LinearLayout roots cast
                        // in most of the other bindings.
                        return new ItemExamReviewLhsLoadingBinding((FrameLayout) view, contentContainer, ivHeadAi, ivLoading, retry);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemExamReviewLhsLoadingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ItemExamReviewLhsLoadingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_exam_review_lhs_loading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
