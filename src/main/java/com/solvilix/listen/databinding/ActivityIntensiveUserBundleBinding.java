/*
 * Binds the activity_intensive_user_bundle layout, whose root is an IndicatorWrapper, to typed
 * fields for an empty-state container, a RecyclerView and a toolbar. inflate builds the tree and
 * passes its root to bind. bind checks the three children in turn and either returns a binding or
 * throws, naming the first one that is absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

public final class ActivityIntensiveUserBundleBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * Refers to the same object as rootView, because both come from casting the root passed to bind.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityIntensiveUserBundleBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout emptyView, @NonNull IndicatorWrapper indicator,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntensiveUserBundleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntensiveUserBundleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation still lets parent supply layout parameters. Attaching happens
    // only in the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_intensive_user_bundle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntensiveUserBundleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      // No lookup is made and no id is recorded, because the indicator is the root itself. A root
      // of any other type fails this cast with ClassCastException before the remaining checks run.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups have found their view.
      return new ActivityIntensiveUserBundleBinding((IndicatorWrapper) rootView, emptyView,
          indicator, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
