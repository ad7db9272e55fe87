/*
 * Gives typed access to the home VIP membership upgrade card layout. The card has background
 * views, a close icon, a tagged content line, a user avatar and a button area with a title,
 * subtitle and tip. The inflate overloads produce the root view and pass it to bind. bind looks up
 * eleven children by id in field order and throws as soon as one is absent. Only then does it cast
 * the root to ConstraintLayout and construct the binding. All fields are final, so the binding
 * cannot be pointed at a different view tree.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.listen.R;

public final class LayoutHomeVipMembershipLittleToBigBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; no public field exposes the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bgAll and bgTagAndContent are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View bgAll;

  @NonNull
  public final View bgTagAndContent;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivContentTag;

  /**
   * A Material Components ShapeableImageView. The lookup casts to it, so iv_user_avatar in the
   * layout must be of this type or a subclass of it.
   */
  @NonNull
  public final ShapeableImageView ivUserAvatar;

  /**
   * A LinearLayout container, separate from the text views bound below, that can be hidden or
   * shown as a unit.
   */
  @NonNull
  public final LinearLayout llTvUpgradeAndTip;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvBtnSubTitle;

  @NonNull
  public final AppCompatTextView tvBtnTip;

  @NonNull
  public final AppCompatTextView tvBtnTitle;

  private LayoutHomeVipMembershipLittleToBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgAll, @NonNull View bgTagAndContent, @NonNull AppCompatTextView content,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivContentTag,
      @NonNull ShapeableImageView ivUserAvatar, @NonNull LinearLayout llTvUpgradeAndTip,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvBtnSubTitle,
      @NonNull AppCompatTextView tvBtnTip, @NonNull AppCompatTextView tvBtnTitle) {
    this.rootView = rootView;
    this.bgAll = bgAll;
    this.bgTagAndContent = bgTagAndContent;
    this.content = content;
    this.ivClose = ivClose;
    this.ivContentTag = ivContentTag;
    this.ivUserAvatar = ivUserAvatar;
    this.llTvUpgradeAndTip = llTvUpgradeAndTip;
    this.title = title;
    this.tvBtnSubTitle = tvBtnSubTitle;
    this.tvBtnTip = tvBtnTip;
    this.tvBtnTitle = tvBtnTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeVipMembershipLittleToBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds the root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeVipMembershipLittleToBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used by the inflater only for layout params. Attaching happens afterwards so that
    // bind always gets the inflated root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_home_vip_membership_little_to_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeVipMembershipLittleToBigBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so after a break, id names the first view not found.
    // For example, if tv_btn_tip is missing, the message names tv_btn_tip and tv_btn_title is
    // never looked up.
    missingId: {
      id = R.id.bg_all;
      View bgAll = ViewBindings.findChildViewById(rootView, id);
      if (bgAll == null) {
        break missingId;
      }

      id = R.id.bg_tag_and_content;
      View bgTagAndContent = ViewBindings.findChildViewById(rootView, id);
      if (bgTagAndContent == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_content_tag;
      AppCompatImageView ivContentTag = ViewBindings.findChildViewById(rootView, id);
      if (ivContentTag == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ShapeableImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ll_tv_upgrade_and_tip;
      LinearLayout llTvUpgradeAndTip = ViewBindings.findChildViewById(rootView, id);
      if (llTvUpgradeAndTip == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_btn_sub_title;
      AppCompatTextView tvBtnSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_btn_tip;
      AppCompatTextView tvBtnTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTip == null) {
        break missingId;
      }

      id = R.id.tv_btn_title;
      AppCompatTextView tvBtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTitle == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a wrong root
      // type would throw ClassCastException.
      return new LayoutHomeVipMembershipLittleToBigBinding((ConstraintLayout) rootView, bgAll,
          bgTagAndContent, content, ivClose, ivContentTag, ivUserAvatar, llTvUpgradeAndTip, title,
          tvBtnSubTitle, tvBtnTip, tvBtnTitle);
    }
    // Only reachable through a break. It resolves the kept id to its resource name and puts it in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
