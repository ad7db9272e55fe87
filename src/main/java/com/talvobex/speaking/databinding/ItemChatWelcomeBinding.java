/*
 * Binds the item_chat_welcome layout: a ConstraintLayout root with a head image, a task icon, two
 * LinearLayouts for task info and the task list, and TextViews for task level, task title and the
 * welcome text. The inflate overloads inflate item_chat_welcome and delegate to bind. bind looks
 * up the children in field order and returns a binding only when all are present. Otherwise it
 * throws a NullPointerException whose message carries the resource name of the first id not found.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

/**
 * Binding for the welcome chat item; ivHeadTalvobex is the library ImageView and ivTaskIcon the
 * platform one, and all seven children are required.
 */
public final class ItemChatWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeadTalvobex;

  @NonNull
  public final android.widget.ImageView ivTaskIcon;

  @NonNull
  public final LinearLayout llTaskInfo;

  @NonNull
  public final LinearLayout llTasks;

  @NonNull
  public final TextView tvTaskLevel;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvWelcome;

  /**
   * The constructor is private, so bind is the only path to an instance and its non-null checks
   * cannot be skipped.
   */
  private ItemChatWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHeadTalvobex, @NonNull android.widget.ImageView ivTaskIcon,
      @NonNull LinearLayout llTaskInfo, @NonNull LinearLayout llTasks, @NonNull TextView tvTaskLevel,
      @NonNull TextView tvTaskTitle, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.ivHeadTalvobex = ivHeadTalvobex;
    this.ivTaskIcon = ivTaskIcon;
    this.llTaskInfo = llTaskInfo;
    this.llTasks = llTasks;
    this.tvTaskLevel = tvTaskLevel;
    this.tvTaskTitle = tvTaskTitle;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only for layout params. The attach flag is applied
    // separately, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.item_chat_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatWelcomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id keeps the one to report if it is missing.
    int id;
    missingId: {
      id = ViewIds.iv_head_talvobex;
      ImageView ivHeadTalvobex = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeadTalvobex == null) {
        break missingId;
      }

      id = ViewIds.iv_task_icon;
      // A view at iv_task_icon that is not an android.widget.ImageView fails this cast with
      // ClassCastException before the null check is reached.
      android.widget.ImageView ivTaskIcon =
          (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon == null) {
        break missingId;
      }

      id = ViewIds.ll_task_info;
      LinearLayout llTaskInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTaskInfo == null) {
        break missingId;
      }

      id = ViewIds.ll_tasks;
      LinearLayout llTasks = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTasks == null) {
        break missingId;
      }

      id = ViewIds.tv_task_level;
      TextView tvTaskLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLevel == null) {
        break missingId;
      }

      id = ViewIds.tv_task_title;
      TextView tvTaskTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_welcome;
      TextView tvWelcome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      return new ItemChatWelcomeBinding((ConstraintLayout) rootView, ivHeadTalvobex, ivTaskIcon,
          llTaskInfo, llTasks, tvTaskLevel, tvTaskTitle, tvWelcome);
    }
    // For example, if every lookup through tv_task_title succeeds and tv_welcome is absent, id
    // ends as ViewIds.tv_welcome and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
