/*
 * Binds a dialog menu layout with a GridLayout root and keeps typed references to its PDF-export,
 * download-progress, course, favorite, setting, share and time-off views. Callers either inflate
 * the layout with one of the inflate overloads or pass an existing view to bind. Both routes end
 * in bind, which finds every child by id before the constructor runs. So a returned instance never
 * holds an unresolved field, and a missing child ends in an exception instead of a partial
 * binding.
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
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.review.widget.DownloadProgressView;

public final class DialogLessonReviewMenusBinding implements ViewBinding {
  /**
   * Root of the inflated or supplied hierarchy; it is kept private and exposed through getRoot,
   * which narrows the ViewBinding return type to GridLayout.
   */
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final LinearLayout containerExportPdf;

  /**
   * Custom widget from the review package, found with the same id check as the platform views; if
   * the layout declares a different class under this id, the typed assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final DownloadProgressView downloadProgress;

  @NonNull
  public final AppCompatImageView exportPdfLogo;

  @NonNull
  public final TextView exportPdfTitle;

  @NonNull
  public final TextView exportTimes;

  @NonNull
  public final AppCompatImageView ivCourse;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final AppCompatImageView ivTimeOff;

  @NonNull
  public final LinearLayout llCourse;

  @NonNull
  public final LinearLayout llLearnSetting;

  @NonNull
  public final LinearLayout llTimeOff;

  @NonNull
  public final AppCompatImageView share;

  @NonNull
  public final TextView tvCloseTimeLeft;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTimeOff;

  /**
   * Private, so instances come only from bind, which passes the root and only views it has already
   * checked for null; each argument is stored as given, with no further checks.
   */
  private DialogLessonReviewMenusBinding(@NonNull GridLayout rootView,
      @NonNull LinearLayout containerExportPdf, @NonNull DownloadProgressView downloadProgress,
      @NonNull AppCompatImageView exportPdfLogo, @NonNull TextView exportPdfTitle,
      @NonNull TextView exportTimes, @NonNull AppCompatImageView ivCourse,
      @NonNull AppCompatImageView ivFavorite, @NonNull AppCompatImageView ivSetting,
      @NonNull AppCompatImageView ivTimeOff, @NonNull LinearLayout llCourse,
      @NonNull LinearLayout llLearnSetting, @NonNull LinearLayout llTimeOff,
      @NonNull AppCompatImageView share, @NonNull TextView tvCloseTimeLeft, @NonNull TextView tvCourse,
      @NonNull TextView tvDownloadProgress, @NonNull TextView tvFavorite,
      @NonNull TextView tvSetting, @NonNull TextView tvShare, @NonNull TextView tvTimeOff) {
    this.rootView = rootView;
    this.containerExportPdf = containerExportPdf;
    this.downloadProgress = downloadProgress;
    this.exportPdfLogo = exportPdfLogo;
    this.exportPdfTitle = exportPdfTitle;
    this.exportTimes = exportTimes;
    this.ivCourse = ivCourse;
    this.ivFavorite = ivFavorite;
    this.ivSetting = ivSetting;
    this.ivTimeOff = ivTimeOff;
    this.llCourse = llCourse;
    this.llLearnSetting = llLearnSetting;
    this.llTimeOff = llTimeOff;
    this.share = share;
    this.tvCloseTimeLeft = tvCloseTimeLeft;
    this.tvCourse = tvCourse;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvFavorite = tvFavorite;
    this.tvSetting = tvSetting;
    this.tvShare = tvShare;
    this.tvTimeOff = tvTimeOff;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML have nothing to be
   * resolved against; the caller must put getRoot() into a hierarchy itself.
   */
  @NonNull
  public static DialogLessonReviewMenusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLessonReviewMenusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so inflate uses parent only to
    // build layout params and returns the layout root instead of parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.dialog_lesson_review_menus, parent, false);
    if (attachToParent) {
      // Added after inflation, so the root keeps the params built from parent; attachToParent set
      // to true therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLessonReviewMenusBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; each step assigns it before searching so the code after
    // the block can report exactly the id that failed.
    int id;
    // Labeled block used as a forward jump: any null lookup breaks past the return into the
    // exception path, and the lookups run in a fixed order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.container_export_pdf;
      LinearLayout containerExportPdf = ViewBindings.findChildViewById(rootView, id);
      if (containerExportPdf == null) {
        break missingId;
      }

      // Example: if the layout has container_export_pdf but no download_progress, id becomes
      // R.id.download_progress here, the null check breaks, and the thrown message names
      // download_progress.
      id = R.id.download_progress;
      DownloadProgressView downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.export_pdf_logo;
      AppCompatImageView exportPdfLogo = ViewBindings.findChildViewById(rootView, id);
      if (exportPdfLogo == null) {
        break missingId;
      }

      id = R.id.export_pdf_title;
      TextView exportPdfTitle = ViewBindings.findChildViewById(rootView, id);
      if (exportPdfTitle == null) {
        break missingId;
      }

      id = R.id.export_times;
      TextView exportTimes = ViewBindings.findChildViewById(rootView, id);
      if (exportTimes == null) {
        break missingId;
      }

      id = R.id.iv_course;
      AppCompatImageView ivCourse = ViewBindings.findChildViewById(rootView, id);
      if (ivCourse == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      AppCompatImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_time_off;
      AppCompatImageView ivTimeOff = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeOff == null) {
        break missingId;
      }

      id = R.id.ll_course;
      LinearLayout llCourse = ViewBindings.findChildViewById(rootView, id);
      if (llCourse == null) {
        break missingId;
      }

      id = R.id.ll_learn_setting;
      LinearLayout llLearnSetting = ViewBindings.findChildViewById(rootView, id);
      if (llLearnSetting == null) {
        break missingId;
      }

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

      id = R.id.tv_course;
      TextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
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

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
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

      // Reached only when every lookup succeeded; the cast requires the view passed to bind to be
      // a GridLayout, otherwise a ClassCastException is thrown instead of the missing-view error.
      return new DialogLessonReviewMenusBinding((GridLayout) rootView, containerExportPdf,
          downloadProgress, exportPdfLogo, exportPdfTitle, exportTimes, ivCourse, ivFavorite,
          ivSetting, ivTimeOff, llCourse, llLearnSetting, llTimeOff, share, tvCloseTimeLeft,
          tvCourse, tvDownloadProgress, tvFavorite, tvSetting, tvShare, tvTimeOff);
    }
    // Turns the failed int id into its full resource name so the message is readable;
    // getResourceName throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned when a required view is absent; the caller gets this exception and
    // nothing else.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
