/*
 * Binds a FrameLayout whose single required child is a container that is bound in turn as a
 * LayoutListenMainBinding, so callers reach the inner views through containerMain.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutListenTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutListenMainBinding containerMain;

  private LayoutListenTestBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutListenMainBinding containerMain) {
    this.rootView = rootView;
    this.containerMain = containerMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below; the parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_listen_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenTestBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.container_main;
      // The container is found as a View and wrapped by the nested binding; any exception that
      // nested bind throws passes straight out of this method.
      View containerMain = ViewBindings.findChildViewById(rootView, id);
      if (containerMain == null) {
        break missingId;
      }
      LayoutListenMainBinding binding_containerMain = LayoutListenMainBinding.bind(containerMain);

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutListenTestBinding((FrameLayout) rootView, binding_containerMain);
    }
    // Only container_main can be missing at this point, so it is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
