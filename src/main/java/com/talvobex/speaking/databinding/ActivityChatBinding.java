/*
 * Binds the activity_chat layout, whose root is a FixConstraintLayout, to fourteen public view
 * fields. inflate builds the tree and delegates to bind. bind fills thirteen fields by searching
 * for child ids in a fixed order. The fourteenth, clRoot, is the root itself, so it matches
 * getRoot(). The first missing id ends the search with a NullPointerException carrying that id's
 * resource name. All fields are final and set together in the private constructor, so a returned
 * binding never has a null field.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvobex.speaking.base.view.FixConstraintLayout;
import com.talvobex.speaking.biz.chat.view.ChatRecordButton;
import com.talvobex.speaking.biz.chat.view.GifImageView;
import com.talvobex.speaking.biz.chat.view.TranslateInputView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final FixConstraintLayout rootView;

  @NonNull
  public final ChatRecordButton btnSpeak;

  @NonNull
  public final ImageView btnTask;

  @NonNull
  public final TextView btnTeach;

  @NonNull
  public final ImageView btnTranslate;

  /**
   * This is the same object returned by getRoot(). Changes made through either reference affect
   * one view.
   */
  @NonNull
  public final FixConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout containerSchedulerBtn;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final GifImageView ivRecordTip;

  @NonNull
  public final LinearLayout llRecordTip;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final TranslateInputView translateInputView;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvRecordTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind is the only caller. The parameter order matches the field order and the lookup order in
   * bind.
   */
  private ActivityChatBinding(@NonNull FixConstraintLayout rootView,
      @NonNull ChatRecordButton btnSpeak, @NonNull ImageView btnTask, @NonNull TextView btnTeach,
      @NonNull ImageView btnTranslate, @NonNull FixConstraintLayout clRoot,
      @NonNull ConstraintLayout containerSchedulerBtn, @NonNull ImageView ivBack,
      @NonNull GifImageView ivRecordTip, @NonNull LinearLayout llRecordTip,
      @NonNull RecyclerView rvChat, @NonNull TranslateInputView translateInputView,
      @NonNull TextView tvRecordTime, @NonNull TextView tvRecordTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSpeak = btnSpeak;
    this.btnTask = btnTask;
    this.btnTeach = btnTeach;
    this.btnTranslate = btnTranslate;
    this.clRoot = clRoot;
    this.containerSchedulerBtn = containerSchedulerBtn;
    this.ivBack = ivBack;
    this.ivRecordTip = ivRecordTip;
    this.llRecordTip = llRecordTip;
    this.rvChat = rvChat;
    this.translateInputView = translateInputView;
    this.tvRecordTime = tvRecordTime;
    this.tvRecordTip = tvRecordTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FixConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params, and the root is attached by hand below. This way
    // the method returns the layout root, not parent. A true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each id is stored before its search, so a break leaves id pointing at the view that was
      // not found.
      id = ViewIds.btn_speak;
      // The lookup's result type is inferred from the variable. If the view with this id is not a
      // ChatRecordButton, the assignment throws a ClassCastException instead of reaching the null
      // check. The same holds for the other custom view types below, such as GifImageView and
      // TranslateInputView.
      ChatRecordButton btnSpeak = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeak == null) {
        break missingId;
      }

      id = ViewIds.btn_task;
      ImageView btnTask = ViewBindings.findChildViewById(rootView, id);
      if (btnTask == null) {
        break missingId;
      }

      id = ViewIds.btn_teach;
      TextView btnTeach = ViewBindings.findChildViewById(rootView, id);
      if (btnTeach == null) {
        break missingId;
      }

      id = ViewIds.btn_translate;
      ImageView btnTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslate == null) {
        break missingId;
      }

      // clRoot is taken from rootView by cast rather than by a child lookup. This is why it needs
      // no null check. A root of another type throws a ClassCastException here, before the
      // remaining lookups run.
      FixConstraintLayout clRoot = (FixConstraintLayout) rootView;

      id = ViewIds.container_scheduler_btn;
      ConstraintLayout containerSchedulerBtn = ViewBindings.findChildViewById(rootView, id);
      if (containerSchedulerBtn == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.iv_record_tip;
      GifImageView ivRecordTip = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordTip == null) {
        break missingId;
      }

      id = ViewIds.ll_record_tip;
      LinearLayout llRecordTip = ViewBindings.findChildViewById(rootView, id);
      if (llRecordTip == null) {
        break missingId;
      }

      id = ViewIds.rv_chat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = ViewIds.translate_input_view;
      TranslateInputView translateInputView = ViewBindings.findChildViewById(rootView, id);
      if (translateInputView == null) {
        break missingId;
      }

      id = ViewIds.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = ViewIds.tv_record_tip;
      TextView tvRecordTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTip == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field. It is the same object already held in
      // clRoot.
      return new ActivityChatBinding((FixConstraintLayout) rootView, btnSpeak, btnTask, btnTeach,
          btnTranslate, clRoot, containerSchedulerBtn, ivBack, ivRecordTip, llRecordTip, rvChat,
          translateInputView, tvRecordTime, tvRecordTip, tvTitle);
    }
    // For example, if every view but tv_title is found, all twelve earlier checks pass, id ends as
    // ViewIds.tv_title, and that name appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
