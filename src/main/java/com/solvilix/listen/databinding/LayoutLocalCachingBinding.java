/*
 * Holds typed references for the downloading-indicator layout. Its FrameLayout root is also
 * exposed as containerDownloading, and its only required child is the downloading-count text view.
 * The inflate overloads create the view tree and hand it to bind, which either returns the holder
 * or throws a NullPointerException naming the missing id.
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

public final class LayoutLocalCachingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerDownloading;

  @NonNull
  public final TextView tvDownloadingCount;

  private LayoutLocalCachingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerDownloading, @NonNull TextView tvDownloadingCount) {
    this.rootView = rootView;
    this.containerDownloading = containerDownloading;
    this.tvDownloadingCount = tvDownloadingCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocalCachingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocalCachingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_local_caching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocalCachingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root stands in for the container, so no lookup is done; a root that is not a
      // FrameLayout fails with ClassCastException before any id check.
      FrameLayout containerDownloading = (FrameLayout) rootView;

      id = R.id.tv_downloading_count;
      TextView tvDownloadingCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      // This is the only lookup, so any missing-view exception from this method names
      // tv_downloading_count.
      if (tvDownloadingCount == null) {
        break missingId;
      }

      return new LayoutLocalCachingBinding((FrameLayout) rootView, containerDownloading,
          tvDownloadingCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
