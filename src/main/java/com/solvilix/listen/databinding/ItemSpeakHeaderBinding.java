/*
 * Holds typed references to the five TextViews of the item_speak_header layout under its
 * LinearLayout root. inflate builds that layout and defers to bind, which resolves each TextView
 * by id in field order and fails on the first one it cannot find; the resulting object just
 * returns what it stored.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSpeakHeaderBinding implements ViewBinding {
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
   * Private; every argument comes from a successful lookup in bind.
   */
  private ItemSpeakHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView sentenceCount,
      @NonNull TextView speed, @NonNull TextView time, @NonNull TextView title,
      @NonNull TextView wordCount) {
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
  public static ItemSpeakHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): a detached root with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeakHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns this layout's root; any requested attach is
    // done afterwards, on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.item_speak_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeakHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run sentence_count, speed, time, title, word_count; if both speed and title were
    // absent, id would stop at R.id.speed and only speed would be reported.
    missingId: {
      id = R.id.sentence_count;
      TextView sentenceCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sentenceCount == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.word_count;
      TextView wordCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wordCount == null) {
        break missingId;
      }

      // All five TextViews were found; the root cast requires the layout's top view to be a
      // LinearLayout.
      return new ItemSpeakHeaderBinding((LinearLayout) rootView, sentenceCount, speed, time, title,
          wordCount);
    }
    // The name comes from the id left by the failed step, so the message points at the exact view
    // missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
