/*
 * Binds the activity_plan layout, whose root is an IndicatorWrapper, and exposes nested bindings
 * for the container_detail and container_process sub-layouts plus a toolbar. Both inflate
 * overloads end in bind, which resolves the children in order and throws with the name of the
 * first missing id. The root is taken by cast rather than looked up.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPlanBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LayoutPlanHomeDetailBinding containerDetail;

  @NonNull
  public final LayoutPlanHomeProgressBinding containerProcess;

  /**
   * Always the same object as rootView, because bind assigns both from one cast; the root is
   * therefore also reachable publicly under this name.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final Toolbar toolbarWhite;

  private ActivityPlanBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LayoutPlanHomeDetailBinding containerDetail,
      @NonNull LayoutPlanHomeProgressBinding containerProcess,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.containerDetail = containerDetail;
    this.containerProcess = containerProcess;
    this.indicatorWrapper = indicatorWrapper;
    this.toolbarWhite = toolbarWhite;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while still
    // returning the inflated view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container_detail;
      View containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out unchanged, before container_process is
      // looked up.
      LayoutPlanHomeDetailBinding binding__containerDetail = LayoutPlanHomeDetailBinding.bind(containerDetail);

      id = R.id.container_process;
      View containerProcess = ViewBindings.findChildViewById(rootView, id);
      if (containerProcess == null) {
        break missingId;
      }
      LayoutPlanHomeProgressBinding binding__containerProcess = LayoutPlanHomeProgressBinding.bind(containerProcess);

      // No lookup happens here and id is not updated, so a root of the wrong type fails with a
      // ClassCastException, not with the missing-view message.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      return new ActivityPlanBinding((IndicatorWrapper) rootView, binding__containerDetail,
          binding__containerProcess, indicatorWrapper, toolbarWhite);
    }
    // id still holds the lookup that returned null, for example toolbar_white when only the
    // toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
