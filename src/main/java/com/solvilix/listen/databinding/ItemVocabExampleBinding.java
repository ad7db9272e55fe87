/*
 * Binds the item_vocab_example layout, a LinearLayout root holding divider, tvExampleCn and
 * tvExampleEn. inflate builds the tree and passes it to bind, which finds the three children in
 * that order and throws on the first missing one. A returned binding therefore has no null fields.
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

public final class ItemVocabExampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers need a cast for anything beyond general View methods.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvExampleCn;

  @NonNull
  public final TextView tvExampleEn;

  private ItemVocabExampleBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView tvExampleCn, @NonNull TextView tvExampleEn) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvExampleCn = tvExampleCn;
    this.tvExampleEn = tvExampleEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVocabExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVocabExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent, when given, only supplies layout params until the addView
    // below.
    View root = inflater.inflate(R.layout.item_vocab_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVocabExampleBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the lookup that failed. For example, if only tv_example_en is absent,
    // the first two lookups pass and the message names tv_example_en.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_example_cn;
      TextView tvExampleCn = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleCn == null) {
        break missingId;
      }

      id = R.id.tv_example_en;
      TextView tvExampleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleEn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last; a different root type throws ClassCastException
      // even when all three children exist.
      return new ItemVocabExampleBinding((LinearLayout) rootView, divider, tvExampleCn,
          tvExampleEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
