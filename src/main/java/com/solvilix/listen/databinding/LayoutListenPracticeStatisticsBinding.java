/*
 * Binds the practice statistics layout, a LinearLayout root with four text views. inflate builds
 * the tree and calls bind. bind looks up the four views in order and builds the binding from them,
 * or throws naming the first one missing.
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

public final class LayoutListenPracticeStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sentenceCount;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView wordCount;

  /**
   * Private so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private LayoutListenPracticeStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sentenceCount, @NonNull TextView speed, @NonNull TextView time,
      @NonNull TextView wordCount) {
    this.rootView = rootView;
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
  public static LayoutListenPracticeStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenPracticeStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; with attachToParent true the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_listen_practice_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenPracticeStatisticsBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups search only the root's descendants; the root view is never matched, so these ids
      // must sit on children.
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

      // The root must be a LinearLayout; any other type ends in ClassCastException, and only after
      // all four lookups succeed.
      return new LayoutListenPracticeStatisticsBinding((LinearLayout) rootView, sentenceCount,
          speed, time, wordCount);
    }
    // id is the first id in lookup order that was not found, for example sentence_count when every
    // text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
