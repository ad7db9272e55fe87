/*
 * Binds the item_local_downloading layout, exposing its ConstraintLayout root and five required
 * children. Those children are a checkbox, a DownloadingProgressView, a cover image, and TextViews
 * for progress and title. inflate creates the tree and defers to bind, which checks the children
 * one by one in a fixed order. The binding is constructed only when every lookup succeeds. Because
 * the order is fixed, when several views are absent, the exception reports the first one in that
 * order.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.download.view.DownloadingProgressView;
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemLocalDownloadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final DownloadingProgressView downloadProgress;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views exactly as given; no checks run here, because bind guarantees each argument
   * is non-null.
   */
  private ItemLocalDownloadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull DownloadingProgressView downloadProgress,
      @NonNull ImageView ivCover, @NonNull TextView tvDownloadProgress,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.downloadProgress = downloadProgress;
    this.ivCover = ivCover;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent, leaving the caller to add the root to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root itself. Any attaching happens in the
    // next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_local_downloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalDownloadingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the only exit path for failure. Each null lookup breaks out with id
    // already set to the ID being searched for.
    missingId: {
      id = R.id.check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.check_box);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.download_progress;
      // If check_box is found but download_progress is not, the break leaves id =
      // R.id.download_progress, and the three lookups after it never run.
      DownloadingProgressView downloadProgress = ViewBindings.findChildViewById(rootView,
          R.id.download_progress);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView,
          R.id.tv_download_progress);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, or a
      // ClassCastException results.
      return new ItemLocalDownloadingBinding((ConstraintLayout) rootView, checkBox,
          downloadProgress, ivCover, tvDownloadProgress, tvTitle);
    }
    // Reached only through a break, so id is always the ID of the lookup that returned null. The
    // thrown NullPointerException carries that resource name in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
