/*
 * Binds the dialog_lesson_review_menu layout to ten views under a ConstraintLayout root: a
 * DownloadProgressView with its progress text, favorite, share and time-off icons with matching
 * TextViews, a time-off LinearLayout and a close-time-left text. Both inflate overloads end in
 * bind, which resolves the ten ids one after another and returns a binding only when all are
 * found. The first missing id stops the search and is reported by resource name in a
 * NullPointerException, so a layout that drops or renames any of these views fails at bind time,
 * not when a field is later used.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.review.widget.DownloadProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLessonReviewMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DownloadProgressView downloadProgress;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final AppCompatImageView ivTimeOff;

  @NonNull
  public final LinearLayout llTimeOff;

  @NonNull
  public final AppCompatImageView share;

  @NonNull
  public final TextView tvCloseTimeLeft;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTimeOff;

  private DialogLessonReviewMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull DownloadProgressView downloadProgress, @NonNull AppCompatImageView ivFavorite,
      @NonNull AppCompatImageView ivTimeOff, @NonNull LinearLayout llTimeOff,
      @NonNull AppCompatImageView share, @NonNull TextView tvCloseTimeLeft,
      @NonNull TextView tvDownloadProgress, @NonNull TextView tvFavorite, @NonNull TextView tvShare,
      @NonNull TextView tvTimeOff) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.ivFavorite = ivFavorite;
    this.ivTimeOff = ivTimeOff;
    this.llTimeOff = llTimeOff;
    this.share = share;
    this.tvCloseTimeLeft = tvCloseTimeLeft;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvFavorite = tvFavorite;
    this.tvShare = tvShare;
    this.tvTimeOff = tvTimeOff;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLessonReviewMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and its layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLessonReviewMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation so the view passed to bind is always the inflated root;
    // with attachToParent true the parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.dialog_lesson_review_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLessonReviewMenuBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.download_progress;
      // The lookup's type comes from the assignment, so a view with this id that is not a
      // DownloadProgressView fails with a ClassCastException rather than the missing-view
      // exception.
      DownloadProgressView downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      AppCompatImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_time_off;
      AppCompatImageView ivTimeOff = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeOff == null) {
        break missingId;
      }

      // llTimeOff is required like every other view here; a layout without it makes bind throw
      // before the remaining text views are looked up.
      id = R.id.ll_time_off;
      LinearLayout llTimeOff = ViewBindings.findChildViewById(rootView, id);
      if (llTimeOff == null) {
        break missingId;
      }

      id = R.id.share;
      AppCompatImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tv_close_time_left;
      TextView tvCloseTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTimeLeft == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_time_off;
      TextView tvTimeOff = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOff == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new DialogLessonReviewMenuBinding((ConstraintLayout) rootView, downloadProgress,
          ivFavorite, ivTimeOff, llTimeOff, share, tvCloseTimeLeft, tvDownloadProgress, tvFavorite,
          tvShare, tvTimeOff);
    }
    // id still holds the lookup that failed, e.g. tv_share when the first eight views exist, and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
