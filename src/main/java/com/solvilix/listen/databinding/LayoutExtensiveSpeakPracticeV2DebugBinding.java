/*
 * Wraps a layout whose only element is a TextView, so the root and tvDebug are the same object.
 * bind does no id lookup; it checks for null and casts.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;

public final class LayoutExtensiveSpeakPracticeV2DebugBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDebug;

  private LayoutExtensiveSpeakPracticeV2DebugBinding(@NonNull TextView rootView,
      @NonNull TextView tvDebug) {
    this.rootView = rootView;
    this.tvDebug = tvDebug;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeV2DebugBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeV2DebugBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Without a parent the TextView root gets no layout params from a container.
    View root = inflater.inflate(R.layout.layout_extensive_speak_practice_v2_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeV2DebugBinding bind(@NonNull View rootView) {
    // An explicit check despite @NonNull, because the annotation is not enforced at run time. A
    // null root fails here with a named message instead of in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a TextView.
    TextView tvDebug = (TextView) rootView;

    // The same view is passed twice, so getRoot() and tvDebug return one object.
    return new LayoutExtensiveSpeakPracticeV2DebugBinding((TextView) rootView, tvDebug);
  }
}
