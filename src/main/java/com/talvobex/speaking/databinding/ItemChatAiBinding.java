/*
 * Binds the item_chat_ai layout to typed references for its eleven child views and its
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up every required child
 * by id in a fixed order. It then either builds the binding or throws, naming the first id it
 * could not find. The fields are final, so callers read them directly instead of repeating view
 * lookups.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.biz.chat.view.GifImageView;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemChatAiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This ImageView type comes from the imported custom view package and differs from
   * android.widget.ImageView, which is why the other two image fields use fully qualified names.
   */
  @NonNull
  public final ImageView ivHeadAi;

  @NonNull
  public final android.widget.ImageView ivTranslationLoading;

  @NonNull
  public final GifImageView ivVoiceLoadingGif;

  @NonNull
  public final GifImageView ivVoiceSpeakGif;

  @NonNull
  public final android.widget.ImageView ivVoiceTranslation;

  @NonNull
  public final LinearLayout llChatVoice;

  @NonNull
  public final LinearLayout llVoiceContent;

  @NonNull
  public final TextView tvVoiceContent;

  @NonNull
  public final TextView tvVoiceContentCn;

  @NonNull
  public final TextView tvVoiceDuration;

  @NonNull
  public final TextView tvVoiceToText;

  /**
   * Private, so bind is the only way to build an instance, and every argument has been found
   * non-null before construction.
   */
  private ItemChatAiBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHeadAi,
      @NonNull android.widget.ImageView ivTranslationLoading,
      @NonNull GifImageView ivVoiceLoadingGif, @NonNull GifImageView ivVoiceSpeakGif,
      @NonNull android.widget.ImageView ivVoiceTranslation, @NonNull LinearLayout llChatVoice,
      @NonNull LinearLayout llVoiceContent, @NonNull TextView tvVoiceContent,
      @NonNull TextView tvVoiceContentCn, @NonNull TextView tvVoiceDuration,
      @NonNull TextView tvVoiceToText) {
    this.rootView = rootView;
    this.ivHeadAi = ivHeadAi;
    this.ivTranslationLoading = ivTranslationLoading;
    this.ivVoiceLoadingGif = ivVoiceLoadingGif;
    this.ivVoiceSpeakGif = ivVoiceSpeakGif;
    this.ivVoiceTranslation = ivVoiceTranslation;
    this.llChatVoice = llChatVoice;
    this.llVoiceContent = llVoiceContent;
    this.tvVoiceContent = tvVoiceContent;
    this.tvVoiceContentCn = tvVoiceContentCn;
    this.tvVoiceDuration = tvVoiceDuration;
    this.tvVoiceToText = tvVoiceToText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params declared on the root in XML are not applied; use the
   * three-argument form when the item goes into a ViewGroup.
   */
  @NonNull
  public static ItemChatAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call always passes false, and attaching is done below, so the binding wraps the
    // inflated item itself rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.item_chat_ai, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView is called on
    // null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in declaration order, and id is reassigned before each one, so at the break it
   * holds exactly the id that failed.
   */
  @NonNull
  public static ItemChatAiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.iv_head_ai;
      // findChildViewById takes its result type from the assignment, so a view of another class
      // under this id fails with a ClassCastException, not with the missing-view message.
      ImageView ivHeadAi = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadAi == null) {
        break missingId;
      }

      id = ViewIds.iv_translation_loading;
      android.widget.ImageView ivTranslationLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslationLoading == null) {
        break missingId;
      }

      id = ViewIds.iv_voice_loading_gif;
      GifImageView ivVoiceLoadingGif = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceLoadingGif == null) {
        break missingId;
      }

      id = ViewIds.iv_voice_speak_gif;
      GifImageView ivVoiceSpeakGif = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceSpeakGif == null) {
        break missingId;
      }

      id = ViewIds.iv_voice_translation;
      android.widget.ImageView ivVoiceTranslation = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceTranslation == null) {
        break missingId;
      }

      id = ViewIds.ll_chat_voice;
      LinearLayout llChatVoice = ViewBindings.findChildViewById(rootView, id);
      if (llChatVoice == null) {
        break missingId;
      }

      id = ViewIds.ll_voice_content;
      LinearLayout llVoiceContent = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceContent == null) {
        break missingId;
      }

      id = ViewIds.tv_voice_content;
      TextView tvVoiceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceContent == null) {
        break missingId;
      }

      id = ViewIds.tv_voice_content_cn;
      TextView tvVoiceContentCn = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceContentCn == null) {
        break missingId;
      }

      id = ViewIds.tv_voice_duration;
      TextView tvVoiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDuration == null) {
        break missingId;
      }

      id = ViewIds.tv_voice_to_text;
      TextView tvVoiceToText = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceToText == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level element is a ConstraintLayout; any other root type
      // throws ClassCastException here even when all children were found.
      return new ItemChatAiBinding((ConstraintLayout) rootView, ivHeadAi, ivTranslationLoading,
          ivVoiceLoadingGif, ivVoiceSpeakGif, ivVoiceTranslation, llChatVoice, llVoiceContent,
          tvVoiceContent, tvVoiceContentCn, tvVoiceDuration, tvVoiceToText);
    }
    // Example: if iv_head_ai resolves but iv_translation_loading does not, control leaves the
    // block with id equal to ViewIds.iv_translation_loading, and getResourceName turns that id
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
