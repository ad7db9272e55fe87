/*
 * Binds the activity_listen_note_list layout: a LinearLayout root holding a noNote LinearLayout
 * and a LoadingRecyclerView notesList. bind resolves both ids in that order and builds the object
 * only when both are present. The inflate overloads are thin wrappers that create the tree first
 * and then call bind.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityListenNoteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noNote;

  @NonNull
  public final LoadingRecyclerView notesList;

  private ActivityListenNoteListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noNote, @NonNull LoadingRecyclerView notesList) {
    this.rootView = rootView;
    this.noNote = noNote;
    this.notesList = notesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached, and the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_listen_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenNoteListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run noNote first, then notesList, so when both are missing only no_note is reported.
    missingId: {
      id = R.id.no_note;
      LinearLayout noNote = ViewBindings.findChildViewById(rootView, id);
      if (noNote == null) {
        break missingId;
      }

      id = R.id.notes_list;
      LoadingRecyclerView notesList = ViewBindings.findChildViewById(rootView, id);
      if (notesList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityListenNoteListBinding((LinearLayout) rootView, noNote, notesList);
    }
    // getResourceName turns the failing int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
