/*
 * Binds the activity_buy_hints layout, whose root is an IndicatorWrapper, to fields for the Button
 * buy_hints and the TextView hints_remaining, with the root also exposed as indicatorWrapper. Both
 * inflate overloads end in bind, which throws NullPointerException at the first of the two
 * children not found.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

public final class ActivityBuyHintsBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final Button buyHints;

  @NonNull
  public final TextView hintsRemaining;

  /**
   * Same object as rootView, since bind passes the one cast root for both.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  private ActivityBuyHintsBinding(@NonNull IndicatorWrapper rootView, @NonNull Button buyHints,
      @NonNull TextView hintsRemaining, @NonNull IndicatorWrapper indicatorWrapper) {
    this.rootView = rootView;
    this.buyHints = buyHints;
    this.hintsRemaining = hintsRemaining;
    this.indicatorWrapper = indicatorWrapper;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyHintsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyHintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand below only when asked, so parent may be null only if
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_buy_hints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyHintsBinding bind(@NonNull View rootView) {
    int id;
    // buy_hints is checked before hints_remaining, so when both are missing the message names
    // buy_hints.
    missingId: {
      id = R.id.buy_hints;
      Button buyHints = ViewBindings.findChildViewById(rootView, id);
      if (buyHints == null) {
        break missingId;
      }

      id = R.id.hints_remaining;
      TextView hintsRemaining = ViewBindings.findChildViewById(rootView, id);
      if (hintsRemaining == null) {
        break missingId;
      }

      // Taken from the root without a lookup, leaving id unchanged; any other root type throws
      // ClassCastException.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      return new ActivityBuyHintsBinding((IndicatorWrapper) rootView, buyHints, hintsRemaining,
          indicatorWrapper);
    }
    // For example, a layout without hints_remaining fails with "Missing required view with ID:
    // com.solvilix.listen:id/hints_remaining".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
