/*
 * Binds the layout_listen_practice_member_start layout, exposing a FrameLayout called start and
 * two TextViews, tvRestart and tvStart, beneath a LinearLayout root. Inflation and binding from an
 * existing view both go through bind. It looks up all three views and either builds the object
 * with every one of them or throws, so no caller receives an instance with a missing view.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutListenPracticeMemberStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout start;

  @NonNull
  public final TextView tvRestart;

  @NonNull
  public final TextView tvStart;

  private LayoutListenPracticeMemberStartBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout start, @NonNull TextView tvRestart, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.start = start;
    this.tvRestart = tvRestart;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenPracticeMemberStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root gets no container layout params and is not added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenPracticeMemberStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_listen_practice_member_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenPracticeMemberStartBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order: start, tv_restart, then tv_start. The first null result breaks
    // out with id still holding that ID, so when several views are absent only the earliest one in
    // this order is reported.
    missingId: {
      id = R.id.start;
      FrameLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tv_restart;
      TextView tvRestart = ViewBindings.findChildViewById(rootView, id);
      if (tvRestart == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      return new LayoutListenPracticeMemberStartBinding((LinearLayout) rootView, start, tvRestart,
          tvStart);
    }
    // getResourceName turns the integer into its package:type/entry name, so the message
    // identifies the view by its layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
