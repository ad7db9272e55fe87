/*
 * Binds seven required children of a LinearLayout-rooted layout, among them a RecyclerView and a
 * VideoView, to typed final fields. Inflating builds the tree and calls bind; bind finds each
 * child in a fixed order and constructs the holder only when none is missing, otherwise it throws
 * with the missing resource name.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;
import com.solvilix.tools.media.widget.video.VideoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutPronunciationCorrectionDialogMiddleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvVideo;

  /**
   * A child LinearLayout found by id, separate from the root that getRoot returns.
   */
  @NonNull
  public final LinearLayout llPron;

  @NonNull
  public final RecyclerView rvPhoneticSymbols;

  @NonNull
  public final TextView tvNeedImprovement;

  @NonNull
  public final TextView tvPronunciation;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final VideoView videoView;

  private LayoutPronunciationCorrectionDialogMiddleBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvVideo, @NonNull LinearLayout llPron,
      @NonNull RecyclerView rvPhoneticSymbols, @NonNull TextView tvNeedImprovement,
      @NonNull TextView tvPronunciation, @NonNull TextView tvWord, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.cvVideo = cvVideo;
    this.llPron = llPron;
    this.rvPhoneticSymbols = rvPhoneticSymbols;
    this.tvNeedImprovement = tvNeedImprovement;
    this.tvPronunciation = tvPronunciation;
    this.tvWord = tvWord;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPronunciationCorrectionDialogMiddleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPronunciationCorrectionDialogMiddleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step so the inflater returns the layout root, not the parent,
    // before bind runs.
    View root = inflater.inflate(R.layout.layout_pronunciation_correction_dialog_middle, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPronunciationCorrectionDialogMiddleBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    // id is assigned before each search, so breaking out leaves it on the first absent view; if
    // tv_word and video_view are both absent, tv_word is reported because it is looked up first.
    missingId: {
      id = R.id.cv_video;
      CardView cvVideo = ViewBindings.findChildViewById(rootView, id);
      if (cvVideo == null) {
        break missingId;
      }

      id = R.id.ll_pron;
      LinearLayout llPron = ViewBindings.findChildViewById(rootView, id);
      if (llPron == null) {
        break missingId;
      }

      id = R.id.rv_phonetic_symbols;
      RecyclerView rvPhoneticSymbols = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoneticSymbols == null) {
        break missingId;
      }

      id = R.id.tv_need_improvement;
      TextView tvNeedImprovement = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedImprovement == null) {
        break missingId;
      }

      id = R.id.tv_pronunciation;
      TextView tvPronunciation = ViewBindings.findChildViewById(rootView, id);
      if (tvPronunciation == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.video_view;
      // If the view with this id is not a VideoView, the assignment from the generic lookup throws
      // ClassCastException rather than yielding null.
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast last, so it must be a LinearLayout; missing children are reported before
      // a wrong root type.
      return new LayoutPronunciationCorrectionDialogMiddleBinding((LinearLayout) rootView, cvVideo,
          llPron, rvPhoneticSymbols, tvNeedImprovement, tvPronunciation, tvWord, videoView);
    }
    // Turns the numeric id into a full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
