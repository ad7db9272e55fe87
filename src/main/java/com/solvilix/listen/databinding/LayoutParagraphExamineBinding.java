/*
 * Binds a paragraph-examine section: a ConstraintLayout root with a like icon, a nested title
 * ConstraintLayout, a sentence RecyclerView, four text views and a spacer view. Both inflate
 * overloads feed bind, which finds each of the eight children by id in a fixed order. It then
 * builds the holder, or throws naming the first id it cannot find. No child field is taken from
 * the root itself, so every field except rootView comes from a lookup.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutParagraphExamineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLike;

  /**
   * A ConstraintLayout nested inside the root; bind casts it to ConstraintLayout, so the layout
   * must declare it as one.
   */
  @NonNull
  public final ConstraintLayout llTitleContainer;

  /**
   * Only the RecyclerView is held here; no adapter or layout manager is set anywhere in this
   * class.
   */
  @NonNull
  public final RecyclerView rvSentenceList;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTranslate;

  @NonNull
  public final TextView tvViewOriginal;

  /**
   * Typed as a plain View, so v_space may be any view class.
   */
  @NonNull
  public final View vSpace;

  /**
   * The constructor is private, so bind is the only way to build a holder, and every argument it
   * receives has already been checked for null.
   */
  private LayoutParagraphExamineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLike, @NonNull ConstraintLayout llTitleContainer,
      @NonNull RecyclerView rvSentenceList, @NonNull TextView tvComplete,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleTranslate,
      @NonNull TextView tvViewOriginal, @NonNull View vSpace) {
    this.rootView = rootView;
    this.ivLike = ivLike;
    this.llTitleContainer = llTitleContainer;
    this.rvSentenceList = rvSentenceList;
    this.tvComplete = tvComplete;
    this.tvTitle = tvTitle;
    this.tvTitleTranslate = tvTitleTranslate;
    this.tvViewOriginal = tvViewOriginal;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the return type to ConstraintLayout, matching the cast done in bind.
    return rootView;
  }

  @NonNull
  public static LayoutParagraphExamineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParagraphExamineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here; it is attached below when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_paragraph_examine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParagraphExamineBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves the missing view's id for the error path.
    int id;
    missingId: {
      id = R.id.iv_like;
      AppCompatImageView ivLike = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      // A view under ll_title_container that is not a ConstraintLayout throws ClassCastException
      // rather than the missing-view exception.
      ConstraintLayout llTitleContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.rv_sentence_list;
      RecyclerView rvSentenceList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSentenceList == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_translate;
      TextView tvTitleTranslate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTranslate == null) {
        break missingId;
      }

      id = R.id.tv_view_original;
      TextView tvViewOriginal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewOriginal == null) {
        break missingId;
      }

      id = R.id.v_space;
      // No cast is needed, because findChildViewById already returns a View.
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all eight lookups succeed; the
      // argument order must match the constructor's.
      return new LayoutParagraphExamineBinding((ConstraintLayout) rootView, ivLike,
          llTitleContainer, rvSentenceList, tvComplete, tvTitle, tvTitleTranslate, tvViewOriginal,
          vSpace);
    }
    // For example, if rv_sentence_list is missing, iv_like and ll_title_container are found, the
    // third lookup breaks out, and the message carries rv_sentence_list's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
