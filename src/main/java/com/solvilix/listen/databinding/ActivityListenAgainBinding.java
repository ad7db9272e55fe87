/*
 * Binds the activity_listen_again layout, which has a LinearLayout root, to typed fields for two
 * LinearLayout containers and two ImageViews. inflate builds the view tree and hands its root to
 * bind. bind looks up the four children and returns a binding only if all of them are present;
 * otherwise it throws with the name of the first absent id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ActivityListenAgainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fullText;

  @NonNull
  public final ImageView ivFullText;

  @NonNull
  public final ImageView ivRepeat;

  @NonNull
  public final LinearLayout repeat;

  private ActivityListenAgainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fullText,
      @NonNull ImageView ivFullText, @NonNull ImageView ivRepeat, @NonNull LinearLayout repeat) {
    this.rootView = rootView;
    this.fullText = fullText;
    this.ivFullText = ivFullText;
    this.ivRepeat = ivRepeat;
    this.repeat = repeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenAgainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_listen_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenAgainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The four lookups run in the order full_text, iv_full_text, iv_repeat, repeat. If both icons
    // were absent, only iv_full_text would appear in the message.
    missingId: {
      id = R.id.full_text;
      LinearLayout fullText = ViewBindings.findChildViewById(rootView, R.id.full_text);
      if (fullText == null) {
        break missingId;
      }

      id = R.id.iv_full_text;
      ImageView ivFullText = ViewBindings.findChildViewById(rootView, R.id.iv_full_text);
      if (ivFullText == null) {
        break missingId;
      }

      id = R.id.iv_repeat;
      ImageView ivRepeat = ViewBindings.findChildViewById(rootView, R.id.iv_repeat);
      if (ivRepeat == null) {
        break missingId;
      }

      id = R.id.repeat;
      LinearLayout repeat = ViewBindings.findChildViewById(rootView, R.id.repeat);
      if (repeat == null) {
        break missingId;
      }

      return new ActivityListenAgainBinding((LinearLayout) rootView, fullText, ivFullText, ivRepeat,
          repeat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException carrying the resource name rather than as a null
    // result, so callers never need a null check on the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
