/*
 * Binds the create-profile layout, whose root is an IndicatorWrapper, to typed fields. inflate
 * builds the tree and hands the root to bind, which finds the fragment container and the next,
 * prev and progress text views by id. The root itself fills the indicator field, so no lookup is
 * needed for it. The first missing id ends binding with a NullPointerException that names it.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

public final class ActivityCreateProfileBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Same object as the root view: bind assigns the cast root here rather than looking up a child.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView prev;

  @NonNull
  public final TextView progress;

  private ActivityCreateProfileBinding(@NonNull IndicatorWrapper rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull IndicatorWrapper indicator,
      @NonNull TextView next, @NonNull TextView prev, @NonNull TextView progress) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.indicator = indicator;
    this.next = next;
    this.prev = prev;
    this.progress = progress;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get layout params suited to it; attaching is done separately
    // below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root is reused as the indicator, so no id is recorded and no break can happen at this
      // step; the cast throws ClassCastException if the root is not an IndicatorWrapper.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.prev;
      TextView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when fragment_container, next, prev and progress were all found.
      return new ActivityCreateProfileBinding((IndicatorWrapper) rootView, fragmentContainer,
          indicator, next, prev, progress);
    }
    // Example: if next is missing, id is R.id.next here, the message ends with that id's resource
    // name, and prev and progress are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
