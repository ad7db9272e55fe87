/*
 * Binds the item_ai_speak_lhs_message layout, exposing seven views under a LinearLayout root:
 * three AppCompatImageViews, a ParagraphView from the texas renderer library, two TextViews and a
 * plain View. inflate builds the tree detached, attaches it when asked and passes the root to
 * bind. bind resolves the ids in a fixed order and creates the binding only when every one is
 * found, so callers can use all fields without null checks. The first absent id stops the search
 * and is reported by resource name.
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

import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemSelvoDexLhsMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivHeadAi;

  @NonNull
  public final AppCompatImageView ivVoice;

  @NonNull
  public final AppCompatImageView ivVoiceTranslation;

  /**
   * A ParagraphView, not a TextView; the view under this id must be of that class or the lookup
   * cast fails.
   */
  @NonNull
  public final ParagraphView tvVoiceContent;

  @NonNull
  public final TextView tvVoiceContentCn;

  /**
   * Declared as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View tvVoiceContentCnLine;

  @NonNull
  public final TextView tvVoiceDuration;

  /**
   * Stores the seven references unchecked; bind is the only caller and guarantees that none is
   * null.
   */
  private ItemSelvoDexLhsMessageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivHeadAi, @NonNull AppCompatImageView ivVoice,
      @NonNull AppCompatImageView ivVoiceTranslation, @NonNull ParagraphView tvVoiceContent,
      @NonNull TextView tvVoiceContentCn, @NonNull View tvVoiceContentCnLine,
      @NonNull TextView tvVoiceDuration) {
    this.rootView = rootView;
    this.ivHeadAi = ivHeadAi;
    this.ivVoice = ivVoice;
    this.ivVoiceTranslation = ivVoiceTranslation;
    this.tvVoiceContent = tvVoiceContent;
    this.tvVoiceContentCn = tvVoiceContentCn;
    this.tvVoiceContentCnLine = tvVoiceContentCnLine;
    this.tvVoiceDuration = tvVoiceDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelvoDexLhsMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelvoDexLhsMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root itself; with true, inflate would
    // return the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_ai_speak_lhs_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelvoDexLhsMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.iv_head_ai;
      AppCompatImageView ivHeadAi = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadAi == null) {
        break missingId;
      }

      id = ViewIds.iv_voice;
      AppCompatImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = ViewIds.iv_voice_translation;
      AppCompatImageView ivVoiceTranslation = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceTranslation == null) {
        break missingId;
      }

      id = ViewIds.tv_voice_content;
      // The generic lookup result is cast to ParagraphView at this assignment; a mismatched class
      // throws ClassCastException instead of taking the missing-view path.
      ParagraphView tvVoiceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceContent == null) {
        break missingId;
      }

      id = ViewIds.tv_voice_content_cn;
      TextView tvVoiceContentCn = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceContentCn == null) {
        break missingId;
      }

      id = ViewIds.tv_voice_content_cn_line;
      View tvVoiceContentCnLine = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceContentCnLine == null) {
        break missingId;
      }

      id = ViewIds.tv_voice_duration;
      TextView tvVoiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDuration == null) {
        break missingId;
      }

      // All seven locals are non-null here, since each null result broke out of the block before
      // this line.
      return new ItemSelvoDexLhsMessageBinding((LinearLayout) rootView, ivHeadAi, ivVoice,
          ivVoiceTranslation, tvVoiceContent, tvVoiceContentCn, tvVoiceContentCnLine,
          tvVoiceDuration);
    }
    // Example: if iv_head_ai through tv_voice_content_cn are found but tv_voice_content_cn_line is
    // not, id holds that id and tv_voice_duration is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
