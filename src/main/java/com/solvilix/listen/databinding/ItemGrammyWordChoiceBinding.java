/*
 * Binds item_grammy_word_choice, a FrameLayout containing a TextView with id text. Only one child
 * lookup is needed, and the root itself is exposed twice: through getRoot and through the root
 * field.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGrammyWordChoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same FrameLayout object that getRoot returns; bind assigns both from the one rootView.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView text;

  private ItemGrammyWordChoiceBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyWordChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyWordChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_grammy_word_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyWordChoiceBinding bind(@NonNull View rootView) {
    // The root is taken by casting rather than searched for, so it needs no id check. A root of
    // another type throws ClassCastException here, before the text lookup runs.
    FrameLayout root = (FrameLayout) rootView;

    int id = R.id.text;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    // With a single required child, no labeled block is used. The missing id's resource name goes
    // straight into the exception.
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemGrammyWordChoiceBinding((FrameLayout) rootView, root, text);
  }
}
