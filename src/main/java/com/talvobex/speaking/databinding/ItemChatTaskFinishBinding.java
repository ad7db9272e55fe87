/*
 * Binds the item_chat_task_finish layout to typed fields: a ConstraintLayout root with a head
 * image, a grate image, a content LinearLayout and two TextViews, one of them a go-to-report
 * label. inflate always hands off to bind, so a view created elsewhere and one inflated here go
 * through the same checks. bind looks up five children in a fixed order. It either returns a
 * binding holding all of them or throws, naming the first absent id.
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
 * Binding for the task-finish chat item; ivHeadTalvobex is the library ImageView while
 * ivTaskFinishGrate is the platform one, so the two must not be swapped.
 */
public final class ItemChatTaskFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeadTalvobex;

  @NonNull
  public final android.widget.ImageView ivTaskFinishGrate;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGoToReport;

  private ItemChatTaskFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHeadTalvobex, @NonNull android.widget.ImageView ivTaskFinishGrate,
      @NonNull LinearLayout llContent, @NonNull TextView tvContent,
      @NonNull TextView tvGoToReport) {
    this.rootView = rootView;
    this.ivHeadTalvobex = ivHeadTalvobex;
    this.ivTaskFinishGrate = ivTaskFinishGrate;
    this.llContent = llContent;
    this.tvContent = tvContent;
    this.tvGoToReport = tvGoToReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTaskFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTaskFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is deferred, so the root gets parent-derived layout
    // params while the addView below controls attaching.
    View root = inflater.inflate(R.layout.item_chat_task_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTaskFinishBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id keeps the one to report if it is missing.
    int id;
    missingId: {
      id = ViewIds.iv_head_talvobex;
      ImageView ivHeadTalvobex = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeadTalvobex == null) {
        break missingId;
      }

      id = ViewIds.iv_task_finish_grate;
      // The cast is to the platform ImageView. A child under this id that is not an ImageView
      // raises ClassCastException rather than the missing-view error.
      android.widget.ImageView ivTaskFinishGrate =
          (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTaskFinishGrate == null) {
        break missingId;
      }

      id = ViewIds.ll_content;
      LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_go_to_report;
      TextView tvGoToReport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoToReport == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout. All children have
      // already been checked, so this is the last point that can fail.
      return new ItemChatTaskFinishBinding((ConstraintLayout) rootView, ivHeadTalvobex,
          ivTaskFinishGrate, llContent, tvContent, tvGoToReport);
    }
    // This is reached only through a break, and id then equals the lookup that returned null: for
    // example ViewIds.tv_go_to_report when the first four were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
