/*
 * Binds the item_speak_card_playback_v2 layout, a ConstraintLayout root, to eight final view
 * fields. Compared with ItemSpeakCardPlaybackBinding, it adds the myRecordTip and score TextViews
 * and types audio, record and user as AppCompatImageView. Code written against one of these
 * bindings therefore cannot use the other's fields unchanged. Both inflate overloads end in bind,
 * which checks each id in order and throws, naming the first one that is absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSpeakCardPlaybackV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView audio;

  @NonNull
  public final TextView myRecord;

  @NonNull
  public final TextView myRecordTip;

  @NonNull
  public final TextView playbackText;

  @NonNull
  public final AppCompatImageView record;

  @NonNull
  public final TextView recordText;

  /**
   * A TextView; it has no counterpart in ItemSpeakCardPlaybackBinding.
   */
  @NonNull
  public final TextView score;

  @NonNull
  public final AppCompatImageView user;

  private ItemSpeakCardPlaybackV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView audio, @NonNull TextView myRecord, @NonNull TextView myRecordTip,
      @NonNull TextView playbackText, @NonNull AppCompatImageView record,
      @NonNull TextView recordText, @NonNull TextView score, @NonNull AppCompatImageView user) {
    this.rootView = rootView;
    this.audio = audio;
    this.myRecord = myRecord;
    this.myRecordTip = myRecordTip;
    this.playbackText = playbackText;
    this.record = record;
    this.recordText = recordText;
    this.score = score;
    this.user = user;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeakCardPlaybackV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeakCardPlaybackV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the parent's layout params are used here. When attachToParent is true, the root is
    // added by hand afterwards, which needs a non-null parent, and bind receives the inflated
    // root.
    View root = inflater.inflate(R.layout.item_speak_card_playback_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeakCardPlaybackV2Binding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so after a break id names the first view that is
    // absent. For example, if only user is missing, the seven earlier lookups succeed and id is
    // left at R.id.user.
    missingId: {
      id = R.id.audio;
      AppCompatImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.my_record;
      TextView myRecord = ViewBindings.findChildViewById(rootView, id);
      if (myRecord == null) {
        break missingId;
      }

      id = R.id.my_record_tip;
      TextView myRecordTip = ViewBindings.findChildViewById(rootView, id);
      if (myRecordTip == null) {
        break missingId;
      }

      id = R.id.playback_text;
      TextView playbackText = ViewBindings.findChildViewById(rootView, id);
      if (playbackText == null) {
        break missingId;
      }

      id = R.id.record;
      AppCompatImageView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.record_text;
      TextView recordText = ViewBindings.findChildViewById(rootView, id);
      if (recordText == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.user;
      AppCompatImageView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root. Five arguments are TextViews and three are
      // AppCompatImageViews, so their order must follow the constructor's parameters, because a
      // swap would still compile.
      return new ItemSpeakCardPlaybackV2Binding((ConstraintLayout) rootView, audio, myRecord,
          myRecordTip, playbackText, record, recordText, score, user);
    }
    // Turns the recorded id into a readable resource name so the exception tells which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
