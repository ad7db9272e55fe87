/*
 * Binds the activity_book_selection layout, whose root LinearLayout holds a second LinearLayout,
 * activity_book_selection_container, exposed as its own field. Both inflate overloads end in bind,
 * which throws NullPointerException if that container is not found.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ActivityBookSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id under the root rather than taken from the root itself.
   */
  @NonNull
  public final LinearLayout activityBookSelectionContainer;

  private ActivityBookSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityBookSelectionContainer) {
    this.rootView = rootView;
    this.activityBookSelectionContainer = activityBookSelectionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_book_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_book_selection_container;
      LinearLayout activityBookSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityBookSelectionContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, else ClassCastException.
      return new ActivityBookSelectionBinding((LinearLayout) rootView,
          activityBookSelectionContainer);
    }
    // The message holds the full resource name, such as
    // com.solvilix.listen:id/activity_book_selection_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
