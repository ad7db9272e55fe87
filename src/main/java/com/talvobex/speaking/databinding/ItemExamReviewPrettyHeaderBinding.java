/*
 * Wraps the item_exam_review_pretty_header layout, a LinearLayout root with an ivHeadAi image and
 * a TextView named t1. inflate builds the view tree, and bind resolves both children in order,
 * throwing with the resource name of the first one it cannot find.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.ui.cview.iv.ImageView;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemExamReviewPrettyHeaderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivHeadAi;

    @NonNull
    public final TextView t1;

    private ItemExamReviewPrettyHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHeadAi, @NonNull TextView t1) {
        this.rootView = rootView;
        this.ivHeadAi = ivHeadAi;
        this.t1 = t1;
    }

    @NonNull
    public static ItemExamReviewPrettyHeaderBinding bind(@NonNull View view) {
        int i = ViewIds.iv_head_ai;
        ImageView ivHeadAi = (ImageView) ViewBindings.findChildViewById(view, i);
        if (ivHeadAi != null) {
            i = ViewIds.t1;
            TextView t1 = (TextView) ViewBindings.findChildViewById(view, i);
            if (t1 != null) {
                // The root is cast to LinearLayout to match getRoot's return type.
                return new ItemExamReviewPrettyHeaderBinding((LinearLayout) view, ivHeadAi, t1);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemExamReviewPrettyHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ItemExamReviewPrettyHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_exam_review_pretty_header, viewGroup, false);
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
