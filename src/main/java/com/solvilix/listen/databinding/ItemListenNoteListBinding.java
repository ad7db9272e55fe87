/*
 * Binds the note list item: a LinearLayout root with an edit image and two text views. inflate
 * creates the layout and passes the root to bind. bind looks up edit, note and sentence in that
 * order, builds the binding only when all three exist, and otherwise throws naming the first
 * missing id.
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

public final class ItemListenNoteListBinding implements ViewBinding {
  /**
   * Cast from the inflated root in bind, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be an android.widget.ImageView in the layout, or the cast in bind fails.
   */
  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView sentence;

  /**
   * Private, so bind is the only way to get a binding, and only with all three views found.
   */
  private ItemListenNoteListBinding(@NonNull LinearLayout rootView, @NonNull ImageView edit,
      @NonNull TextView note, @NonNull TextView sentence) {
    this.rootView = rootView;
    this.edit = edit;
    this.note = note;
    this.sentence = sentence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes root the inflated layout rather than the parent. Attaching is done by hand, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_listen_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenNoteListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Lookups run edit, then note, then sentence, and the first null ends the search.
      id = R.id.edit;
      ImageView edit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.sentence;
      TextView sentence = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sentence == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root cast fails if the root is not a
      // LinearLayout.
      return new ItemListenNoteListBinding((LinearLayout) rootView, edit, note, sentence);
    }
    // For example, if note is missing, id is R.id.note, and getResourceName yields its
    // package:id/note name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
