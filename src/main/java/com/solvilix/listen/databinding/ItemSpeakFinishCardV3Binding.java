/*
 * Binds the item_speak_finish_card_v3 layout, whose only required child is a TextView with id
 * score under a LinearLayout root.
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

public final class ItemSpeakFinishCardV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView score;

  /**
   * Called from bind alone, after the score lookup succeeded.
   */
  private ItemSpeakFinishCardV3Binding(@NonNull LinearLayout rootView, @NonNull TextView score) {
    this.rootView = rootView;
    this.score = score;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeakFinishCardV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeakFinishCardV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with a false attach flag gives the root layout params from that parent while
    // inflate still returns the root itself.
    View root = inflater.inflate(R.layout.item_speak_finish_card_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeakFinishCardV3Binding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the thrown message can only ever name score.
    missingId: {
      id = R.id.score;
      TextView score = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ItemSpeakFinishCardV3Binding((LinearLayout) rootView, score);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
