/*
 * Binds the activity_completed_study_plan layout, whose root is a LinearLayout, to fields for a
 * LoadingRecyclerView with id recycler_view and a Toolbar. Both inflate overloads end in bind,
 * which checks recycler_view then toolbar and throws NullPointerException at the first one
 * missing.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class ActivityCompletedStudyPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id recycler_view must be a LoadingRecyclerView; a plain RecyclerView there would
   * fail with ClassCastException in bind.
   */
  @NonNull
  public final LoadingRecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCompletedStudyPlanBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompletedStudyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompletedStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the step below, so parent may be null only when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.activity_completed_study_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompletedStudyPlanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      LoadingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, else ClassCastException.
      return new ActivityCompletedStudyPlanBinding((LinearLayout) rootView, recyclerView, toolbar);
    }
    // The message names the missing id, such as com.solvilix.listen:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
