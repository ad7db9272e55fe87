/*
 * Binds the practice-mode layout, a FrameLayout holding two TextViews found by the ids mode_repeat
 * and mode_speak. inflate builds the tree and delegates to bind, which returns an instance only
 * when both children exist and otherwise throws.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSpeakPracticeModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView modeRepeat;

  @NonNull
  public final TextView modeSpeak;

  private LayoutSpeakPracticeModeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView modeRepeat, @NonNull TextView modeSpeak) {
    this.rootView = rootView;
    this.modeRepeat = modeRepeat;
    this.modeSpeak = modeSpeak;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeakPracticeModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpeakPracticeModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; adding to it happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_speak_practice_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpeakPracticeModeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.mode_repeat;
      TextView modeRepeat = ViewBindings.findChildViewById(rootView, id);
      if (modeRepeat == null) {
        break missingId;
      }

      id = R.id.mode_speak;
      TextView modeSpeak = ViewBindings.findChildViewById(rootView, id);
      if (modeSpeak == null) {
        break missingId;
      }

      // The FrameLayout cast comes only after both lookups succeed, so a root of another type
      // fails with ClassCastException rather than the missing-view message.
      return new LayoutSpeakPracticeModeBinding((FrameLayout) rootView, modeRepeat, modeSpeak);
    }
    // The numeric id becomes its full resource name, so a missing mode_speak is reported by name
    // rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
