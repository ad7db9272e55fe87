/*
 * Wraps one inflated panel and exposes its root and four required child views as final fields, so
 * callers reach them without repeated lookups. Both inflate overloads lead into bind, which is the
 * only caller of the private constructor. bind checks the children in a fixed order and fails on
 * the first one that is absent. The root ConstraintLayout is exposed twice, as getRoot() and as
 * containerWordInfo, and both hold the same object.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutVocabularyExplanationWordPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here.
   */
  @NonNull
  public final ConstraintLayout containerWordInfo;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final LinearLayout llPronContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPron;

  private LayoutVocabularyExplanationWordPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerWordInfo, @NonNull AppCompatImageView ivAudio,
      @NonNull LinearLayout llPronContainer, @NonNull TextView tvContent, @NonNull TextView tvPron) {
    this.rootView = rootView;
    this.containerWordInfo = containerWordInfo;
    this.ivAudio = ivAudio;
    this.llPronContainer = llPronContainer;
    this.tvContent = tvContent;
    this.tvPron = tvPron;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyExplanationWordPanelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params from the XML are not applied, so the caller must
    // supply params when adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocabularyExplanationWordPanelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when attachToParent is true, so the parent only supplies
    // layout params. The addView below does the attaching, and a true flag with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_vocabulary_explanation_word_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyExplanationWordPanelBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break the message names the first missing
    // child. For example, if iv_audio is found but ll_pron_container is not, the error names
    // ll_pron_container and the last two ids are never searched.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout containerWordInfo = (ConstraintLayout) rootView;

      id = R.id.iv_audio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.ll_pron_container;
      LinearLayout llPronContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPronContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_pron;
      TextView tvPron = ViewBindings.findChildViewById(rootView, id);
      if (tvPron == null) {
        break missingId;
      }

      return new LayoutVocabularyExplanationWordPanelBinding((ConstraintLayout) rootView,
          containerWordInfo, ivAudio, llPronContainer, tvContent, tvPron);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
