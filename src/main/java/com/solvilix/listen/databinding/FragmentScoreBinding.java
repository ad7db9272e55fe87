/*
 * Binds the fragment_score layout, whose root is a LinearLayout, to typed fields. inflate builds
 * the view tree and calls bind. bind looks up each required child in a fixed order and wraps the
 * badge_container view in its own ItemNoBadgeBinding. It then either builds the binding or throws
 * naming the first ID it could not find.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemNoBadgeBinding badgeContainer;

  @NonNull
  public final Button btnCheckin;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout containerBtn;

  @NonNull
  public final LinearLayout containerPoints;

  @NonNull
  public final TextView points;

  @NonNull
  public final ImageView starOne;

  @NonNull
  public final ImageView starThree;

  @NonNull
  public final ImageView starTwo;

  /**
   * Private; bind is the only caller and passes only views it has already found non-null.
   */
  private FragmentScoreBinding(@NonNull LinearLayout rootView,
      @NonNull ItemNoBadgeBinding badgeContainer, @NonNull Button btnCheckin,
      @NonNull Button btnStart, @NonNull LinearLayout containerBtn,
      @NonNull LinearLayout containerPoints, @NonNull TextView points, @NonNull ImageView starOne,
      @NonNull ImageView starThree, @NonNull ImageView starTwo) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.btnCheckin = btnCheckin;
    this.btnStart = btnStart;
    this.containerBtn = containerBtn;
    this.containerPoints = containerPoints;
    this.points = points;
    this.starOne = starOne;
    this.starThree = starThree;
    this.starTwo = starTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout parameters are not built for any container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the return value is the layout root rather than the parent,
    // then attaches by hand only when asked. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoreBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.badge_container;
      // Taken as a plain View with no cast, since it is handed to ItemNoBadgeBinding.bind rather
      // than stored directly.
      View badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when a later view
      // such as btn_start turns out to be missing and the whole call throws.
      ItemNoBadgeBinding badgeContainer1 = ItemNoBadgeBinding.bind(badgeContainer);

      id = R.id.btn_checkin;
      Button btnCheckin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCheckin == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.container_btn;
      LinearLayout containerBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      id = R.id.container_points;
      LinearLayout containerPoints = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerPoints == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      // The stars are looked up in the order one, three, two. If star_three and star_two are both
      // absent, the message names star_three.
      id = R.id.star_one;
      ImageView starOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starOne == null) {
        break missingId;
      }

      id = R.id.star_three;
      ImageView starThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starThree == null) {
        break missingId;
      }

      id = R.id.star_two;
      ImageView starTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starTwo == null) {
        break missingId;
      }

      // The root is cast only here, at the end. A root that is not a LinearLayout throws
      // ClassCastException after every child has been found.
      return new FragmentScoreBinding((LinearLayout) rootView, badgeContainer1, btnCheckin,
          btnStart, containerBtn, containerPoints, points, starOne, starThree, starTwo);
    }
    // id holds the ID whose lookup failed. getResourceName turns it into a readable resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
