/*
 * Wraps the item_exam_lhs_message_response layout, whose root is a LinearLayout, and holds typed
 * references to its twelve child views so callers need no repeated lookups. The inflate overloads
 * build the view tree from the layout resource and hand it to bind. bind looks up each child by id
 * in a fixed order and builds the instance through the private constructor. A caller either
 * inflates a new tree or binds one it already has. On both paths a missing child stops
 * construction with an exception, so every public field is set on any instance that exists.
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

import com.talvobex.speaking.base.view.WordSelectionView;
import com.solvilix.ui.cview.iv.ImageView;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemExamLhsMessageResponseBinding implements ViewBinding {

    /**
     * Root of the bound tree, kept private and exposed only through getRoot, which returns it
     * typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout containerMsg;

    @NonNull
    public final ImageView ivHeadAi;

    @NonNull
    public final AppCompatImageView ivPaste;

    @NonNull
    public final AppCompatImageView ivSpeaker;

    @NonNull
    public final AppCompatImageView ivTranslationLoading;

    @NonNull
    public final AppCompatImageView ivVoice;

    @NonNull
    public final AppCompatImageView ivVoiceTranslation;

    /**
     * Typed as WordSelectionView rather than TextView, so the view found under tv_voice_content
     * must be that class or the cast in bind fails.
     */
    @NonNull
    public final WordSelectionView tvVoiceContent;

    @NonNull
    public final TextView tvVoiceContentCn;

    /**
     * Kept as a plain View because bind does no cast for this id, so any view class at
     * tv_voice_content_cn_line is accepted.
     */
    @NonNull
    public final View tvVoiceContentCnLine;

    @NonNull
    public final TextView tvVoiceDuration;

    @NonNull
    public final TextView tvVoiceToText;

    /**
     * Private, so instances come only from bind, which has already checked each argument for null.
     */
    private ItemExamLhsMessageResponseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerMsg, @NonNull ImageView ivHeadAi, @NonNull AppCompatImageView ivPaste, @NonNull AppCompatImageView ivSpeaker, @NonNull AppCompatImageView ivTranslationLoading, @NonNull AppCompatImageView ivVoice, @NonNull AppCompatImageView ivVoiceTranslation, @NonNull WordSelectionView tvVoiceContent, @NonNull TextView tvVoiceContentCn, @NonNull View tvVoiceContentCnLine, @NonNull TextView tvVoiceDuration, @NonNull TextView tvVoiceToText) {
        this.rootView = rootView;
        this.containerMsg = containerMsg;
        this.ivHeadAi = ivHeadAi;
        this.ivPaste = ivPaste;
        this.ivSpeaker = ivSpeaker;
        this.ivTranslationLoading = ivTranslationLoading;
        this.ivVoice = ivVoice;
        this.ivVoiceTranslation = ivVoiceTranslation;
        this.tvVoiceContent = tvVoiceContent;
        this.tvVoiceContentCn = tvVoiceContentCn;
        this.tvVoiceContentCnLine = tvVoiceContentCnLine;
        this.tvVoiceDuration = tvVoiceDuration;
        this.tvVoiceToText = tvVoiceToText;
    }

    @NonNull
    public static ItemExamLhsMessageResponseBinding bind(@NonNull View view) {
        int i = ViewIds.container_msg;
        // Each cast assumes the layout declares the matching class at that id; a different class
        // gives a ClassCastException rather than the missing-view message.
        LinearLayout containerMsg = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (containerMsg != null) {
            i = ViewIds.iv_head_ai;
            ImageView ivHeadAi = (ImageView) ViewBindings.findChildViewById(view, i);
            if (ivHeadAi != null) {
                i = ViewIds.iv_paste;
                AppCompatImageView ivPaste = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (ivPaste != null) {
                    i = ViewIds.iv_speaker;
                    AppCompatImageView ivSpeaker = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                    if (ivSpeaker != null) {
                        i = ViewIds.iv_translation_loading;
                        AppCompatImageView ivTranslationLoading = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                        if (ivTranslationLoading != null) {
                            i = ViewIds.iv_voice;
                            AppCompatImageView ivVoice = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                            if (ivVoice != null) {
                                i = ViewIds.iv_voice_translation;
                                AppCompatImageView ivVoiceTranslation = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                if (ivVoiceTranslation != null) {
                                    i = ViewIds.tv_voice_content;
                                    WordSelectionView tvVoiceContent = (WordSelectionView) ViewBindings.findChildViewById(view, i);
                                    if (tvVoiceContent != null) {
                                        i = ViewIds.tv_voice_content_cn;
                                        TextView tvVoiceContentCn = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (tvVoiceContentCn != null) {
                                            i = ViewIds.tv_voice_content_cn_line;
                                            View tvVoiceContentCnLine = ViewBindings.findChildViewById(view, i);
                                            if (tvVoiceContentCnLine != null) {
                                                i = ViewIds.tv_voice_duration;
                                                TextView tvVoiceDuration = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (tvVoiceDuration != null) {
                                                    i = ViewIds.tv_voice_to_text;
                                                    TextView tvVoiceToText = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (tvVoiceToText != null) {
                                                        // The root itself is cast to LinearLayout, so a view
                                                        // tree whose top element is another class cannot be
                                                        // bound here.
                                                        return new ItemExamLhsMessageResponseBinding((LinearLayout) view, containerMsg, ivHeadAi, ivPaste, ivSpeaker, ivTranslationLoading, ivVoice, ivVoiceTranslation, tvVoiceContent, tvVoiceContentCn, tvVoiceContentCnLine, tvVoiceDuration, tvVoiceToText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id held
        // in i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemExamLhsMessageResponseBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ItemExamLhsMessageResponseBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_exam_lhs_message_response, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // Binding runs after any attach, so the lookups see the same tree whether or not it was
        // added to viewGroup.
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
