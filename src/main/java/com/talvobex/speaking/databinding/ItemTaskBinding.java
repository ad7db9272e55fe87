/*
 * Binds item_task, a ConstraintLayout root with eight required children: a BorderLayout, a
 * FrameLayout, three ImageViews, a RatingBar and two TextViews. The fields are public and final,
 * so a holder sets images, rating and text straight on them but cannot swap the views. Both
 * inflate overloads end in bind. bind looks the eight ids up in a fixed order and throws a
 * NullPointerException naming the first one absent, while a view of the wrong type under any id
 * throws ClassCastException.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.biz.wg.base.uicomponents.border.BorderLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BorderLayout blTask;

  @NonNull
  public final FrameLayout flTaskStatus;

  @NonNull
  public final ImageView ivTaskFinish;

  @NonNull
  public final ImageView ivTaskLock;

  @NonNull
  public final ImageView ivTaskingIcon;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvTaskContent;

  @NonNull
  public final TextView tvTaskLevel;

  /**
   * Private, so all eight fields are set only from bind, after each lookup returned non-null.
   */
  private ItemTaskBinding(@NonNull ConstraintLayout rootView, @NonNull BorderLayout blTask,
      @NonNull FrameLayout flTaskStatus, @NonNull ImageView ivTaskFinish,
      @NonNull ImageView ivTaskLock, @NonNull ImageView ivTaskingIcon,
      @NonNull RatingBar ratingBar, @NonNull TextView tvTaskContent,
      @NonNull TextView tvTaskLevel) {
    this.rootView = rootView;
    this.blTask = blTask;
    this.flTaskStatus = flTaskStatus;
    this.ivTaskFinish = ivTaskFinish;
    this.ivTaskLock = ivTaskLock;
    this.ivTaskingIcon = ivTaskingIcon;
    this.ratingBar = ratingBar;
    this.tvTaskContent = tvTaskContent;
    this.tvTaskLevel = tvTaskLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params without attaching it.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      // Only on attachToParent true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.bl_task;
      // BorderLayout comes from the solvilix base ui components; a view of another type under
      // bl_task throws ClassCastException.
      BorderLayout blTask = ViewBindings.findChildViewById(rootView, id);
      // A null result here ends bind at the first lookup, with id still ViewIds.bl_task.
      if (blTask == null) {
        break missingId;
      }

      id = ViewIds.fl_task_status;
      FrameLayout flTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (flTaskStatus == null) {
        break missingId;
      }

      id = ViewIds.iv_task_finish;
      // These three are android.widget.ImageView, unlike the library ImageView used by the banner
      // and sense bindings; a view of the other class under these ids throws ClassCastException.
      ImageView ivTaskFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskFinish == null) {
        break missingId;
      }

      id = ViewIds.iv_task_lock;
      ImageView ivTaskLock = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskLock == null) {
        break missingId;
      }

      id = ViewIds.iv_tasking_icon;
      ImageView ivTaskingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskingIcon == null) {
        break missingId;
      }

      id = ViewIds.rating_bar;
      // Typed as android.widget.RatingBar, so the view under rating_bar must be that class or a
      // subclass.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.tv_task_content;
      TextView tvTaskContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskContent == null) {
        break missingId;
      }

      id = ViewIds.tv_task_level;
      TextView tvTaskLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLevel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemTaskBinding((ConstraintLayout) rootView, blTask, flTaskStatus, ivTaskFinish,
          ivTaskLock, ivTaskingIcon, ratingBar, tvTaskContent, tvTaskLevel);
    }
    // Ids are checked in field order, so if the first five views exist but rating_bar does not, id
    // is ViewIds.rating_bar here and tv_task_content and tv_task_level are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
