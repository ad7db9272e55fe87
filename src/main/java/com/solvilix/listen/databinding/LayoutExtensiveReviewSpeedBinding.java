/*
 * Binds a ConstraintLayout root that holds one ImageView and six TextViews, tvSpeed1 through
 * tvSpeed6. Instances come only from bind, which inflate calls after inflating the layout. bind
 * resolves the seven children in numeric order and throws a NullPointerException naming the first
 * one missing. The root is stored twice, as rootView and as containerSpeed.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExtensiveReviewSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerSpeed;

  @NonNull
  public final ImageView ivSpeedBack;

  @NonNull
  public final TextView tvSpeed1;

  @NonNull
  public final TextView tvSpeed2;

  @NonNull
  public final TextView tvSpeed3;

  @NonNull
  public final TextView tvSpeed4;

  @NonNull
  public final TextView tvSpeed5;

  @NonNull
  public final TextView tvSpeed6;

  private LayoutExtensiveReviewSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerSpeed, @NonNull ImageView ivSpeedBack,
      @NonNull TextView tvSpeed1, @NonNull TextView tvSpeed2, @NonNull TextView tvSpeed3,
      @NonNull TextView tvSpeed4, @NonNull TextView tvSpeed5, @NonNull TextView tvSpeed6) {
    this.rootView = rootView;
    this.containerSpeed = containerSpeed;
    this.ivSpeedBack = ivSpeedBack;
    this.tvSpeed1 = tvSpeed1;
    this.tvSpeed2 = tvSpeed2;
    this.tvSpeed3 = tvSpeed3;
    this.tvSpeed4 = tvSpeed4;
    this.tvSpeed5 = tvSpeed5;
    this.tvSpeed6 = tvSpeed6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveReviewSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveReviewSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_extensive_review_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveReviewSpeedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // containerSpeed is the root itself; if the root is not a ConstraintLayout, the cast fails
      // with ClassCastException before any lookup.
      ConstraintLayout containerSpeed = (ConstraintLayout) rootView;

      id = R.id.iv_speed_back;
      ImageView ivSpeedBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedBack == null) {
        break missingId;
      }

      // The speed views are checked from 1 to 6; with tv_speed_3 and tv_speed_5 both absent, the
      // break happens at tv_speed_3 and the message names it.
      id = R.id.tv_speed_1;
      TextView tvSpeed1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed1 == null) {
        break missingId;
      }

      id = R.id.tv_speed_2;
      TextView tvSpeed2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed2 == null) {
        break missingId;
      }

      id = R.id.tv_speed_3;
      TextView tvSpeed3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed3 == null) {
        break missingId;
      }

      id = R.id.tv_speed_4;
      TextView tvSpeed4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed4 == null) {
        break missingId;
      }

      id = R.id.tv_speed_5;
      TextView tvSpeed5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed5 == null) {
        break missingId;
      }

      id = R.id.tv_speed_6;
      // A view found with this id but of another class throws ClassCastException at the cast
      // instead of taking the missing-view path.
      TextView tvSpeed6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed6 == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups returned non-null, so every field of the
      // new binding is set.
      return new LayoutExtensiveReviewSpeedBinding((ConstraintLayout) rootView, containerSpeed,
          ivSpeedBack, tvSpeed1, tvSpeed2, tvSpeed3, tvSpeed4, tvSpeed5, tvSpeed6);
    }
    // id is the first id whose lookup failed; getResourceName renders it as its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
