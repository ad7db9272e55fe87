package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.WordSelectionViewV2;

import f2.a_2;
import f2.b_2;

/**
 * View holder for item_speak_card_v3; it holds three nested bindings, for the phoneme, playback
 * and recording includes.
 */
public final class ItemSpeakCardV3Binding implements a_2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView cbHideContent;

  @NonNull
  public final AppCompatImageView cbLike;

  @NonNull
  public final AppCompatImageView cbTranslation;

  @NonNull
  public final LinearLayout containerDetail;

  @NonNull
  public final LayoutExtensiveSpeakPhonemeBinding containerSpeakPhoneme;

  @NonNull
  public final ItemSpeakCardPlaybackV2Binding containerSpeakPlayback;

  @NonNull
  public final LayoutExtensiveSpeakRecordingV2Binding containerSpeakRecording;

  @NonNull
  public final WordSelectionViewV2 content;

  @NonNull
  public final TextView score;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatImageView tagExp;

  @NonNull
  public final TextView translationContent;

  private ItemSpeakCardV3Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView cbHideContent, @NonNull AppCompatImageView cbLike,
      @NonNull AppCompatImageView cbTranslation, @NonNull LinearLayout containerDetail,
      @NonNull LayoutExtensiveSpeakPhonemeBinding containerSpeakPhoneme,
      @NonNull ItemSpeakCardPlaybackV2Binding containerSpeakPlayback,
      @NonNull LayoutExtensiveSpeakRecordingV2Binding containerSpeakRecording,
      @NonNull WordSelectionViewV2 content, @NonNull TextView score, @NonNull Space space,
      @NonNull AppCompatImageView tagExp, @NonNull TextView translationContent) {
    this.rootView = rootView;
    this.cbHideContent = cbHideContent;
    this.cbLike = cbLike;
    this.cbTranslation = cbTranslation;
    this.containerDetail = containerDetail;
    this.containerSpeakPhoneme = containerSpeakPhoneme;
    this.containerSpeakPlayback = containerSpeakPlayback;
    this.containerSpeakRecording = containerSpeakRecording;
    this.content = content;
    this.score = score;
    this.space = space;
    this.tagExp = tagExp;
    this.translationContent = translationContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeakCardV3Binding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload returns a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeakCardV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the returned view is the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.item_speak_card_v3, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeakCardV3Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id still holding that
    // view's ID.
    missingId: {
      id = R.ViewIds.cb_hide_content;
      AppCompatImageView cbHideContent = (AppCompatImageView) b_2.a(rootView, id);
      if (cbHideContent == null) {
        break missingId;
      }

      id = R.ViewIds.cb_like;
      AppCompatImageView cbLike = (AppCompatImageView) b_2.a(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      id = R.ViewIds.cb_translation;
      AppCompatImageView cbTranslation = (AppCompatImageView) b_2.a(rootView, id);
      if (cbTranslation == null) {
        break missingId;
      }

      id = R.ViewIds.container_detail;
      LinearLayout containerDetail = (LinearLayout) b_2.a(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }

      id = R.ViewIds.container_speak_phoneme;
      View containerSpeakPhoneme = b_2.a(rootView, id);
      if (containerSpeakPhoneme == null) {
        break missingId;
      }
      // Binding the include here runs its own required-view checks before the outer lookups
      // continue.
      LayoutExtensiveSpeakPhonemeBinding binding_containerSpeakPhoneme = LayoutExtensiveSpeakPhonemeBinding.bind(containerSpeakPhoneme);

      id = R.ViewIds.container_speak_playback;
      View containerSpeakPlayback = b_2.a(rootView, id);
      if (containerSpeakPlayback == null) {
        break missingId;
      }
      ItemSpeakCardPlaybackV2Binding binding_containerSpeakPlayback = ItemSpeakCardPlaybackV2Binding.bind(containerSpeakPlayback);

      id = R.ViewIds.container_speak_recording;
      View containerSpeakRecording = b_2.a(rootView, id);
      if (containerSpeakRecording == null) {
        break missingId;
      }
      LayoutExtensiveSpeakRecordingV2Binding binding_containerSpeakRecording = LayoutExtensiveSpeakRecordingV2Binding.bind(containerSpeakRecording);

      id = R.ViewIds.content;
      WordSelectionViewV2 content = (WordSelectionViewV2) b_2.a(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.ViewIds.score;
      TextView score = (TextView) b_2.a(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.ViewIds.space;
      Space space = (Space) b_2.a(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.ViewIds.tag_exp;
      AppCompatImageView tagExp = (AppCompatImageView) b_2.a(rootView, id);
      if (tagExp == null) {
        break missingId;
      }

      id = R.ViewIds.translation_content;
      TextView translationContent = (TextView) b_2.a(rootView, id);
      if (translationContent == null) {
        break missingId;
      }

      // The root must be a FrameLayout in this layout, or the cast throws ClassCastException.
      return new ItemSpeakCardV3Binding((FrameLayout) rootView, cbHideContent, cbLike, cbTranslation,
          containerDetail, binding_containerSpeakPhoneme, binding_containerSpeakPlayback,
          binding_containerSpeakRecording, content, score, space, tagExp, translationContent);
    }
    // The missing view is reported by resource name, for example as package:id/space.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
