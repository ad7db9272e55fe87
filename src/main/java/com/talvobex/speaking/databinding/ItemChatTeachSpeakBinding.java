/*
 * Binds the item_chat_teach_speak layout: a ConstraintLayout root with a content frame, a head
 * image, a loading GifImageView and two LinearLayouts for teach content and teach-speak content.
 * Both inflate overloads produce the root view and delegate to bind. bind resolves five children
 * in the order fl_content, iv_head_talvobex, iv_voice_loading_gif, ll_teach_content,
 * ll_teach_speak_content. The resulting object only holds references: it keeps no other state and
 * does not change the views.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.biz.chat.view.GifImageView;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemChatTeachSpeakBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivHeadTalvobex;

  @NonNull
  public final GifImageView ivVoiceLoadingGif;

  @NonNull
  public final LinearLayout llTeachContent;

  @NonNull
  public final LinearLayout llTeachSpeakContent;

  private ItemChatTeachSpeakBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivHeadTalvobex,
      @NonNull GifImageView ivVoiceLoadingGif, @NonNull LinearLayout llTeachContent,
      @NonNull LinearLayout llTeachSpeakContent) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivHeadTalvobex = ivHeadTalvobex;
    this.ivVoiceLoadingGif = ivVoiceLoadingGif;
    this.llTeachContent = llTeachContent;
    this.llTeachSpeakContent = llTeachSpeakContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTeachSpeakBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTeachSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_teach_speak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTeachSpeakBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id keeps the one to report if it is missing.
    int id;
    missingId: {
      id = ViewIds.fl_content;
      FrameLayout flContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = ViewIds.iv_head_talvobex;
      ImageView ivHeadTalvobex = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeadTalvobex == null) {
        break missingId;
      }

      id = ViewIds.iv_voice_loading_gif;
      // The view at iv_voice_loading_gif must be a GifImageView from the chat view package for
      // this cast to succeed.
      GifImageView ivVoiceLoadingGif = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceLoadingGif == null) {
        break missingId;
      }

      id = ViewIds.ll_teach_content;
      LinearLayout llTeachContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTeachContent == null) {
        break missingId;
      }

      // ll_teach_content and ll_teach_speak_content are separate ids and both are required, so
      // dropping either from the layout makes bind throw.
      id = ViewIds.ll_teach_speak_content;
      LinearLayout llTeachSpeakContent =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTeachSpeakContent == null) {
        break missingId;
      }

      return new ItemChatTeachSpeakBinding((ConstraintLayout) rootView, flContent, ivHeadTalvobex,
          ivVoiceLoadingGif, llTeachContent, llTeachSpeakContent);
    }
    // If, say, only ll_teach_speak_content is missing, id still holds it from the last assignment
    // and the exception message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
