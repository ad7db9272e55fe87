/*
 * Binds the item_exam_tpoic_header layout: a ConstraintLayout root with three TextViews and a
 * CircleProgressBar, each kept in a public final field. Inflation always routes through bind. bind
 * resolves the four children by id in the order cn, emoji, en, progress and stops at the first
 * absent one, reporting its resource name in a NullPointerException.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.biz.exam.topic.CircleProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemExamTpoicHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cn;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final TextView en;

  @NonNull
  public final CircleProgressBar progress;

  /**
   * Private, so the four fields are set only from bind, where each was already checked for null.
   */
  private ItemExamTpoicHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cn,
      @NonNull TextView emoji, @NonNull TextView en, @NonNull CircleProgressBar progress) {
    this.rootView = rootView;
    this.cn = cn;
    this.emoji = emoji;
    this.en = en;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamTpoicHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamTpoicHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; the root is attached on the next lines when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_exam_tpoic_header, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamTpoicHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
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
      // findChildViewById returns the declared type, so a view under the progress id that is not a
      // CircleProgressBar throws ClassCastException rather than breaking out.
      CircleProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ItemExamTpoicHeaderBinding((ConstraintLayout) rootView, cn, emoji, en, progress);
    }
    // If cn and emoji exist but en does not, id still holds ViewIds.en and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
