/*
 * Binds the item_chat_user layout's eleven children: an advice ConstraintLayout with arrow, line,
 * tip and content, a text frame and text, a voice row with GIF and duration, and a great label.
 * inflate creates the root and hands it to bind. bind resolves every child below the root in one
 * pass, in field order, and builds the binding only once all eleven are found. The fields are
 * final and public, so callers read the views directly and the binding itself never changes.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.biz.chat.view.GifImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemChatUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clChatAdvice;

  @NonNull
  public final FrameLayout flChatText;

  /**
   * This is the platform ImageView, imported directly, since this file uses no library ImageView.
   */
  @NonNull
  public final ImageView ivChatAdviceArrow;

  @NonNull
  public final GifImageView ivVoiceGif;

  @NonNull
  public final LinearLayout llChatVoice;

  @NonNull
  public final TextView tvChatAdviceContent;

  @NonNull
  public final TextView tvChatAdviceTip;

  @NonNull
  public final TextView tvChatGreat;

  @NonNull
  public final TextView tvChatText;

  @NonNull
  public final TextView tvVoiceDuration;

  /**
   * This field is typed as a plain View, so any view class works at this id.
   */
  @NonNull
  public final View viewChatAdviceLine;

  /**
   * The constructor is private, so instances come only from bind, which guarantees every argument
   * is non-null.
   */
  private ItemChatUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChatAdvice, @NonNull FrameLayout flChatText,
      @NonNull ImageView ivChatAdviceArrow, @NonNull GifImageView ivVoiceGif,
      @NonNull LinearLayout llChatVoice, @NonNull TextView tvChatAdviceContent,
      @NonNull TextView tvChatAdviceTip, @NonNull TextView tvChatGreat, @NonNull TextView tvChatText,
      @NonNull TextView tvVoiceDuration, @NonNull View viewChatAdviceLine) {
    this.rootView = rootView;
    this.clChatAdvice = clChatAdvice;
    this.flChatText = flChatText;
    this.ivChatAdviceArrow = ivChatAdviceArrow;
    this.ivVoiceGif = ivVoiceGif;
    this.llChatVoice = llChatVoice;
    this.tvChatAdviceContent = tvChatAdviceContent;
    this.tvChatAdviceTip = tvChatAdviceTip;
    this.tvChatGreat = tvChatGreat;
    this.tvChatText = tvChatText;
    this.tvVoiceDuration = tvVoiceDuration;
    this.viewChatAdviceLine = viewChatAdviceLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params during inflation; attaching happens in the next
    // step if requested.
    View root = inflater.inflate(R.layout.item_chat_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatUserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id keeps the one to report if it is missing.
    int id;
    missingId: {
      id = ViewIds.cl_chat_advice;
      // findChildViewById searches the views below rootView, so each id is found whether it
      // belongs to a direct child or to one nested deeper.
      ConstraintLayout clChatAdvice =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clChatAdvice == null) {
        break missingId;
      }

      id = ViewIds.fl_chat_text;
      FrameLayout flChatText = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flChatText == null) {
        break missingId;
      }

      id = ViewIds.iv_chat_advice_arrow;
      ImageView ivChatAdviceArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChatAdviceArrow == null) {
        break missingId;
      }

      id = ViewIds.iv_voice_gif;
      // The GIF view here is iv_voice_gif, not the iv_voice_loading_gif id used by the system and
      // teach-speak items.
      GifImageView ivVoiceGif = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceGif == null) {
        break missingId;
      }

      id = ViewIds.ll_chat_voice;
      LinearLayout llChatVoice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llChatVoice == null) {
        break missingId;
      }

      id = ViewIds.tv_chat_advice_content;
      TextView tvChatAdviceContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatAdviceContent == null) {
        break missingId;
      }

      id = ViewIds.tv_chat_advice_tip;
      TextView tvChatAdviceTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatAdviceTip == null) {
        break missingId;
      }

      id = ViewIds.tv_chat_great;
      TextView tvChatGreat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatGreat == null) {
        break missingId;
      }

      id = ViewIds.tv_chat_text;
      TextView tvChatText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatText == null) {
        break missingId;
      }

      id = ViewIds.tv_voice_duration;
      TextView tvVoiceDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDuration == null) {
        break missingId;
      }

      id = ViewIds.view_chat_advice_line;
      // No cast is needed for a View-typed field, so only absence can fail this lookup.
      View viewChatAdviceLine = ViewBindings.findChildViewById(rootView, id);
      if (viewChatAdviceLine == null) {
        break missingId;
      }

      // Eleven checked children plus the root cast go into the constructor, and the root cast is
      // the only step here that can still fail.
      return new ItemChatUserBinding((ConstraintLayout) rootView, clChatAdvice, flChatText,
          ivChatAdviceArrow, ivVoiceGif, llChatVoice, tvChatAdviceContent, tvChatAdviceTip,
          tvChatGreat, tvChatText, tvVoiceDuration, viewChatAdviceLine);
    }
    // With eleven lookups, the id kept here tells which one failed: for instance, a missing
    // tv_voice_duration means the first nine were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
