/*
 * Binds the activity_listen_category_note_list layout, which has a LinearLayout root, to an
 * empty-state container and a RecyclerView list. inflate creates the tree and passes its root to
 * bind. bind finds both children by id or throws, naming whichever one is absent first.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ActivityListenCategoryNoteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noNote;

  @NonNull
  public final RecyclerView noteCategoryList;

  private ActivityListenCategoryNoteListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noNote, @NonNull RecyclerView noteCategoryList) {
    this.rootView = rootView;
    this.noNote = noNote;
    this.noteCategoryList = noteCategoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenCategoryNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenCategoryNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false uses parent only for layout parameters. When
    // attachToParent is true the root is then added by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_listen_category_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenCategoryNoteListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // no_note is checked before note_category_list, so if both are absent the message names
    // no_note.
    missingId: {
      id = R.id.no_note;
      LinearLayout noNote = ViewBindings.findChildViewById(rootView, R.id.no_note);
      if (noNote == null) {
        break missingId;
      }

      id = R.id.note_category_list;
      RecyclerView noteCategoryList = ViewBindings.findChildViewById(rootView, R.id.note_category_list);
      if (noteCategoryList == null) {
        break missingId;
      }

      return new ActivityListenCategoryNoteListBinding((LinearLayout) rootView, noNote,
          noteCategoryList);
    }
    // getResourceName gives the package-qualified name of the failing id and throws
    // Resources.NotFoundException if that id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
