/*
 * Binds the dialog_layout_speak_finish layout to a finish image and three TextViews for the finish
 * text, sentence count and score, under a LinearLayout root. The inflate overloads build the view
 * tree and hand it to bind, which looks up finish_pic, tv_finish, tv_number_of_sentences and
 * tv_score in that order and throws on the first that is missing.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLayoutSpeakFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView finishPic;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvNumberOfSentences;

  @NonNull
  public final TextView tvScore;

  private DialogLayoutSpeakFinishBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView finishPic, @NonNull TextView tvFinish,
      @NonNull TextView tvNumberOfSentences, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.finishPic = finishPic;
    this.tvFinish = tvFinish;
    this.tvNumberOfSentences = tvNumberOfSentences;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutSpeakFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_ attributes on the root are not resolved and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutSpeakFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation rather than passed to the inflater, so the view
    // handed to bind is the inflated root and not the parent; true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_layout_speak_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutSpeakFinishBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.finish_pic;
      AppCompatImageView finishPic = ViewBindings.findChildViewById(rootView, id);
      if (finishPic == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_number_of_sentences;
      TextView tvNumberOfSentences = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfSentences == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogLayoutSpeakFinishBinding((LinearLayout) rootView, finishPic, tvFinish,
          tvNumberOfSentences, tvScore);
    }
    // id holds the lookup that returned null, e.g. tv_score when the first three views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
