/*
 * Wraps the item_exam_review_lhs_text_message layout: a LinearLayout root with a LinearLayout
 * containerMsg, an ivHeadAi image and a WordSelectionView tvVoiceContent. inflate turns the layout
 * into a view tree and hands it to bind. bind resolves the three children in order and builds the
 * instance only if all are found.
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

import com.talvobex.speaking.base.view.WordSelectionView;
import com.solvilix.ui.cview.iv.ImageView;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemExamReviewLhsTextMessageBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout containerMsg;

    @NonNull
    public final ImageView ivHeadAi;

    /**
     * Must be a WordSelectionView in the layout, since bind casts the view at tv_voice_content to
     * that class.
     */
    @NonNull
    public final WordSelectionView tvVoiceContent;

    private ItemExamReviewLhsTextMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerMsg, @NonNull ImageView ivHeadAi, @NonNull WordSelectionView tvVoiceContent) {
        this.rootView = rootView;
        this.containerMsg = containerMsg;
        this.ivHeadAi = ivHeadAi;
        this.tvVoiceContent = tvVoiceContent;
    }

    @NonNull
    public static ItemExamReviewLhsTextMessageBinding bind(@NonNull View view) {
        int i = ViewIds.container_msg;
        LinearLayout containerMsg = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (containerMsg != null) {
            i = ViewIds.iv_head_ai;
            ImageView ivHeadAi = (ImageView) ViewBindings.findChildViewById(view, i);
            if (ivHeadAi != null) {
                i = ViewIds.tv_voice_content;
                WordSelectionView tvVoiceContent = (WordSelectionView) ViewBindings.findChildViewById(view, i);
                if (tvVoiceContent != null) {
                    return new ItemExamReviewLhsTextMessageBinding((LinearLayout) view, containerMsg, ivHeadAi, tvVoiceContent);
                }
            }
        }
        // getResourceName converts the numeric id held in i into a readable resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemExamReviewLhsTextMessageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ItemExamReviewLhsTextMessageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_exam_review_lhs_text_message, viewGroup, false);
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
