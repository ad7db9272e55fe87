/*
 * Binds the awarded-badge item: a LinearLayout root with two images, two line views and an
 * AutoResizeTextView for coins. bind finds the five children in the order the fields are declared
 * and returns a binding only when all of them exist. The first absent child ends the search, and
 * its resource name goes into a NullPointerException. inflate produces the root and delegates to
 * bind.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.AutoResizeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAwardedBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAwarded;

  @NonNull
  public final ImageView imageBadge;

  /**
   * The two line views are typed as plain View, so callers get only View methods on them, such as
   * visibility changes.
   */
  @NonNull
  public final View imageLineBottom;

  @NonNull
  public final View imageLineTop;

  @NonNull
  public final AutoResizeTextView textviewCoins;

  private ItemAwardedBadgeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageAwarded,
      @NonNull ImageView imageBadge, @NonNull View imageLineBottom, @NonNull View imageLineTop,
      @NonNull AutoResizeTextView textviewCoins) {
    this.rootView = rootView;
    this.imageAwarded = imageAwarded;
    this.imageBadge = imageBadge;
    this.imageLineBottom = imageLineBottom;
    this.imageLineTop = imageLineTop;
    this.textviewCoins = textviewCoins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAwardedBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAwardedBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below: the inflater gets false, and a non-null parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.item_awarded_badge, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes addView throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAwardedBadgeBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.image_awarded;
      ImageView imageAwarded = ViewBindings.findChildViewById(rootView, id);
      if (imageAwarded == null) {
        break missingId;
      }

      id = R.id.image_badge;
      ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = R.id.image_line_bottom;
      // Lookups stop at the first gap; for example, if image_line_bottom is absent, image_line_top
      // and textview_coins are never searched.
      View imageLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageLineBottom == null) {
        break missingId;
      }

      id = R.id.image_line_top;
      View imageLineTop = ViewBindings.findChildViewById(rootView, id);
      if (imageLineTop == null) {
        break missingId;
      }

      id = R.id.textview_coins;
      AutoResizeTextView textviewCoins = ViewBindings.findChildViewById(rootView, id);
      if (textviewCoins == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemAwardedBadgeBinding((LinearLayout) rootView, imageAwarded, imageBadge,
          imageLineBottom, imageLineTop, textviewCoins);
    }
    // Reached only through a break, so id is the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
