/*
 * Gives typed access to the views of the home membership user-status layout, so callers can reach
 * each view without looking it up again. Either inflate overload creates the root view and passes
 * it to bind. bind looks up seven child views by id in a fixed order and throws if one is absent.
 * Otherwise it builds the instance through the private constructor. Every field is final and set
 * once, so a binding stays tied to the view tree it was built from.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutHomeMembershipUserStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bigMemberCrown;

  @NonNull
  public final TextView expireTime;

  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView ivAvatar;

  @NonNull
  public final ConstraintLayout memberInfo;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView renew;

  @NonNull
  public final AppCompatTextView tvBtnTip;

  private LayoutHomeMembershipUserStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bigMemberCrown, @NonNull TextView expireTime,
      @NonNull com.solvilix.ui.cview.iv.ImageView ivAvatar,
      @NonNull ConstraintLayout memberInfo, @NonNull TextView nickname, @NonNull TextView progress,
      @NonNull TextView renew, @NonNull AppCompatTextView tvBtnTip) {
    this.rootView = rootView;
    this.bigMemberCrown = bigMemberCrown;
    this.expireTime = expireTime;
    this.ivAvatar = ivAvatar;
    this.memberInfo = memberInfo;
    this.nickname = nickname;
    this.progress = progress;
    this.renew = renew;
    this.tvBtnTip = tvBtnTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeMembershipUserStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeMembershipUserStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params; attaching happens
    // in the next step, so bind always receives the inflated root. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_home_membership_user_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeMembershipUserStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out, id
    // still identifies that view for the error message. For example, if expire_time is absent, the
    // exception names it, and iv_avatar and the later ids are never checked.
    missingId: {
      id = R.id.big_member_crown;
      ImageView bigMemberCrown = ViewBindings.findChildViewById(rootView, id);
      if (bigMemberCrown == null) {
        break missingId;
      }

      id = R.id.expire_time;
      TextView expireTime = ViewBindings.findChildViewById(rootView, id);
      if (expireTime == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      com.solvilix.ui.cview.iv.ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The root itself serves as memberInfo, so it needs no lookup or null check. A root that is
      // not a ConstraintLayout throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout memberInfo = (ConstraintLayout) rootView;

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.renew;
      TextView renew = ViewBindings.findChildViewById(rootView, id);
      if (renew == null) {
        break missingId;
      }

      id = R.id.tv_btn_tip;
      AppCompatTextView tvBtnTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTip == null) {
        break missingId;
      }

      return new LayoutHomeMembershipUserStatusBinding((ConstraintLayout) rootView, bigMemberCrown,
          expireTime, ivAvatar, memberInfo, nickname, progress, renew, tvBtnTip);
    }
    // Reached only through a break. It turns the id kept from the failed lookup into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
