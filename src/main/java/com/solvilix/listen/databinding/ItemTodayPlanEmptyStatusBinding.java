/*
 * Binds the item_today_plan_empty_status layout, a FrameLayout root holding one TextView,
 * emptyContent. inflate produces the views and passes the root to bind. bind returns a binding
 * with both references, or throws if emptyContent is missing.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemTodayPlanEmptyStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyContent;

  private ItemTodayPlanEmptyStatusBinding(@NonNull FrameLayout rootView,
      @NonNull TextView emptyContent) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the full inflate with no parent and no attachment, so the root carries no container
   * layout params.
   */
  @NonNull
  public static ItemTodayPlanEmptyStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayPlanEmptyStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. The view joins it only through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_today_plan_empty_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayPlanEmptyStatusBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      TextView emptyContent = ViewBindings.findChildViewById(rootView, R.id.empty_content);
      if (emptyContent == null) {
        id = R.id.empty_content;
        break missingId;
      }

      // The cast to FrameLayout is unchecked; a different root type throws ClassCastException.
      return new ItemTodayPlanEmptyStatusBinding((FrameLayout) rootView, emptyContent);
    }
    // Converts the numeric ID into its resource name so the error message shows a readable
    // identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
