/*
 * Wraps the item_exam_review_how_todo layout, a ConstraintLayout root with one TextView, tvHowTo.
 * inflate creates the tree from the layout resource, and bind resolves the single child or throws
 * with its resource name.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemExamReviewHowTodoBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvHowTo;

    private ItemExamReviewHowTodoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvHowTo) {
        this.rootView = rootView;
        this.tvHowTo = tvHowTo;
    }

    @NonNull
    public static ItemExamReviewHowTodoBinding bind(@NonNull View view) {
        int i = ViewIds.tv_how_to;
        TextView tvHowTo = (TextView) ViewBindings.findChildViewById(view, i);
        if (tvHowTo != null) {
            // The root is cast to ConstraintLayout, matching getRoot's return type, so a layout
            // with another root class fails here.
            return new ItemExamReviewHowTodoBinding((ConstraintLayout) view, tvHowTo);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemExamReviewHowTodoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ItemExamReviewHowTodoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_exam_review_how_todo, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
