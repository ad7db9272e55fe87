/*
 * Binds a FrameLayout holding two ViewStubs, with inflate building the tree and bind finding both
 * stubs under the root and keeping the stubs themselves rather than any layout they later inflate.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutListenPracticeStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Once this stub is inflated it removes itself from the hierarchy, so this reference then points
   * at a detached stub; use the view that ViewStub.inflate returns instead.
   */
  @NonNull
  public final ViewStub stubExpStart;

  @NonNull
  public final ViewStub stubStart;

  private LayoutListenPracticeStartBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub stubExpStart, @NonNull ViewStub stubStart) {
    this.rootView = rootView;
    this.stubExpStart = stubExpStart;
    this.stubStart = stubStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenPracticeStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenPracticeStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching is done by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_listen_practice_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenPracticeStartBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.stub_exp_start;
      ViewStub stubExpStart = ViewBindings.findChildViewById(rootView, id);
      if (stubExpStart == null) {
        break missingId;
      }

      id = R.id.stub_start;
      ViewStub stubStart = ViewBindings.findChildViewById(rootView, id);
      if (stubStart == null) {
        break missingId;
      }

      return new LayoutListenPracticeStartBinding((FrameLayout) rootView, stubExpStart, stubStart);
    }
    // Reached only through a break, with id naming the stub that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
