/*
 * Wraps the item_exam_lhs_speak_cn layout, whose LinearLayout root holds ivHeadAi, ivVoice and two
 * TextViews, tvVoiceContent and tvVoiceDuration. inflate turns the layout resource into a view
 * tree and hands it to bind. bind resolves the four children in order and either builds the
 * instance or throws, so a constructed binding has every field set.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.ui.cview.iv.ImageView;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemExamLhsSpeakCnBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivHeadAi;

    @NonNull
    public final AppCompatImageView ivVoice;

    /**
     * Typed as a plain TextView, unlike the WordSelectionView bound under the same id in the
     * message-response and text-message bindings; each layout's own class must match the cast in
     * its bind.
     */
    @NonNull
    public final TextView tvVoiceContent;

    @NonNull
    public final TextView tvVoiceDuration;

    private ItemExamLhsSpeakCnBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHeadAi, @NonNull AppCompatImageView ivVoice, @NonNull TextView tvVoiceContent, @NonNull TextView tvVoiceDuration) {
        this.rootView = rootView;
        this.ivHeadAi = ivHeadAi;
        this.ivVoice = ivVoice;
        this.tvVoiceContent = tvVoiceContent;
        this.tvVoiceDuration = tvVoiceDuration;
    }

    @NonNull
    public static ItemExamLhsSpeakCnBinding bind(@NonNull View view) {
        int i = ViewIds.iv_head_ai;
        ImageView ivHeadAi = (ImageView) ViewBindings.findChildViewById(view, i);
        if (ivHeadAi != null) {
            i = ViewIds.iv_voice;
            AppCompatImageView ivVoice = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (ivVoice != null) {
                i = ViewIds.tv_voice_content;
                TextView tvVoiceContent = (TextView) ViewBindings.findChildViewById(view, i);
                if (tvVoiceContent != null) {
                    i = ViewIds.tv_voice_duration;
                    TextView tvVoiceDuration = (TextView) ViewBindings.findChildViewById(view, i);
                    if (tvVoiceDuration != null) {
                        // The root is cast to LinearLayout to match the type getRoot returns.
                        return new ItemExamLhsSpeakCnBinding((LinearLayout) view, ivHeadAi, ivVoice, tvVoiceContent, tvVoiceDuration);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemExamLhsSpeakCnBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ItemExamLhsSpeakCnBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_exam_lhs_speak_cn, viewGroup, false);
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
