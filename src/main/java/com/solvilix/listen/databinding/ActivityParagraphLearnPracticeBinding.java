/*
 * Binds the activity_paragraph_learn_practice layout to a small set of typed view references. The
 * inflate methods build the tree and pass its root to bind. bind looks up each child by ID and
 * calls the private constructor only when every lookup has succeeded. A missing view makes bind
 * throw an exception naming the first absent ID, so a returned binding never has a null field.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.listen.R;

public final class ActivityParagraphLearnPracticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationCelebrate;

  /**
   * Holds the root view itself, cast by bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerRoot;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final AppCompatImageView ivHeaderBg;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvGreat;

  private ActivityParagraphLearnPracticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationCelebrate, @NonNull ConstraintLayout containerRoot,
      @NonNull FragmentContainerView fragmentContainer, @NonNull AppCompatImageView ivHeaderBg,
      @NonNull Toolbar toolbar, @NonNull TextView tvGreat) {
    this.rootView = rootView;
    this.animationCelebrate = animationCelebrate;
    this.containerRoot = containerRoot;
    this.fragmentContainer = fragmentContainer;
    this.ivHeaderBg = ivHeaderBg;
    this.toolbar = toolbar;
    this.tvGreat = tvGreat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParagraphLearnPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParagraphLearnPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater does not attach the root, while the parent still shapes its
    // layout parameters. Attaching happens only through addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_paragraph_learn_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParagraphLearnPracticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before the root cast, so a missing animation_celebrate is reported first. If that
      // view is present, a root that is not a ConstraintLayout fails at the cast instead.
      id = R.id.animation_celebrate;
      LottieAnimationView animationCelebrate = ViewBindings.findChildViewById(rootView, id);
      if (animationCelebrate == null) {
        break missingId;
      }

      ConstraintLayout containerRoot = (ConstraintLayout) rootView;

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_header_bg;
      AppCompatImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_great;
      TextView tvGreat = ViewBindings.findChildViewById(rootView, id);
      if (tvGreat == null) {
        break missingId;
      }

      return new ActivityParagraphLearnPracticeBinding((ConstraintLayout) rootView,
          animationCelebrate, containerRoot, fragmentContainer, ivHeaderBg, toolbar, tvGreat);
    }
    // id still holds the ID from the failed lookup, so the message names that layout entry, for
    // example the tv_great entry if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
