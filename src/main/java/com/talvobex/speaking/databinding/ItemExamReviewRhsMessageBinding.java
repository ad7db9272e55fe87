/*
 * Binds the item_exam_review_rhs_message layout's eight required children to typed fields, so
 * callers reach them without lookups of their own. Either inflate overload builds the view tree
 * and passes its root to bind. bind looks up each child by id and builds the holder through the
 * private constructor only when all of them exist, so every field of an instance is non-null. A
 * caller may also pass a root inflated elsewhere straight to bind.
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

import com.talvobex.speaking.base.view.WordSelectionView;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemExamReviewRhsMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView advice;

  @NonNull
  public final View adviceLine;

  /**
   * Declared as WordSelectionView, so the typed assignment in bind throws ClassCastException if
   * the layout puts another view type under the content id.
   */
  @NonNull
  public final WordSelectionView content;

  @NonNull
  public final TextView grammarState;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final AppCompatImageView ivVoice;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final TextView tvVoiceDuration;

  private ItemExamReviewRhsMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView advice,
      @NonNull View adviceLine, @NonNull WordSelectionView content,
      @NonNull TextView grammarState, @NonNull ImageView ivHead,
      @NonNull AppCompatImageView ivVoice, @NonNull LinearLayout messageContainer,
      @NonNull TextView tvVoiceDuration) {
    this.rootView = rootView;
    this.advice = advice;
    this.adviceLine = adviceLine;
    this.content = content;
    this.grammarState = grammarState;
    this.ivHead = ivHead;
    this.ivVoice = ivVoice;
    this.messageContainer = messageContainer;
    this.tvVoiceDuration = tvVoiceDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamReviewRhsMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamReviewRhsMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root, while attaching
    // is left to the next step; parent must therefore be non-null whenever attachToParent is true,
    // or addView fails.
    View root = inflater.inflate(R.layout.item_exam_review_rhs_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamReviewRhsMessageBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error.
    int id;
    // id is set before each lookup, so after a break it still holds the id that was not found. The
    // checks run in field order, so if both advice and content are missing, only advice is
    // reported.
    missingId: {
      id = ViewIds.advice;
      TextView advice = ViewBindings.findChildViewById(rootView, id);
      if (advice == null) {
        break missingId;
      }

      id = ViewIds.advice_line;
      View adviceLine = ViewBindings.findChildViewById(rootView, id);
      if (adviceLine == null) {
        break missingId;
      }

      id = ViewIds.content;
      WordSelectionView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.grammar_state;
      TextView grammarState = ViewBindings.findChildViewById(rootView, id);
      if (grammarState == null) {
        break missingId;
      }

      id = ViewIds.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = ViewIds.iv_voice;
      AppCompatImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = ViewIds.message_container;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = ViewIds.tv_voice_duration;
      TextView tvVoiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDuration == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the layout root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ItemExamReviewRhsMessageBinding((LinearLayout) rootView, advice, adviceLine,
          content, grammarState, ivHead, ivVoice, messageContainer, tvVoiceDuration);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view, for example id/content, instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
