/*
 * Wraps the lesson review item layout so callers reach its seven child views through typed fields
 * instead of repeated id lookups. Both inflate methods inflate the layout and pass the root to
 * bind. bind looks up each child by id, in a fixed order, and builds the binding only when all of
 * them are found. If one is missing, it throws and names that id. The fields are final and set
 * once in the private constructor, so a binding always refers to one inflated view tree.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLessonReviewBinding implements ViewBinding {
  /**
   * The root returned by getRoot. bind casts the inflated view to ConstraintLayout, so the
   * layout's top-level element must be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field uses the project's own ImageView class, while ivInfo uses the platform ImageView.
   * bind casts each view to its declared type, so changing the view class for either id in the
   * layout makes the cast fail.
   */
  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView enTitle;

  @NonNull
  public final android.widget.ImageView ivInfo;

  @NonNull
  public final TextView tvCollectTime;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build a binding, and it passes only non-null views.
   */
  private ItemLessonReviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
      @NonNull TextView duration, @NonNull TextView enTitle, @NonNull android.widget.ImageView ivInfo,
      @NonNull TextView tvCollectTime, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cover = cover;
    this.duration = duration;
    this.enTitle = enTitle;
    this.ivInfo = ivInfo;
    this.tvCollectTime = tvCollectTime;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root as the inflated layout itself. With
    // true, the inflater would return the parent, and bind would then search and cast the wrong
    // view. The parent still supplies layout params. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_lesson_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonReviewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.en_title;
      TextView enTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (enTitle == null) {
        break missingId;
      }

      id = R.id.iv_info;
      android.widget.ImageView ivInfo =
          (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.tv_collect_time;
      TextView tvCollectTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCollectTime == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven lookups succeeded. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ItemLessonReviewBinding((ConstraintLayout) rootView, cover, duration, enTitle,
          ivInfo, tvCollectTime, tvDesc, tvTitle);
    }
    // For example, if en_title is absent, id still holds R.id.en_title, which resolves to a name
    // of the form package:id/en_title and is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
