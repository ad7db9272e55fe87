/*
 * Wraps the dialog_pronunciation_correction_action_bar layout, whose FrameLayout root has no child
 * views bound, so the binding holds only that root. inflate creates the tree, and bind just checks
 * and casts the root.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;

public final class DialogPronunciationCorrectionActionBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DialogPronunciationCorrectionActionBarBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPronunciationCorrectionActionBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPronunciationCorrectionActionBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pronunciation_correction_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPronunciationCorrectionActionBarBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check makes a null root fail with the
    // message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up, so any FrameLayout root is accepted; a root of another class
    // throws ClassCastException.
    return new DialogPronunciationCorrectionActionBarBinding((FrameLayout) rootView);
  }
}
