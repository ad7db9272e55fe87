/*
 * Binds the item_exam_topic_header layout's four children, three TextViews and a
 * CircleProgressBar, to fields on a LinearLayout-rooted holder. inflate passes its root to bind.
 * bind checks cn, emoji, en and progress in that order and throws, naming the first missing id.
 * The holder is built only when all four exist.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.biz.exam.topic.CircleProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemExamTopicHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cn;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final TextView en;

  @NonNull
  public final CircleProgressBar progress;

  private ItemExamTopicHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView cn,
      @NonNull TextView emoji, @NonNull TextView en, @NonNull CircleProgressBar progress) {
    this.rootView = rootView;
    this.cn = cn;
    this.emoji = emoji;
    this.en = en;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamTopicHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamTopicHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_exam_topic_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamTopicHeaderBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = ViewIds.cn;
      TextView cn = ViewBindings.findChildViewById(rootView, id);
      if (cn == null) {
        break missingId;
      }

      id = ViewIds.emoji;
      TextView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = ViewIds.en;
      TextView en = ViewBindings.findChildViewById(rootView, id);
      if (en == null) {
        break missingId;
      }

      id = ViewIds.progress;
      // A view of any type other than CircleProgressBar under the progress id fails this typed
      // assignment with ClassCastException, not with the missing-view error.
      CircleProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // All four children were found; the cast requires the layout root to be a LinearLayout.
      return new ItemExamTopicHeaderBinding((LinearLayout) rootView, cn, emoji, en, progress);
    }
    // Turns the numeric id into its resource name for the message, so a missing progress view is
    // reported by the name id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
