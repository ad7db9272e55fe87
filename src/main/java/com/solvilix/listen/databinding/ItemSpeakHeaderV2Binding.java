/*
 * Wraps the header row layout item_speak_header_v2 so callers reach its five text views through
 * typed fields instead of id lookups. Both inflate overloads end in bind, which resolves every
 * child once and only then runs the private constructor, so no instance exists with a child
 * missing. The LinearLayout root stays private and is reached through getRoot.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemSpeakHeaderV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sentenceCount;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView wordCount;

  /**
   * Private, so bind is the only route in and every field is set from a successful lookup.
   */
  private ItemSpeakHeaderV2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView sentenceCount, @NonNull TextView speed, @NonNull TextView time,
      @NonNull TextView title, @NonNull TextView wordCount) {
    this.rootView = rootView;
    this.sentenceCount = sentenceCount;
    this.speed = speed;
    this.time = time;
    this.title = title;
    this.wordCount = wordCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeakHeaderV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container provides layout params for the root and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeakHeaderV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the inflater build layout params for that container
    // while the add happens below; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_speak_header_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeakHeaderV2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.sentence_count;
      TextView sentenceCount = ViewBindings.findChildViewById(rootView, id);
      if (sentenceCount == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.word_count;
      TextView wordCount = ViewBindings.findChildViewById(rootView, id);
      if (wordCount == null) {
        break missingId;
      }

      return new ItemSpeakHeaderV2Binding((LinearLayout) rootView, sentenceCount, speed, time,
          title, wordCount);
    }
    // Reached only by a break, so id still holds the lookup that failed; with sentence_count and
    // speed found but time absent, the message names the time id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
