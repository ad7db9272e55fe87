/*
 * Binds the splash layout's views to typed fields: a LinearLayout root holding five ImageViews,
 * two Buttons, a CheckBox, four LinearLayouts, two EditTexts, a Space and a TextView. Callers get
 * an instance from either inflate overload, which inflates the layout and hands its root to bind,
 * or by calling bind on a view that is already inflated. bind looks up all sixteen children in a
 * fixed order and calls the private constructor only when every one is found, so each public field
 * is non-null for the life of the object. No field changes after construction.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the passed view to LinearLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, this is assigned once in the private constructor from a
   * lookup in bind that has already been checked for null.
   */
  @NonNull
  public final ImageView btnGoogleLogin;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final ImageView btnWechatLogin;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final LinearLayout containerGoogle;

  @NonNull
  public final LinearLayout containerLogin;

  @NonNull
  public final LinearLayout containerLogo;

  @NonNull
  public final LinearLayout containerWx;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivGoogleLastLogin;

  @NonNull
  public final ImageView ivPhoneLastLogin;

  @NonNull
  public final ImageView ivWechatLastLogin;

  @NonNull
  public final Space spaceWxBetweenGoogle;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Private, so bind is the only way to build an instance; the constructor only stores references
   * and checks nothing itself.
   */
  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnGoogleLogin,
      @NonNull Button btnLogin, @NonNull Button btnSendCode, @NonNull ImageView btnWechatLogin,
      @NonNull CheckBox cbProtocol, @NonNull LinearLayout containerGoogle,
      @NonNull LinearLayout containerLogin, @NonNull LinearLayout containerLogo,
      @NonNull LinearLayout containerWx, @NonNull EditText etCode, @NonNull EditText etPhone,
      @NonNull ImageView ivGoogleLastLogin, @NonNull ImageView ivPhoneLastLogin,
      @NonNull ImageView ivWechatLastLogin, @NonNull Space spaceWxBetweenGoogle,
      @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.btnGoogleLogin = btnGoogleLogin;
    this.btnLogin = btnLogin;
    this.btnSendCode = btnSendCode;
    this.btnWechatLogin = btnWechatLogin;
    this.cbProtocol = cbProtocol;
    this.containerGoogle = containerGoogle;
    this.containerLogin = containerLogin;
    this.containerLogo = containerLogo;
    this.containerWx = containerWx;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivGoogleLastLogin = ivGoogleLastLogin;
    this.ivPhoneLastLogin = ivPhoneLastLogin;
    this.ivWechatLastLogin = ivWechatLastLogin;
    this.spaceWxBetweenGoogle = spaceWxBetweenGoogle;
    this.tvProtocol = tvProtocol;
  }

  /**
   * Returns the view given to bind, cast to LinearLayout; the binding never replaces it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the inflater creates no LayoutParams for the
   * root, and the caller must attach it.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build LayoutParams for the root that suit the parent's
   * type, even though the root is not attached during inflation.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that the returned View is the layout root itself
    // rather than the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Turns an inflated root into a binding by looking up each required child by id, and throws
   * NullPointerException naming the first id that is not found. It works on any view whose
   * descendants carry these ids, provided the root itself is a LinearLayout.
   */
  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step assigns id before its lookup, so after a break the variable holds exactly the view
    // that failed; ids are searched among the root's descendants, not the root itself.
    missingId: {
      id = ViewIds.btn_google_login;
      ImageView btnGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleLogin == null) {
        break missingId;
      }

      id = ViewIds.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = ViewIds.btn_send_code;
      Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = ViewIds.btn_wechat_login;
      ImageView btnWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatLogin == null) {
        break missingId;
      }

      id = ViewIds.cb_protocol;
      CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = ViewIds.container_google;
      LinearLayout containerGoogle = ViewBindings.findChildViewById(rootView, id);
      if (containerGoogle == null) {
        break missingId;
      }

      id = ViewIds.container_login;
      LinearLayout containerLogin = ViewBindings.findChildViewById(rootView, id);
      if (containerLogin == null) {
        break missingId;
      }

      id = ViewIds.container_logo;
      LinearLayout containerLogo = ViewBindings.findChildViewById(rootView, id);
      if (containerLogo == null) {
        break missingId;
      }

      id = ViewIds.container_wx;
      LinearLayout containerWx = ViewBindings.findChildViewById(rootView, id);
      if (containerWx == null) {
        break missingId;
      }

      id = ViewIds.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      // The checks run in a fixed order, so when several views are missing only the first is
      // reported: with both et_code and et_phone absent, the exception names et_code.
      id = ViewIds.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = ViewIds.iv_google_last_login;
      ImageView ivGoogleLastLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogleLastLogin == null) {
        break missingId;
      }

      id = ViewIds.iv_phone_last_login;
      ImageView ivPhoneLastLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneLastLogin == null) {
        break missingId;
      }

      id = ViewIds.iv_wechat_last_login;
      ImageView ivWechatLastLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatLastLogin == null) {
        break missingId;
      }

      // A Space draws nothing, yet it is still required here: a layout without it fails bind like
      // any other missing view.
      id = ViewIds.space_wx_between_google;
      Space spaceWxBetweenGoogle = ViewBindings.findChildViewById(rootView, id);
      if (spaceWxBetweenGoogle == null) {
        break missingId;
      }

      id = ViewIds.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; if the root is not a LinearLayout, the cast
      // throws ClassCastException instead.
      return new ActivitySplashBinding((LinearLayout) rootView, btnGoogleLogin, btnLogin,
          btnSendCode, btnWechatLogin, cbProtocol, containerGoogle, containerLogin, containerLogo,
          containerWx, etCode, etPhone, ivGoogleLastLogin, ivPhoneLastLogin, ivWechatLastLogin,
          spaceWxBetweenGoogle, tvProtocol);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
