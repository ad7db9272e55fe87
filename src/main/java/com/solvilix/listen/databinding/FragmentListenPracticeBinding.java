/*
 * Binds the fragment_listen_practice layout, whose FrameLayout root holds a check-in view, a
 * toolbar and a fragment container, to typed fields. The inflate overloads build the tree and pass
 * it to bind. bind looks up each child by id, wraps the toolbar in its own nested binding, and
 * throws on the first child that is missing.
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
import com.solvilix.listen.home.main.thiz.cview.ExtensiveCheckinView;

public final class FragmentListenPracticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExtensiveCheckinView checkinView;

  /**
   * A nested binding, not a view. Its root is the container_toolbar child found in bind.
   */
  @NonNull
  public final LayoutListenPracticeToolbarV2Binding containerToolbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  private FragmentListenPracticeBinding(@NonNull FrameLayout rootView,
      @NonNull ExtensiveCheckinView checkinView,
      @NonNull LayoutListenPracticeToolbarV2Binding containerToolbar,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.checkinView = checkinView;
    this.containerToolbar = containerToolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListenPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. Attaching happens by hand below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_listen_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenPracticeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, used in the error message below.
    int id;
    missingId: {
      id = R.id.checkin_view;
      ExtensiveCheckinView checkinView = ViewBindings.findChildViewById(rootView, id);
      if (checkinView == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      View containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }
      // The toolbar is bound as soon as it is found, so anything its bind throws escapes before
      // fragment_container is checked.
      LayoutListenPracticeToolbarV2Binding binding_containerToolbar = LayoutListenPracticeToolbarV2Binding.bind(containerToolbar);

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if bind is given a root of another type.
      return new FragmentListenPracticeBinding((FrameLayout) rootView, checkinView,
          binding_containerToolbar, fragmentContainer);
    }
    // id holds the first id that was not found, and the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
