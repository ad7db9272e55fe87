/*
 * Turns the score screen's view tree into one object of typed references: its IndicatorWrapper
 * root and nine views found inside it, one of which is wrapped in its own ItemNoBadgeBinding. Both
 * inflate methods build the tree from R.layout.activity_score and pass the root to bind, which
 * does every lookup; bind also accepts a tree inflated elsewhere. An instance exists only if every
 * lookup succeeded, and its references are final, so they point at the same views for the life of
 * the binding.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityScoreBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final Button btnStart;

  /**
   * Holds the binding made from the container_badge view rather than the view itself, so the
   * badge's own children are reached through it.
   */
  @NonNull
  public final ItemNoBadgeBinding containerBadge;

  @NonNull
  public final LinearLayout containerBtn;

  @NonNull
  public final LinearLayout containerPoints;

  @NonNull
  public final RelativeLayout containerSummary;

  /**
   * The same object as the private root: bind fills it by casting the root, with no id lookup, so
   * it can never be the missing view.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final TextView points;

  @NonNull
  public final ImageView starOne;

  @NonNull
  public final ImageView starThree;

  @NonNull
  public final ImageView starTwo;

  private ActivityScoreBinding(@NonNull IndicatorWrapper rootView, @NonNull Button btnStart,
      @NonNull ItemNoBadgeBinding containerBadge, @NonNull LinearLayout containerBtn,
      @NonNull LinearLayout containerPoints, @NonNull RelativeLayout containerSummary,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull TextView points,
      @NonNull ImageView starOne, @NonNull ImageView starThree, @NonNull ImageView starTwo) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.containerBadge = containerBadge;
    this.containerBtn = containerBtn;
    this.containerPoints = containerPoints;
    this.containerSummary = containerSummary;
    this.indicatorWrapper = indicatorWrapper;
    this.points = points;
    this.starOne = starOne;
    this.starThree = starThree;
    this.starTwo = starTwo;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new root gets no layout parameters from a container
    // and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; the root is added by
    // hand when attachToParent is true, and bind runs either way. Example: inflate(inflater, list,
    // false) returns a root sized for list but not yet inside it.
    View root = inflater.inflate(R.layout.activity_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups run in a fixed order and stop at the first id not found, so a layout missing several
    // views reports only the earliest one. A child of the wrong type fails instead with
    // ClassCastException where it is assigned.
    missingId: {
      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.container_badge;
      View containerBadge = ViewBindings.findChildViewById(rootView, id);
      if (containerBadge == null) {
        break missingId;
      }
      // Runs only after the lookup above returned a view, so ItemNoBadgeBinding.bind never gets
      // null from here.
      ItemNoBadgeBinding binding_containerBadge = ItemNoBadgeBinding.bind(containerBadge);

      id = R.id.container_btn;
      LinearLayout containerBtn = ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      id = R.id.container_points;
      LinearLayout containerPoints = ViewBindings.findChildViewById(rootView, id);
      if (containerPoints == null) {
        break missingId;
      }

      id = R.id.container_summary;
      RelativeLayout containerSummary = ViewBindings.findChildViewById(rootView, id);
      if (containerSummary == null) {
        break missingId;
      }

      // bind therefore accepts only an IndicatorWrapper root; any other root throws
      // ClassCastException here, before the remaining lookups.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.star_one;
      ImageView starOne = ViewBindings.findChildViewById(rootView, id);
      if (starOne == null) {
        break missingId;
      }

      id = R.id.star_three;
      ImageView starThree = ViewBindings.findChildViewById(rootView, id);
      if (starThree == null) {
        break missingId;
      }

      id = R.id.star_two;
      ImageView starTwo = ViewBindings.findChildViewById(rootView, id);
      if (starTwo == null) {
        break missingId;
      }

      return new ActivityScoreBinding((IndicatorWrapper) rootView, btnStart, binding_containerBadge,
          containerBtn, containerPoints, containerSummary, indicatorWrapper, points, starOne,
          starThree, starTwo);
    }
    // Reached only through a break, so id still holds the id that was not found; getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
