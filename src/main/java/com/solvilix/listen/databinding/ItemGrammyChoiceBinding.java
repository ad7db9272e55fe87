/*
 * Holds typed references to the item_grammy_choice layout, whose CardView root contains a TextView
 * and a second CardView. The root is also exposed as the public field root. Both inflate overloads
 * end in bind, which looks up the two children and throws if either is absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGrammyChoiceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final CardView content;

  /**
   * Holds the same CardView as rootView and getRoot(), made public under this name.
   */
  @NonNull
  public final CardView root;

  private ItemGrammyChoiceBinding(@NonNull CardView rootView, @NonNull TextView answer,
      @NonNull CardView content, @NonNull CardView root) {
    this.rootView = rootView;
    this.answer = answer;
    this.content = content;
    this.root = root;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have nothing to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the root is attached separately so bind gets the
    // card itself.
    View root = inflater.inflate(R.layout.item_grammy_choice, parent, false);
    if (attachToParent) {
      // parent must be non-null if attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyChoiceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      // content is a second CardView searched for beneath the root, separate from root itself.
      id = R.id.content;
      CardView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Not looked up: the root doubles as this field, and the cast fails with ClassCastException
      // if the root is not a CardView.
      CardView root = (CardView) rootView;

      return new ItemGrammyChoiceBinding((CardView) rootView, answer, content, root);
    }
    // Reached only when answer or content was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
