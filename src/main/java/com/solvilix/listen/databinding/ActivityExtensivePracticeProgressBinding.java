/*
 * Binds the practice progress layout: a LinearLayout root holding a close ImageView, a progress
 * TextView, a RecyclerView and a FrameLayout named start. inflate creates the view tree and hands
 * it to bind, which looks up the four ids in order and throws on the first missing one, so every
 * field of a constructed binding is non-null.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ActivityExtensivePracticeProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout start;

  private ActivityExtensivePracticeProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull TextView progress, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout start) {
    this.rootView = rootView;
    this.close = close;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.start = start;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtensivePracticeProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtensivePracticeProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout's root for bind; attaching,
    // when asked, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_extensive_practice_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtensivePracticeProgressBinding bind(@NonNull View rootView) {
    // The lookup order decides which id is reported. For example, with progress and start both
    // missing, id still holds R.id.progress at the break, so the message names progress.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.start;
      FrameLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups succeed, so a root of another type
      // throws ClassCastException here rather than the missing-view message.
      return new ActivityExtensivePracticeProgressBinding((LinearLayout) rootView, close, progress,
          recyclerView, start);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
