/*
 * Holds typed references to the item_full_text layout: a LinearLayout root with a FrameLayout, a
 * SoundPlayView, a SoundStopView and a WordSelectionView, all required. Callers inflate through
 * either overload or call bind directly. bind checks the four children in order and throws on the
 * first absent one, so a constructed binding always has all four fields set.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.base.view.WordSelectionView;
import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.SoundPlayView;
import com.solvilix.listen.misc.cview.SoundStopView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFullTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout sound;

  @NonNull
  public final SoundPlayView soundPlay;

  @NonNull
  public final SoundStopView soundStop;

  @NonNull
  public final WordSelectionView spanView;

  /**
   * Private; bind is the only caller, and it passes only views that were found.
   */
  private ItemFullTextBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout sound,
      @NonNull SoundPlayView soundPlay, @NonNull SoundStopView soundStop,
      @NonNull WordSelectionView spanView) {
    this.rootView = rootView;
    this.sound = sound;
    this.soundPlay = soundPlay;
    this.soundStop = soundStop;
    this.spanView = spanView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFullTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent-based layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFullTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root itself; attaching, if asked
    // for, is done below.
    View root = inflater.inflate(R.layout.item_full_text, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFullTextBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Order of checks: sound, sound_play, sound_stop, span_view. With only span_view absent, the
    // first three pass and the error names span_view.
    missingId: {
      id = R.id.sound;
      FrameLayout sound = ViewBindings.findChildViewById(rootView, id);
      if (sound == null) {
        break missingId;
      }

      id = R.id.sound_play;
      SoundPlayView soundPlay = ViewBindings.findChildViewById(rootView, id);
      if (soundPlay == null) {
        break missingId;
      }

      id = R.id.sound_stop;
      SoundStopView soundStop = ViewBindings.findChildViewById(rootView, id);
      if (soundStop == null) {
        break missingId;
      }

      id = R.id.span_view;
      WordSelectionView spanView = ViewBindings.findChildViewById(rootView, id);
      if (spanView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemFullTextBinding((LinearLayout) rootView, sound, soundPlay, soundStop,
          spanView);
    }
    // Builds the error text from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
