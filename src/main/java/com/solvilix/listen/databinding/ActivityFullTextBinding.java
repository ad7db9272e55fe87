/*
 * Binds the activity_full_text layout, whose root is an IndicatorWrapper with a LinearLayout
 * descendant under ID container and a ScrollView under ID scroll. Inflating passes the new tree to
 * bind. bind looks up both children, reuses the root itself as the indicatorWrapper field, and
 * builds the binding. If either child is missing, bind throws with that child's resource name.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFullTextBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Refers to the same object as the private rootView returned by getRoot; it is not a separate
   * child view.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final ScrollView scroll;

  private ActivityFullTextBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout container, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.container = container;
    this.indicatorWrapper = indicatorWrapper;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_full_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No lookup is made for this field, because the root is cast and reused; it can never be the
      // missing view, and id still holds R.id.container at this point.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Both casts of rootView assume the layout's top element is an IndicatorWrapper. Any other
      // root type already throws ClassCastException at the cast before the scroll lookup.
      return new ActivityFullTextBinding((IndicatorWrapper) rootView, container, indicatorWrapper,
          scroll);
    }
    // If container is absent, id is R.id.container here; if container exists and only scroll is
    // absent, id is R.id.scroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
