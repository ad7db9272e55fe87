/*
 * Wraps the layout_plan_empty_view layout: a LinearLayout root holding two TextViews, emptyContent
 * and pick. Both inflate overloads end in bind. bind resolves each child by id and builds the
 * instance through the private constructor, so a binding exists only once every field has been
 * found. A layout missing either view makes bind throw instead of returning a partial binding.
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

public final class LayoutPlanEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyContent;

  @NonNull
  public final TextView pick;

  /**
   * Private, so instances come only from bind, after every view has been checked to be non-null.
   */
  private LayoutPlanEmptyViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyContent, @NonNull TextView pick) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.pick = pick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the parent supply layout params without
    // adding the view yet. An attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_plan_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanEmptyViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      id = R.id.empty_content;
      TextView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.pick;
      TextView pick = ViewBindings.findChildViewById(rootView, id);
      if (pick == null) {
        break missingId;
      }

      return new LayoutPlanEmptyViewBinding((LinearLayout) rootView, emptyContent, pick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
