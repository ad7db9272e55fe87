/*
 * Binds the layout_grammy_experience_bottom layout: a FrameLayout root holding the buy and
 * container_buy rows, the experience and join texts, the iv_banner image and the ll_default_banner
 * row. inflate creates the tree and passes it to bind, which finds the six children by id in a
 * fixed order. bind then either builds the instance or throws naming the first absent id. None of
 * the public fields is the root itself.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutGrammyExperienceBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buy;

  @NonNull
  public final LinearLayout containerBuy;

  @NonNull
  public final TextView experience;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView join;

  @NonNull
  public final LinearLayout llDefaultBanner;

  /**
   * Private; bind calls it only once all six lookups have returned views, so the fields are never
   * null.
   */
  private LayoutGrammyExperienceBottomBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buy, @NonNull LinearLayout containerBuy, @NonNull TextView experience,
      @NonNull ImageView ivBanner, @NonNull TextView join, @NonNull LinearLayout llDefaultBanner) {
    this.rootView = rootView;
    this.buy = buy;
    this.containerBuy = containerBuy;
    this.experience = experience;
    this.ivBanner = ivBanner;
    this.join = join;
    this.llDefaultBanner = llDefaultBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyExperienceBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyExperienceBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root bind expects, then added to
    // parent only on request; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_grammy_experience_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyExperienceBottomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.buy;
      // Order matters: the first absent view in this sequence is the one reported, and the rest
      // are not looked up.
      LinearLayout buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.container_buy;
      LinearLayout containerBuy = ViewBindings.findChildViewById(rootView, id);
      if (containerBuy == null) {
        break missingId;
      }

      id = R.id.experience;
      TextView experience = ViewBindings.findChildViewById(rootView, id);
      if (experience == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.join;
      TextView join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.ll_default_banner;
      LinearLayout llDefaultBanner = ViewBindings.findChildViewById(rootView, id);
      if (llDefaultBanner == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a FrameLayout fails with
      // ClassCastException after all children were found.
      return new LayoutGrammyExperienceBottomBinding((FrameLayout) rootView, buy, containerBuy,
          experience, ivBanner, join, llDefaultBanner);
    }
    // For an absent iv_banner, id is R.id.iv_banner here and the message ends with its
    // package:id/iv_banner name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
