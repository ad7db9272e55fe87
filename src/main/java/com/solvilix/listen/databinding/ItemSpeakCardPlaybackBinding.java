/*
 * Binds the item_speak_card_playback layout, a ConstraintLayout root holding three ImageViews and
 * three TextViews, to final fields. The inflate overloads create the tree and hand its root to
 * bind. bind finds each child by id and throws, naming the first id it cannot find.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSpeakCardPlaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audio;

  @NonNull
  public final TextView myRecord;

  @NonNull
  public final TextView playbackText;

  /**
   * Here record is an ImageView, while ItemSpeakCardBinding has a record field that is a TextView.
   * The name is shared, but the type depends on which binding is used.
   */
  @NonNull
  public final ImageView record;

  @NonNull
  public final TextView recordText;

  @NonNull
  public final ImageView user;

  private ItemSpeakCardPlaybackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView audio,
      @NonNull TextView myRecord, @NonNull TextView playbackText, @NonNull ImageView record,
      @NonNull TextView recordText, @NonNull ImageView user) {
    this.rootView = rootView;
    this.audio = audio;
    this.myRecord = myRecord;
    this.playbackText = playbackText;
    this.record = record;
    this.recordText = recordText;
    this.user = user;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeakCardPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeakCardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only its layout params; attachment happens separately below, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_speak_card_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeakCardPlaybackBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets a break report the right view. For example, if
    // playback_text is missing, id stays R.id.playback_text, and record, record_text and user are
    // never searched.
    missingId: {
      id = R.id.audio;
      ImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.my_record;
      TextView myRecord = ViewBindings.findChildViewById(rootView, id);
      if (myRecord == null) {
        break missingId;
      }

      id = R.id.playback_text;
      TextView playbackText = ViewBindings.findChildViewById(rootView, id);
      if (playbackText == null) {
        break missingId;
      }

      id = R.id.record;
      ImageView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.record_text;
      TextView recordText = ViewBindings.findChildViewById(rootView, id);
      if (recordText == null) {
        break missingId;
      }

      id = R.id.user;
      ImageView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemSpeakCardPlaybackBinding((ConstraintLayout) rootView, audio, myRecord,
          playbackText, record, recordText, user);
    }
    // The resource name in the message, of the form package:id/entry, identifies which of the six
    // views was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
