/*
 * Holds typed references to the views of the item_extensive_vocab_explanation_original_text
 * layout: a LinearLayout root and nine required children, among them a WordSelectionView, two
 * AppCompatImageViews and a VideoView. Callers either inflate the layout through one of the two
 * inflate overloads, both of which end in bind, or call bind on a view they already have. bind
 * looks up every child in a fixed order. It either returns a binding with every public field set
 * or throws, so no field of a constructed instance is null.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.talvobex.speaking.base.view.WordSelectionView;
import com.solvilix.listen.R;
import com.solvilix.tools.media.widget.video.VideoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemExtensiveVocabExplanationOriginalTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerExplanation;

  @NonNull
  public final CardView cvVideo;

  @NonNull
  public final WordSelectionView explanation;

  @NonNull
  public final AppCompatImageView explanationAudio;

  @NonNull
  public final TextView explanationTag;

  @NonNull
  public final FrameLayout flControllerRoot;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final TextView transition;

  @NonNull
  public final VideoView videoView;

  /**
   * Private, so every instance comes from bind, and only after each of the nine lookups has
   * returned a non-null view.
   */
  private ItemExtensiveVocabExplanationOriginalTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerExplanation, @NonNull CardView cvVideo,
      @NonNull WordSelectionView explanation, @NonNull AppCompatImageView explanationAudio,
      @NonNull TextView explanationTag, @NonNull FrameLayout flControllerRoot,
      @NonNull AppCompatImageView ivPlay, @NonNull TextView transition,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.containerExplanation = containerExplanation;
    this.cvVideo = cvVideo;
    this.explanation = explanation;
    this.explanationAudio = explanationAudio;
    this.explanationTag = explanationTag;
    this.flControllerRoot = flControllerRoot;
    this.ivPlay = ivPlay;
    this.transition = transition;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that was passed to bind, cast to LinearLayout; this is the view a
    // caller adds to a container or list.
    return rootView;
  }

  @NonNull
  public static ItemExtensiveVocabExplanationOriginalTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveVocabExplanationOriginalTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and attaching is
    // done by hand below so that bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.item_extensive_vocab_explanation_original_text, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable but must be non-null whenever attachToParent is true, or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveVocabExplanationOriginalTextBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks straight to the throw below, with id still holding the view it was
    // seeking. For example, if container_explanation is found but cv_video is not, id is
    // R.id.cv_video when control leaves the block.
    missingId: {
      id = R.id.container_explanation;
      LinearLayout containerExplanation = ViewBindings.findChildViewById(rootView, id);
      if (containerExplanation == null) {
        break missingId;
      }

      id = R.id.cv_video;
      CardView cvVideo = ViewBindings.findChildViewById(rootView, id);
      if (cvVideo == null) {
        break missingId;
      }

      id = R.id.explanation;
      WordSelectionView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.explanation_audio;
      AppCompatImageView explanationAudio = ViewBindings.findChildViewById(rootView, id);
      if (explanationAudio == null) {
        break missingId;
      }

      id = R.id.explanation_tag;
      TextView explanationTag = ViewBindings.findChildViewById(rootView, id);
      if (explanationTag == null) {
        break missingId;
      }

      id = R.id.fl_controller_root;
      FrameLayout flControllerRoot = ViewBindings.findChildViewById(rootView, id);
      if (flControllerRoot == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.transition;
      TextView transition = ViewBindings.findChildViewById(rootView, id);
      if (transition == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ItemExtensiveVocabExplanationOriginalTextBinding((LinearLayout) rootView,
          containerExplanation, cvVideo, explanation, explanationAudio, explanationTag,
          flControllerRoot, ivPlay, transition, videoView);
    }
    // Reached only through a break; getResourceName turns the failing int id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
