/*
 * Binds the listen-detail item layout, whose root LinearLayout is also exposed as
 * containerListenPanel, next to four text views. inflate creates the layout and hands the root to
 * bind. bind reuses the root for the panel field, then looks up the text views one by one and
 * stops at the first missing id.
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

public final class ItemListenDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and rootView hold the same object, because bind assigns the root to both. A change
   * made through either field affects one view.
   */
  @NonNull
  public final LinearLayout containerListenPanel;

  @NonNull
  public final TextView sentenceCount;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView wordCount;

  private ItemListenDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerListenPanel, @NonNull TextView sentenceCount,
      @NonNull TextView speed, @NonNull TextView time, @NonNull TextView wordCount) {
    this.rootView = rootView;
    this.containerListenPanel = containerListenPanel;
    this.sentenceCount = sentenceCount;
    this.speed = speed;
    this.time = time;
    this.wordCount = wordCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens below, so root stays the
    // inflated layout. A null parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.item_listen_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenDetailBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // The panel needs no lookup because it is the root itself. This cast runs before any child
      // lookup, so a root that is not a LinearLayout fails with ClassCastException, not with the
      // missing-id message.
      LinearLayout containerListenPanel = (LinearLayout) rootView;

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

      id = R.id.word_count;
      TextView wordCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wordCount == null) {
        break missingId;
      }

      // Both the first and second arguments come from the same rootView.
      return new ItemListenDetailBinding((LinearLayout) rootView, containerListenPanel,
          sentenceCount, speed, time, wordCount);
    }
    // For example, with sentence_count and speed present but time absent, id holds R.id.time here,
    // and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
