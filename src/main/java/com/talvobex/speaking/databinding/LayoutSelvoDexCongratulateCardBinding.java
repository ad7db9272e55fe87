/*
 * Holds typed references to six child views of the layout_ai_speak_congratulate_card layout, which
 * has a ConstraintLayout root: four TextViews, a plain View named line and a
 * HorizontalProgressViewEx. Instances come from inflate, which always passes the new tree to bind,
 * or from bind called directly on a tree inflated elsewhere. bind resolves the children in a fixed
 * order and stops at the first absent one, so each call reports at most one missing id.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;
import app.ids.ViewIds;

import com.talvobex.speaking.biz.selvodex.congratulate.HorizontalProgressViewEx;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSelvoDexCongratulateCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView finishedChapter;

  /**
   * line is typed only as View, so a widget of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView point;

  @NonNull
  public final HorizontalProgressViewEx progress;

  @NonNull
  public final TextView progressIndicator;

  @NonNull
  public final TextView unitTitle;

  private LayoutSelvoDexCongratulateCardBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView finishedChapter,
      @NonNull View line,
      @NonNull TextView point,
      @NonNull HorizontalProgressViewEx progress,
      @NonNull TextView progressIndicator,
      @NonNull TextView unitTitle) {
    this.rootView = rootView;
    this.finishedChapter = finishedChapter;
    this.line = line;
    this.point = point;
    this.progress = progress;
    this.progressIndicator = progressIndicator;
    this.unitTitle = unitTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelvoDexCongratulateCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelvoDexCongratulateCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the card's root comes back. parent, when given, only shapes the
    // layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.layout_ai_speak_congratulate_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelvoDexCongratulateCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure path can name the missing view.
    int id;
    // Lookup order is finished_chapter, line, point, progress, progress_indicator, unit_title. If
    // both point and unit_title were absent, the exception names point, because the break happens
    // there first.
    missingId: {
      id = ViewIds.finished_chapter;
      TextView finishedChapter = ViewBindings.findChildViewById(rootView, id);
      if (finishedChapter == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.point;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = ViewIds.progress;
      // findChildViewById is generic, so its result reaches this HorizontalProgressViewEx variable
      // through an unchecked cast. A view of another class under this id fails here with
      // ClassCastException, not with the missing-view message.
      HorizontalProgressViewEx progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.progress_indicator;
      TextView progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ViewIds.unit_title;
      TextView unitTitle = ViewBindings.findChildViewById(rootView, id);
      if (unitTitle == null) {
        break missingId;
      }

      return new LayoutSelvoDexCongratulateCardBinding((ConstraintLayout) rootView, finishedChapter,
          line, point, progress, progressIndicator, unitTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. This
    // line is reached only through a break, so id has always been assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
