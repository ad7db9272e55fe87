/*
 * Binds the item_exam_review_welcome layout's nine required children to fields on a
 * LinearLayout-rooted holder. Two ImageView types appear: the avatar uses the solvilix ImageView,
 * imported by simple name, while the translation icon and its loading indicator use the fully
 * qualified android.widget.ImageView. inflate hands its root to bind, which looks each child up in
 * order and throws on the first absent id. Otherwise bind constructs the holder, so every field is
 * non-null.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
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

public final class ItemExamReviewWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHeadAi;

  /**
   * The qualified name is needed because the simple name ImageView in this file refers to the
   * solvilix class.
   */
  @NonNull
  public final android.widget.ImageView ivTranslationLoading;

  @NonNull
  public final AppCompatImageView ivVoice;

  @NonNull
  public final android.widget.ImageView ivVoiceTranslation;

  /**
   * A Space draws nothing, yet it is still required: bind fails if the space id is absent from the
   * layout.
   */
  @NonNull
  public final Space space;

  /**
   * Here tv_voice_content is a WordSelectionView, whereas the standard answer holder binds the
   * same id as a plain TextView.
   */
  @NonNull
  public final WordSelectionView tvVoiceContent;

  @NonNull
  public final TextView tvVoiceContentCn;

  @NonNull
  public final TextView tvVoiceDuration;

  @NonNull
  public final TextView tvVoiceToText;

  private ItemExamReviewWelcomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHeadAi,
      @NonNull android.widget.ImageView ivTranslationLoading,
      @NonNull AppCompatImageView ivVoice, @NonNull android.widget.ImageView ivVoiceTranslation,
      @NonNull Space space, @NonNull WordSelectionView tvVoiceContent,
      @NonNull TextView tvVoiceContentCn, @NonNull TextView tvVoiceDuration,
      @NonNull TextView tvVoiceToText) {
    this.rootView = rootView;
    this.ivHeadAi = ivHeadAi;
    this.ivTranslationLoading = ivTranslationLoading;
    this.ivVoice = ivVoice;
    this.ivVoiceTranslation = ivVoiceTranslation;
    this.space = space;
    this.tvVoiceContent = tvVoiceContent;
    this.tvVoiceContentCn = tvVoiceContentCn;
    this.tvVoiceDuration = tvVoiceDuration;
    this.tvVoiceToText = tvVoiceToText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamReviewWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamReviewWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params; with attachToParent true it must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_exam_review_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamReviewWelcomeBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error.
    int id;
    // iv_head_ai is checked first and tv_voice_to_text last, so when several children are missing
    // the error names the earliest one in this order.
    missingId: {
      id = ViewIds.iv_head_ai;
      ImageView ivHeadAi = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadAi == null) {
        break missingId;
      }

      id = ViewIds.iv_translation_loading;
      // The assignment accepts android.widget.ImageView or any subclass of it; any other view type
      // under this id fails with ClassCastException.
      android.widget.ImageView ivTranslationLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslationLoading == null) {
        break missingId;
      }

      id = ViewIds.iv_voice;
      AppCompatImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = ViewIds.iv_voice_translation;
      android.widget.ImageView ivVoiceTranslation = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceTranslation == null) {
        break missingId;
      }

      id = ViewIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ViewIds.tv_voice_content;
      WordSelectionView tvVoiceContent = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only after all nine lookups succeed; the LinearLayout cast throws
      // ClassCastException if the layout root has another type.
      return new ItemExamReviewWelcomeBinding((LinearLayout) rootView, ivHeadAi, ivTranslationLoading,
          ivVoice, ivVoiceTranslation, space, tvVoiceContent, tvVoiceContentCn, tvVoiceDuration,
          tvVoiceToText);
    }
    // The id left by the break is resolved to its resource name, so the exception identifies the
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
