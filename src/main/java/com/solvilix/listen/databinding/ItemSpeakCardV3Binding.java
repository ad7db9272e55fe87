/*
 * Gives typed access to the views of the item_speak_card_v3 layout. Callers either inflate that
 * layout through the static overloads, which forward the new root to bind, or call bind directly
 * on an existing tree. bind finds each required child by id and only then builds the holder. Three
 * children are included sub-layouts, each wrapped by its own binding, while the rest are stored as
 * the view types the lookups cast them to.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSpeakCardV3Binding implements ViewBinding {
  /**
   * Top-level FrameLayout of the card, taken from the view given to bind rather than found by id.
   */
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

  /**
   * Wraps the included sub-layout found under container_speak_phoneme; the views inside it are
   * reached through this binding.
   */
  @NonNull
  public final LayoutExtensiveSpeakPhonemeBinding containerSpeakPhoneme;

  /**
   * The playback sub-layout here is wrapped by ItemSpeakCardPlaybackV2Binding, so its fields
   * follow that binding, not ItemSpeakCardPlaybackBinding as in the V2 card.
   */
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

  /**
   * Private, so the only way in is bind, which ensures all thirteen references are non-null before
   * they are stored.
   */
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
    // Same as the three-argument overload with no parent and no attaching; the caller must add the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeakCardV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so that inflate returns this layout's root; when a
    // parent is given it only shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_speak_card_v3, parent, false);
    // True is meant to come with a parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeakCardV3Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on any break, it still names the view that was not
    // found; the lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.cb_hide_content;
      // These casts assume the layout declares AppCompatImageView for the image ids; a different
      // view type throws ClassCastException instead of reaching the missing-id path.
      AppCompatImageView cbHideContent = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cbHideContent == null) {
        break missingId;
      }

      id = R.id.cb_like;
      AppCompatImageView cbLike = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      id = R.id.cb_translation;
      AppCompatImageView cbTranslation = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cbTranslation == null) {
        break missingId;
      }

      id = R.id.container_detail;
      LinearLayout containerDetail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }

      id = R.id.container_speak_phoneme;
      // Found as a plain View, then handed to the sub-layout's own bind, which validates the ids
      // inside it and may throw before the remaining lookups here run.
      View containerSpeakPhoneme = ViewBindings.findChildViewById(rootView, id);
      if (containerSpeakPhoneme == null) {
        break missingId;
      }
      LayoutExtensiveSpeakPhonemeBinding binding_containerSpeakPhoneme = LayoutExtensiveSpeakPhonemeBinding.bind(containerSpeakPhoneme);

      id = R.id.container_speak_playback;
      View containerSpeakPlayback = ViewBindings.findChildViewById(rootView, id);
      if (containerSpeakPlayback == null) {
        break missingId;
      }
      ItemSpeakCardPlaybackV2Binding binding_containerSpeakPlayback = ItemSpeakCardPlaybackV2Binding.bind(containerSpeakPlayback);

      id = R.id.container_speak_recording;
      View containerSpeakRecording = ViewBindings.findChildViewById(rootView, id);
      if (containerSpeakRecording == null) {
        break missingId;
      }
      LayoutExtensiveSpeakRecordingV2Binding binding_containerSpeakRecording = LayoutExtensiveSpeakRecordingV2Binding.bind(containerSpeakRecording);

      id = R.id.content;
      WordSelectionViewV2 content = (WordSelectionViewV2) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tag_exp;
      AppCompatImageView tagExp = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tagExp == null) {
        break missingId;
      }

      id = R.id.translation_content;
      TextView translationContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (translationContent == null) {
        break missingId;
      }

      // Reached only when all twelve child lookups passed; the root must be a FrameLayout for this
      // cast to succeed.
      return new ItemSpeakCardV3Binding((FrameLayout) rootView, cbHideContent, cbLike, cbTranslation,
          containerDetail, binding_containerSpeakPhoneme, binding_containerSpeakPlayback,
          binding_containerSpeakRecording, content, score, space, tagExp, translationContent);
    }
    // For example, a missing space view leaves id equal to R.id.space, and the message carries its
    // full resource name, such as <package>:id/space.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
