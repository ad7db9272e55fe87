/*
 * Gives typed access to a LinearLayout-rooted card and two text views inside it, resolve and
 * transition. inflate builds the layout and hands the root to bind, which takes the root itself as
 * llCenter and finds the two text views by id. bind throws if either text view is absent, so an
 * instance always has all fields set.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutGrammyTypicalExpressionCenterCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view, so this field and getRoot return one LinearLayout.
   */
  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final TextView resolve;

  @NonNull
  public final TextView transition;

  private LayoutGrammyTypicalExpressionCenterCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCenter, @NonNull TextView resolve, @NonNull TextView transition) {
    this.rootView = rootView;
    this.llCenter = llCenter;
    this.resolve = resolve;
    this.transition = transition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyTypicalExpressionCenterCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyTypicalExpressionCenterCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added with addView after inflation, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.layout_grammy_typical_expression_center_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyTypicalExpressionCenterCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Taken from the root by cast rather than looked up among its children, so it needs no
      // missing-id check; a root of any other class fails here with ClassCastException before any
      // lookup.
      LinearLayout llCenter = (LinearLayout) rootView;

      // resolve is checked before transition, so if both are absent the exception names resolve.
      id = R.id.resolve;
      TextView resolve = ViewBindings.findChildViewById(rootView, id);
      if (resolve == null) {
        break missingId;
      }

      id = R.id.transition;
      TextView transition = ViewBindings.findChildViewById(rootView, id);
      if (transition == null) {
        break missingId;
      }

      return new LayoutGrammyTypicalExpressionCenterCardBinding((LinearLayout) rootView, llCenter,
          resolve, transition);
    }
    // id holds the last id assigned before the break, which is always one of the two text view
    // ids, since llCenter never sets it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
