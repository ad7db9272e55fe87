/*
 * Binds the item_exam_review_stanard_answer layout's ten required children to fields on a
 * ConstraintLayout-rooted holder. They are four TextViews, three LinearLayouts, two platform
 * ImageViews and a GifImageView. inflate produces the view tree and passes its root to bind. bind
 * resolves each id in turn and stops at the first absent one, reporting it by resource name. Only
 * after all ten are found does it cast the root and call the private constructor, and a root
 * inflated elsewhere can be bound the same way if it is a ConstraintLayout.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemExamReviewStanardAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout indicator;

  /**
   * In this file ImageView means android.widget.ImageView, not the solvilix ImageView that the
   * welcome and rhs holders use for avatars.
   */
  @NonNull
  public final ImageView ivTranslationLoading;

  /**
   * This layout binds iv_voice as a GifImageView, while the rhs message and welcome holders bind
   * the same id as AppCompatImageView. Each bind casts to its own declared type, so the id alone
   * does not fix the view type.
   */
  @NonNull
  public final GifImageView ivVoice;

  @NonNull
  public final ImageView ivVoiceTranslation;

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

  private ItemExamReviewStanardAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout indicator, @NonNull ImageView ivTranslationLoading,
      @NonNull GifImageView ivVoice, @NonNull ImageView ivVoiceTranslation,
      @NonNull LinearLayout llChatVoice, @NonNull LinearLayout llVoiceContent,
      @NonNull TextView tvVoiceContent, @NonNull TextView tvVoiceContentCn,
      @NonNull TextView tvVoiceDuration, @NonNull TextView tvVoiceToText) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivTranslationLoading = ivTranslationLoading;
    this.ivVoice = ivVoice;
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

  @NonNull
  public static ItemExamReviewStanardAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamReviewStanardAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only shapes the root's layout params; attaching is done explicitly
    // afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_exam_review_stanard_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamReviewStanardAnswerBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error.
    int id;
    // Lookups follow field order. If only tv_voice_to_text is missing, the nine earlier lookups
    // succeed and the break comes at the last check, with id holding tv_voice_to_text.
    missingId: {
      id = ViewIds.indicator;
      LinearLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.iv_translation_loading;
      ImageView ivTranslationLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslationLoading == null) {
        break missingId;
      }

      id = ViewIds.iv_voice;
      GifImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = ViewIds.iv_voice_translation;
      ImageView ivVoiceTranslation = ViewBindings.findChildViewById(rootView, id);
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

      // All ten views exist at this point; the cast requires a ConstraintLayout root and throws
      // ClassCastException for any other root.
      return new ItemExamReviewStanardAnswerBinding((ConstraintLayout) rootView, indicator,
          ivTranslationLoading, ivVoice, ivVoiceTranslation, llChatVoice, llVoiceContent,
          tvVoiceContent, tvVoiceContentCn, tvVoiceDuration, tvVoiceToText);
    }
    // Resolves the id of the first absent child to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
