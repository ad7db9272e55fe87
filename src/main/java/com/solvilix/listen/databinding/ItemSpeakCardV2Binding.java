/*
 * Holds typed references to the views of the item_speak_card_v2 layout so callers can reach them
 * without repeated id lookups. The inflate overloads build the view tree from that layout and pass
 * its root to bind. bind resolves each required child by id, in field order, and then calls the
 * private constructor; it can also wrap a tree inflated elsewhere. Two children are included
 * sub-layouts and are exposed as their own binding objects instead of plain views. After
 * construction the object only hands back the references it stored.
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

import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.review.fragment.speak.ui.CardGlowView;
import com.solvilix.listen.misc.cview.WordSelectionViewV2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSpeakCardV2Binding implements ViewBinding {
  /**
   * The layout's top-level view; it is not looked up by id but is the view passed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardGlowView cardGlow;

  @NonNull
  public final ImageView cbHideContent;

  @NonNull
  public final ImageView cbLike;

  @NonNull
  public final ImageView cbTranslation;

  @NonNull
  public final LinearLayout containerDetail;

  @NonNull
  public final FrameLayout containerScore;

  @NonNull
  public final LinearLayout containerScoreNow;

  /**
   * Binding for the included sub-layout whose root carries the container_speak_playback id; its
   * inner views are reached through this object.
   */
  @NonNull
  public final ItemSpeakCardPlaybackBinding containerSpeakPlayback;

  /**
   * Same arrangement as the playback field, for the sub-layout found under
   * container_speak_recording.
   */
  @NonNull
  public final LayoutExtensiveSpeakRecordingV2Binding containerSpeakRecording;

  @NonNull
  public final WordSelectionViewV2 content;

  @NonNull
  public final TextView indicatorNext;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreNow;

  @NonNull
  public final TextView scoreNowUnit;

  @NonNull
  public final ImageView tagExp;

  @NonNull
  public final TextView translationContent;

  /**
   * Private, so instances come only from bind, after every argument has been found; the
   * constructor stores them as given.
   */
  private ItemSpeakCardV2Binding(@NonNull FrameLayout rootView, @NonNull CardGlowView cardGlow,
      @NonNull ImageView cbHideContent, @NonNull ImageView cbLike,
      @NonNull ImageView cbTranslation, @NonNull LinearLayout containerDetail,
      @NonNull FrameLayout containerScore, @NonNull LinearLayout containerScoreNow,
      @NonNull ItemSpeakCardPlaybackBinding containerSpeakPlayback,
      @NonNull LayoutExtensiveSpeakRecordingV2Binding containerSpeakRecording,
      @NonNull WordSelectionViewV2 content, @NonNull TextView indicatorNext,
      @NonNull TextView score, @NonNull TextView scoreNow, @NonNull TextView scoreNowUnit,
      @NonNull ImageView tagExp, @NonNull TextView translationContent) {
    this.rootView = rootView;
    this.cardGlow = cardGlow;
    this.cbHideContent = cbHideContent;
    this.cbLike = cbLike;
    this.cbTranslation = cbTranslation;
    this.containerDetail = containerDetail;
    this.containerScore = containerScore;
    this.containerScoreNow = containerScoreNow;
    this.containerSpeakPlayback = containerSpeakPlayback;
    this.containerSpeakRecording = containerSpeakRecording;
    this.content = content;
    this.indicatorNext = indicatorNext;
    this.score = score;
    this.scoreNow = scoreNow;
    this.scoreNowUnit = scoreNowUnit;
    this.tagExp = tagExp;
    this.translationContent = translationContent;
  }

  /**
   * Returns the same FrameLayout stored at construction on every call; the narrowed return type
   * spares callers a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeakCardV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params derived from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeakCardV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed to false so the returned view is the layout's own root,
    // not the parent; a non-null parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.item_speak_card_v2, parent, false);
    // Attaching happens here by hand, so a true flag needs a non-null parent, since addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeakCardV2Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view and control skips to the throw after the block; the return inside runs only when every
    // lookup succeeded.
    missingId: {
      id = R.id.card_glow;
      // The cast expects the layout to declare this id on a CardGlowView; a view of another type
      // fails here with ClassCastException rather than taking the null path.
      CardGlowView cardGlow = (CardGlowView) ViewBindings.findChildViewById(rootView, id);
      if (cardGlow == null) {
        break missingId;
      }

      id = R.id.cb_hide_content;
      ImageView cbHideContent = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cbHideContent == null) {
        break missingId;
      }

      id = R.id.cb_like;
      ImageView cbLike = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      id = R.id.cb_translation;
      ImageView cbTranslation = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cbTranslation == null) {
        break missingId;
      }

      id = R.id.container_detail;
      LinearLayout containerDetail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }

      id = R.id.container_score;
      FrameLayout containerScore = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerScore == null) {
        break missingId;
      }

      id = R.id.container_score_now;
      LinearLayout containerScoreNow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerScoreNow == null) {
        break missingId;
      }

      id = R.id.container_speak_playback;
      // Kept as a plain View because it is handed to the sub-layout's own bind, which checks the
      // ids inside it and can throw its own missing-view exception.
      View containerSpeakPlayback = ViewBindings.findChildViewById(rootView, id);
      if (containerSpeakPlayback == null) {
        break missingId;
      }
      ItemSpeakCardPlaybackBinding binding_containerSpeakPlayback = ItemSpeakCardPlaybackBinding.bind(containerSpeakPlayback);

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

      id = R.id.indicator_next;
      TextView indicatorNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (indicatorNext == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.score_now;
      TextView scoreNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoreNow == null) {
        break missingId;
      }

      id = R.id.score_now_unit;
      TextView scoreNowUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoreNowUnit == null) {
        break missingId;
      }

      id = R.id.tag_exp;
      ImageView tagExp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tagExp == null) {
        break missingId;
      }

      id = R.id.translation_content;
      TextView translationContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (translationContent == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout, matching the stored
      // field type.
      return new ItemSpeakCardV2Binding((FrameLayout) rootView, cardGlow, cbHideContent, cbLike,
          cbTranslation, containerDetail, containerScore, containerScoreNow,
          binding_containerSpeakPlayback, binding_containerSpeakRecording, content, indicatorNext,
          score, scoreNow, scoreNowUnit, tagExp, translationContent);
    }
    // Example: if cb_like is absent, id still holds R.id.cb_like, getResourceName returns a name
    // of the form <package>:id/cb_like, and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
