/*
 * Binds the layout_ai_speak_recording layout: a LinearLayout root with cancel and stop
 * AppCompatImageViews, a LottieAnimationView named loading and a TextView named timeline. Either
 * inflate overload inflates it detached, attaches it on request and delegates to bind. bind fills
 * all four fields in one constructor call, and only after every lookup succeeds. The fields are
 * final, so each inflated tree needs its own instance.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;

import com.solvilix.listen.R;
import app.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSelvoDexRecordingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cancel;

  /**
   * loading is Lottie's LottieAnimationView. A view of another class under this id fails the typed
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final AppCompatImageView stop;

  @NonNull
  public final TextView timeline;

  private LayoutSelvoDexRecordingBinding(
      @NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cancel,
      @NonNull LottieAnimationView loading,
      @NonNull AppCompatImageView stop,
      @NonNull TextView timeline) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.loading = loading;
    this.stop = stop;
    this.timeline = timeline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelvoDexRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelvoDexRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the recording layout's root. That
    // root is added to parent by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ai_speak_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelvoDexRecordingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure path can name the missing view.
    int id;
    // Lookups go cancel, loading, stop, timeline. The first one that returns null leaves id set to
    // its own id and skips the constructor.
    missingId: {
      id = ViewIds.cancel;
      AppCompatImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ViewIds.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.stop;
      AppCompatImageView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = ViewIds.timeline;
      TextView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      return new LayoutSelvoDexRecordingBinding((LinearLayout) rootView, cancel, loading, stop,
          timeline);
    }
    // Only the first missing view is named. After that id is restored in the layout, the next
    // absent one surfaces on a later call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
