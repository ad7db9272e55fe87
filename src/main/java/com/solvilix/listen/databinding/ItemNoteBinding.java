/*
 * Binds the item_note layout: a LinearLayout root with four required TextViews, noteAuthor,
 * noteContent, noteEdit and noteSharedTitle. inflate creates the views and passes the root to
 * bind. bind fetches each child in that order and builds the binding only when all four exist.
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

public final class ItemNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noteAuthor;

  @NonNull
  public final TextView noteContent;

  /**
   * Declared as a TextView like the others, so the layout element with id note_edit must be a
   * TextView or a subclass.
   */
  @NonNull
  public final TextView noteEdit;

  @NonNull
  public final TextView noteSharedTitle;

  private ItemNoteBinding(@NonNull LinearLayout rootView, @NonNull TextView noteAuthor,
      @NonNull TextView noteContent, @NonNull TextView noteEdit,
      @NonNull TextView noteSharedTitle) {
    this.rootView = rootView;
    this.noteAuthor = noteAuthor;
    this.noteContent = noteContent;
    this.noteEdit = noteEdit;
    this.noteSharedTitle = noteSharedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which leaves the caller to place the
    // returned root into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each step overwrites id before its lookup, so after a break it holds exactly the failed id.
    // For example, with noteContent absent, note_edit and note_shared_title are never searched.
    missingId: {
      id = R.id.note_author;
      TextView noteAuthor = ViewBindings.findChildViewById(rootView, id);
      if (noteAuthor == null) {
        break missingId;
      }

      id = R.id.note_content;
      TextView noteContent = ViewBindings.findChildViewById(rootView, id);
      if (noteContent == null) {
        break missingId;
      }

      id = R.id.note_edit;
      TextView noteEdit = ViewBindings.findChildViewById(rootView, id);
      if (noteEdit == null) {
        break missingId;
      }

      id = R.id.note_shared_title;
      TextView noteSharedTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteSharedTitle == null) {
        break missingId;
      }

      return new ItemNoteBinding((LinearLayout) rootView, noteAuthor, noteContent, noteEdit,
          noteSharedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // String.concat joins the prefix and the resource name; the result is the only detail the
    // exception carries.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
