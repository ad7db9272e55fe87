/*
 * Gives typed access to the activity_fire layout, whose LinearLayout root has one required
 * descendant, fire_container. The inflate methods build the view tree and pass it to bind. bind
 * finds that child by ID and constructs the binding, or throws if the child is absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fireContainer;

  private ActivityFireBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fireContainer) {
    this.rootView = rootView;
    this.fireContainer = fireContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than the parent;
    // attaching, when it is requested, happens on the following lines.
    View root = inflater.inflate(R.layout.activity_fire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFireBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Only one lookup happens, so any break from this block reports fire_container.
    missingId: {
      id = R.id.fire_container;
      LinearLayout fireContainer = ViewBindings.findChildViewById(rootView, id);
      if (fireContainer == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; otherwise the cast throws ClassCastException, even
      // though fire_container was found.
      return new ActivityFireBinding((LinearLayout) rootView, fireContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
