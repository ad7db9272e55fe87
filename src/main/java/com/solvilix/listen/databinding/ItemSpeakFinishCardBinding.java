/*
 * Binds the item_speak_finish_card layout, a LinearLayout root with an ImageView and a TextView
 * found by id, through the same inflate-then-bind path as the card bindings.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSpeakFinishCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView finishPic;

  @NonNull
  public final TextView score;

  /**
   * Private; bind calls it only after both children were found.
   */
  private ItemSpeakFinishCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView finishPic,
      @NonNull TextView score) {
    this.rootView = rootView;
    this.finishPic = finishPic;
    this.score = score;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeakFinishCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeakFinishCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root is returned; any parent only sets its
    // layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.item_speak_finish_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeakFinishCardBinding bind(@NonNull View rootView) {
    int id;
    // finish_pic is checked before score, so when both are missing the exception names finish_pic.
    missingId: {
      id = R.id.finish_pic;
      ImageView finishPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (finishPic == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemSpeakFinishCardBinding((LinearLayout) rootView, finishPic, score);
    }
    // id still holds the resource that was not found, and its full name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
