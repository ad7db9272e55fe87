/*
 * Holds typed references to the views of the fragment_mine layout so callers avoid repeated id
 * lookups. Both inflate methods build the view tree and pass its root to bind. bind finds each
 * required child by id, stops at the first one that is absent, and only then calls the private
 * constructor. Every public field is final and set once, so a binding either holds all its views
 * or is never created. getRoot returns the same LinearLayout that was given to bind.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the passed view to LinearLayout before storing it
   * here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is non-null by construction, because bind checks each
   * lookup before it reaches the constructor.
   */
  @NonNull
  public final ConstraintLayout clDebug;

  @NonNull
  public final ConstraintLayout clDestoryAccount;

  @NonNull
  public final ConstraintLayout clGetTime;

  @NonNull
  public final ConstraintLayout clHelp;

  @NonNull
  public final ConstraintLayout clLogout;

  @NonNull
  public final ConstraintLayout clPrivacy;

  @NonNull
  public final ConstraintLayout clProtocol;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvDebug;

  @NonNull
  public final TextView tvDestoryAccount;

  @NonNull
  public final TextView tvGetTime;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvRenewal;

  @NonNull
  public final TextView tvTipDescription;

  @NonNull
  public final TextView tvTipTitle;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUsername;

  /**
   * Only stores the references and performs no checks; the non-null guarantee of the fields rests
   * entirely on bind being its sole caller.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clDebug,
      @NonNull ConstraintLayout clDestoryAccount, @NonNull ConstraintLayout clGetTime,
      @NonNull ConstraintLayout clHelp, @NonNull ConstraintLayout clLogout,
      @NonNull ConstraintLayout clPrivacy, @NonNull ConstraintLayout clProtocol,
      @NonNull ImageView ivVip, @NonNull TextView tvDebug, @NonNull TextView tvDestoryAccount,
      @NonNull TextView tvGetTime, @NonNull TextView tvHelp, @NonNull TextView tvLogout,
      @NonNull TextView tvOpen, @NonNull TextView tvPrivacy, @NonNull TextView tvProtocol,
      @NonNull TextView tvRenewal, @NonNull TextView tvTipDescription, @NonNull TextView tvTipTitle,
      @NonNull TextView tvUserId, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.clDebug = clDebug;
    this.clDestoryAccount = clDestoryAccount;
    this.clGetTime = clGetTime;
    this.clHelp = clHelp;
    this.clLogout = clLogout;
    this.clPrivacy = clPrivacy;
    this.clProtocol = clProtocol;
    this.ivVip = ivVip;
    this.tvDebug = tvDebug;
    this.tvDestoryAccount = tvDestoryAccount;
    this.tvGetTime = tvGetTime;
    this.tvHelp = tvHelp;
    this.tvLogout = tvLogout;
    this.tvOpen = tvOpen;
    this.tvPrivacy = tvPrivacy;
    this.tvProtocol = tvProtocol;
    this.tvRenewal = tvRenewal;
    this.tvTipDescription = tvTipDescription;
    this.tvTipTitle = tvTipTitle;
    this.tvUserId = tvUserId;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout params are not applied through a parent and nothing is
   * attached, so the caller must add getRoot to a view tree.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, even when attachToParent is true. The parent only supplies layout
    // params here. bind then runs on the new root itself rather than on the parent that
    // inflater.inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Passing true here requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required children in a fixed order; any miss leaves the block with id still
   * holding the missing view's id. Example: if cl_debug is found but cl_destory_account is not,
   * the exception names cl_destory_account and the later ids are never checked.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The label lets each failed check jump past the constructor call to the error path; the block
    // cannot complete normally because it ends in a return.
    missingId: {
      id = ViewIds.cl_debug;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // rather than throwing when nothing matches.
      ConstraintLayout clDebug = ViewBindings.findChildViewById(rootView, id);
      if (clDebug == null) {
        break missingId;
      }

      id = ViewIds.cl_destory_account;
      ConstraintLayout clDestoryAccount = ViewBindings.findChildViewById(rootView, id);
      if (clDestoryAccount == null) {
        break missingId;
      }

      id = ViewIds.cl_get_time;
      ConstraintLayout clGetTime = ViewBindings.findChildViewById(rootView, id);
      if (clGetTime == null) {
        break missingId;
      }

      id = ViewIds.cl_help;
      ConstraintLayout clHelp = ViewBindings.findChildViewById(rootView, id);
      if (clHelp == null) {
        break missingId;
      }

      id = ViewIds.cl_logout;
      ConstraintLayout clLogout = ViewBindings.findChildViewById(rootView, id);
      if (clLogout == null) {
        break missingId;
      }

      id = ViewIds.cl_privacy;
      ConstraintLayout clPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacy == null) {
        break missingId;
      }

      id = ViewIds.cl_protocol;
      ConstraintLayout clProtocol = ViewBindings.findChildViewById(rootView, id);
      if (clProtocol == null) {
        break missingId;
      }

      id = ViewIds.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = ViewIds.tv_debug;
      TextView tvDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvDebug == null) {
        break missingId;
      }

      id = ViewIds.tv_destory_account;
      TextView tvDestoryAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDestoryAccount == null) {
        break missingId;
      }

      id = ViewIds.tv_get_time;
      TextView tvGetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGetTime == null) {
        break missingId;
      }

      id = ViewIds.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = ViewIds.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = ViewIds.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = ViewIds.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = ViewIds.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = ViewIds.tv_renewal;
      TextView tvRenewal = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewal == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_description;
      TextView tvTipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTipDescription == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_title;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = ViewIds.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed; the cast throws ClassCastException if
      // the view passed to bind is not a LinearLayout.
      return new FragmentMineBinding((LinearLayout) rootView, clDebug, clDestoryAccount, clGetTime,
          clHelp, clLogout, clPrivacy, clProtocol, ivVip, tvDebug, tvDestoryAccount, tvGetTime,
          tvHelp, tvLogout, tvOpen, tvPrivacy, tvProtocol, tvRenewal, tvTipDescription, tvTipTitle,
          tvUserId, tvUsername);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, and throws Resources.NotFoundException itself if these resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means no caller ever holds a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
