/*
 * Binds the extensive course list layout, a LinearLayout root containing a loading recycler view
 * and a toolbar, to typed fields. inflate builds the tree and passes its root to bind, which looks
 * up both children by id and throws a NullPointerException that names the first id it cannot find.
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

public final class ActivityExtensiveCourseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView recyclerView;

  /**
   * Bound from the toolbar_white id, unlike the toolbar_base id used by the daily dictation and
   * extensive course bindings.
   */
  @NonNull
  public final Toolbar toolbarWhite;

  private ActivityExtensiveCourseListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView recyclerView, @NonNull Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbarWhite = toolbarWhite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtensiveCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtensiveCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params; attaching happens below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_extensive_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtensiveCourseListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id set to the id that failed; the return runs
    // only when both views are found.
    missingId: {
      id = R.id.recycler_view;
      LoadingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      return new ActivityExtensiveCourseListBinding((LinearLayout) rootView, recyclerView,
          toolbarWhite);
    }
    // Example: if the recycler view is found but toolbar_white is not, id is R.id.toolbar_white
    // here and the exception message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
