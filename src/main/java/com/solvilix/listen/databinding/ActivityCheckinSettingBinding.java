/*
 * Binds the activity_checkin_setting layout, whose root is an IndicatorWrapper, to fields for a
 * confirm TextView, a RecyclerView and a Toolbar, with the root also exposed as indicatorWrapper.
 * Both inflate overloads end in bind, which looks up the children in the order confirm,
 * recycler_view, toolbar and throws NullPointerException at the first one missing.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

public final class ActivityCheckinSettingBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final TextView confirm;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCheckinSettingBinding(@NonNull IndicatorWrapper rootView,
      @NonNull TextView confirm, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.indicatorWrapper = indicatorWrapper;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckinSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckinSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the step below, so a null parent is allowed only while
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_checkin_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckinSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // This cast falls between two lookups: a root that is not an IndicatorWrapper throws
      // ClassCastException here, after confirm is found but before recycler_view is checked.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCheckinSettingBinding((IndicatorWrapper) rootView, confirm,
          indicatorWrapper, recyclerView, toolbar);
    }
    // For example, with confirm and recycler_view present but no toolbar, id still holds the
    // toolbar id and the message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
