/*
 * Holds the views of a statistics row: a LinearLayout root plus four required TextViews for
 * sentence count, speed, time and word count. inflate builds the layout and hands it to bind. bind
 * looks up each text view by id and fails with the name of the first absent id. The root view is
 * stored twice, as the private root and as the public containerStatistics field. The V3 title-bar
 * binding also calls this bind on its container_statistics child.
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

public final class LayoutExtensiveSpeakPracticeTitleBarStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind assigns it by casting the root, not by an id search.
   */
  @NonNull
  public final LinearLayout containerStatistics;

  @NonNull
  public final TextView sentenceCount;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView wordCount;

  private LayoutExtensiveSpeakPracticeTitleBarStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerStatistics, @NonNull TextView sentenceCount,
      @NonNull TextView speed, @NonNull TextView time, @NonNull TextView wordCount) {
    this.rootView = rootView;
    this.containerStatistics = containerStatistics;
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
  public static LayoutExtensiveSpeakPracticeTitleBarStatisticsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeTitleBarStatisticsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, if asked for, happens through
    // addView.
    View root = inflater.inflate(R.layout.layout_extensive_speak_practice_title_bar_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeTitleBarStatisticsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // This field needs no lookup because the root is cast directly. A root that is not a
      // LinearLayout throws ClassCastException before any id check runs.
      LinearLayout containerStatistics = (LinearLayout) rootView;

      // From here on, a null result leaves the labeled block and is reported by the id assigned
      // just before it.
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

      id = R.id.word_count;
      TextView wordCount = ViewBindings.findChildViewById(rootView, id);
      if (wordCount == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as containerStatistics, so both fields refer to
      // one view.
      return new LayoutExtensiveSpeakPracticeTitleBarStatisticsBinding((LinearLayout) rootView,
          containerStatistics, sentenceCount, speed, time, wordCount);
    }
    // Builds the message from the resource name of the last id assigned, which is the one that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
