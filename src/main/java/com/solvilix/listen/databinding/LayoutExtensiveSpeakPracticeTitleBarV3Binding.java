/*
 * Binds the full V3 title bar of the speak practice screen: a ConstraintLayout root with fifteen
 * required children. One of those children is the statistics row, wrapped by
 * LayoutExtensiveSpeakPracticeTitleBarStatisticsBinding. bind walks the ids in a fixed order and
 * keeps each view it finds in a local variable. It builds the holder only after every view is
 * found, and the first missing id makes it throw with that id's resource name. The statistics row
 * is bound as soon as it is found, so its own four id checks run before cover and the later ids.
 * inflate only inflates and optionally attaches, then relies on bind.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.review.fragment.speak.ui.SpeakProgressBar;
import com.solvilix.listen.learning.extensive.review.fragment.speak.ui.SpeakProgressText;
import com.solvilix.ui.cview.iv.ImageView;

public final class LayoutExtensiveSpeakPracticeTitleBarV3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class can carry the card id.
   */
  @NonNull
  public final View card;

  @NonNull
  public final FrameLayout containerMode;

  /**
   * A nested binding rather than a view. Its root is the statistics LinearLayout, and its four
   * text views hang off it.
   */
  @NonNull
  public final LayoutExtensiveSpeakPracticeTitleBarStatisticsBinding containerStatistics;

  /**
   * Uses the ImageView class from com.solvilix.ui.cview.iv, written fully qualified, not
   * android.widget.ImageView.
   */
  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView cover;

  @NonNull
  public final TextView duration;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView modeRepeat;

  @NonNull
  public final TextView modeSpeak;

  @NonNull
  public final AppCompatImageView prefect5x;

  /**
   * Here progress is a SpeakProgressText, unlike the plain TextView found under the same id in the
   * Pad and V2 bindings. Code shared between these holders cannot treat the field as one type.
   */
  @NonNull
  public final SpeakProgressText progress;

  @NonNull
  public final SpeakProgressBar progressBar;

  @NonNull
  public final TextView switchOpenTranslate;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView togglePad;

  private LayoutExtensiveSpeakPracticeTitleBarV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull View card, @NonNull FrameLayout containerMode,
      @NonNull LayoutExtensiveSpeakPracticeTitleBarStatisticsBinding containerStatistics,
      @NonNull com.solvilix.ui.cview.iv.ImageView cover, @NonNull TextView duration,
      @NonNull AppCompatImageView ivSetting, @NonNull LottieAnimationView lottie,
      @NonNull TextView modeRepeat, @NonNull TextView modeSpeak,
      @NonNull AppCompatImageView prefect5x, @NonNull SpeakProgressText progress,
      @NonNull SpeakProgressBar progressBar, @NonNull TextView switchOpenTranslate,
      @NonNull TextView title, @NonNull AppCompatImageView togglePad) {
    this.rootView = rootView;
    this.card = card;
    this.containerMode = containerMode;
    this.containerStatistics = containerStatistics;
    this.cover = cover;
    this.duration = duration;
    this.ivSetting = ivSetting;
    this.lottie = lottie;
    this.modeRepeat = modeRepeat;
    this.modeSpeak = modeSpeak;
    this.prefect5x = prefect5x;
    this.progress = progress;
    this.progressBar = progressBar;
    this.switchOpenTranslate = switchOpenTranslate;
    this.title = title;
    this.togglePad = togglePad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeTitleBarV3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeTitleBarV3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; whether to attach is decided by attachToParent
    // below.
    View root = inflater.inflate(R.layout.layout_extensive_speak_practice_title_bar_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeTitleBarV3Binding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // Checks run in this order, and reordering changes which id is reported when a layout is
      // missing several views.
      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.container_mode;
      // findChildViewById returns the type the local expects, so a view of another class under
      // this id fails with ClassCastException rather than the missing-view message.
      FrameLayout containerMode = ViewBindings.findChildViewById(rootView, id);
      if (containerMode == null) {
        break missingId;
      }

      id = R.id.container_statistics;
      View containerStatistics = ViewBindings.findChildViewById(rootView, id);
      if (containerStatistics == null) {
        break missingId;
      }
      // The nested bind casts the found view to LinearLayout and checks four more ids. So
      // container_statistics must point at a LinearLayout whose children include them. Its
      // exception names its own missing id and escapes this method unchanged.
      LayoutExtensiveSpeakPracticeTitleBarStatisticsBinding binding_containerStatistics = LayoutExtensiveSpeakPracticeTitleBarStatisticsBinding.bind(containerStatistics);

      id = R.id.cover;
      com.solvilix.ui.cview.iv.ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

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

      // The id and field name are used as they stand.
      id = R.id.prefect_5x;
      AppCompatImageView prefect5x = ViewBindings.findChildViewById(rootView, id);
      if (prefect5x == null) {
        break missingId;
      }

      id = R.id.progress;
      SpeakProgressText progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      SpeakProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.switch_open_translate;
      TextView switchOpenTranslate = ViewBindings.findChildViewById(rootView, id);
      if (switchOpenTranslate == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle_pad;
      AppCompatImageView togglePad = ViewBindings.findChildViewById(rootView, id);
      if (togglePad == null) {
        break missingId;
      }

      // Several arguments share a type, TextView or AppCompatImageView. The order must match the
      // constructor's parameter order, because a swap still compiles and silently crosses fields.
      return new LayoutExtensiveSpeakPracticeTitleBarV3Binding((ConstraintLayout) rootView, card,
          containerMode, binding_containerStatistics, cover, duration, ivSetting, lottie,
          modeRepeat, modeSpeak, prefect5x, progress, progressBar, switchOpenTranslate, title,
          togglePad);
    }
    // Reached only by a break, with id holding the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
