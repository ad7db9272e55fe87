/*
 * Holds the two ViewStub placeholders of the practice info layout, whose root is a FrameLayout.
 * bind resolves both stubs by id and throws for the first one missing. It must therefore run while
 * the stubs are still in the tree, since a ViewStub removes itself from its parent when inflated.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExtensivePracticeInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This stays the stub object after it is inflated; the view it inflates into is not tracked by
   * this holder.
   */
  @NonNull
  public final ViewStub stubChallenge;

  @NonNull
  public final ViewStub stubProgress;

  private LayoutExtensivePracticeInfoBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub stubChallenge, @NonNull ViewStub stubProgress) {
    this.rootView = rootView;
    this.stubChallenge = stubChallenge;
    this.stubProgress = stubProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensivePracticeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensivePracticeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params for the FrameLayout root without
    // attaching it yet.
    View root = inflater.inflate(R.layout.layout_extensive_practice_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensivePracticeInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.stub_challenge;
      ViewStub stubChallenge = ViewBindings.findChildViewById(rootView, id);
      if (stubChallenge == null) {
        break missingId;
      }

      id = R.id.stub_progress;
      ViewStub stubProgress = ViewBindings.findChildViewById(rootView, id);
      if (stubProgress == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root must be a FrameLayout or this cast
      // throws.
      return new LayoutExtensivePracticeInfoBinding((FrameLayout) rootView, stubChallenge,
          stubProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
