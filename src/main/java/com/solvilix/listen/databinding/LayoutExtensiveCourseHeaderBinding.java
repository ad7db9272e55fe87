/*
 * Binds the course header layout: cover image, expandable description, title, lesson count and
 * four tag views under a constraint root. Callers get an instance from inflate, which creates the
 * tree and delegates to bind, or from bind on an existing tree. bind takes the root alias first,
 * then resolves the eight children in a fixed order, throwing on the first one absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

/**
 * Two image types appear here. The imported ImageView is the app's own class, used for cover. The
 * tag fields spell out android.widget.ImageView because the simple name already refers to the
 * import.
 */
public final class LayoutExtensiveCourseHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerHeaderDetail;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final com.solvilix.ui.cview.ExpandableTextView description;

  @NonNull
  public final TextView tagOfficialTranslation;

  @NonNull
  public final android.widget.ImageView tagOriginalQuestion;

  @NonNull
  public final android.widget.ImageView tagQuestionAnalysis;

  @NonNull
  public final TextView tagVip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvLessonCount;

  private LayoutExtensiveCourseHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerHeaderDetail, @NonNull ImageView cover,
      @NonNull com.solvilix.ui.cview.ExpandableTextView description,
      @NonNull TextView tagOfficialTranslation,
      @NonNull android.widget.ImageView tagOriginalQuestion,
      @NonNull android.widget.ImageView tagQuestionAnalysis, @NonNull TextView tagVip,
      @NonNull TextView title, @NonNull TextView tvLessonCount) {
    this.rootView = rootView;
    this.containerHeaderDetail = containerHeaderDetail;
    this.cover = cover;
    this.description = description;
    this.tagOfficialTranslation = tagOfficialTranslation;
    this.tagOriginalQuestion = tagOriginalQuestion;
    this.tagQuestionAnalysis = tagQuestionAnalysis;
    this.tagVip = tagVip;
    this.title = title;
    this.tvLessonCount = tvLessonCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveCourseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveCourseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below rather than by the inflater, so the layout root, not
    // the parent, is what gets bound.
    View root = inflater.inflate(R.layout.layout_extensive_course_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveCourseHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // containerHeaderDetail needs no lookup: it is the root cast to ConstraintLayout, the same
      // object getRoot() returns. It is taken before any id is assigned, which works because this
      // step has no null path that breaks to the error code.
      ConstraintLayout containerHeaderDetail = (ConstraintLayout) rootView;

      id = R.id.cover;
      // findChildViewById is generic, so the declared variable type fixes the cast. A view with
      // this id but a different class throws ClassCastException rather than returning null.
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.description;
      com.solvilix.ui.cview.ExpandableTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tag_official_translation;
      TextView tagOfficialTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tagOfficialTranslation == null) {
        break missingId;
      }

      id = R.id.tag_original_question;
      android.widget.ImageView tagOriginalQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tagOriginalQuestion == null) {
        break missingId;
      }

      id = R.id.tag_question_analysis;
      android.widget.ImageView tagQuestionAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (tagQuestionAnalysis == null) {
        break missingId;
      }

      id = R.id.tag_vip;
      TextView tagVip = ViewBindings.findChildViewById(rootView, id);
      if (tagVip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_lesson_count;
      TextView tvLessonCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonCount == null) {
        break missingId;
      }

      return new LayoutExtensiveCourseHeaderBinding((ConstraintLayout) rootView,
          containerHeaderDetail, cover, description, tagOfficialTranslation, tagOriginalQuestion,
          tagQuestionAnalysis, tagVip, title, tvLessonCount);
    }
    // Reached only through a break, so id is always the first id in lookup order whose view was
    // null. For example, it is tag_vip if both tag_vip and title are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
