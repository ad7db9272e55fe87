/*
 * Binds the item_speak_finish_card_v2 layout; the view types and lookup order match
 * ItemSpeakFinishCardBinding, and only the inflated layout resource differs.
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

public final class ItemSpeakFinishCardV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView finishPic;

  @NonNull
  public final TextView score;

  /**
   * Reachable only from bind, which supplies non-null children.
   */
  private ItemSpeakFinishCardV2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView finishPic, @NonNull TextView score) {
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
  public static ItemSpeakFinishCardV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeakFinishCardV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to inflate is always false; when attachToParent is true the parent,
    // which must then be non-null, receives the root through addView.
    View root = inflater.inflate(R.layout.item_speak_finish_card_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeakFinishCardV2Binding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and leads to the throw, with id left at the
    // failed lookup's value.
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

      // Succeeds only when the root passed in is a LinearLayout.
      return new ItemSpeakFinishCardV2Binding((LinearLayout) rootView, finishPic, score);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
