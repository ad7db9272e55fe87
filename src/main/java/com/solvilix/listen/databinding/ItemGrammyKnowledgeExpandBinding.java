/*
 * Wraps an inflated item_grammy_knowledge_expand view tree, holding its ConstraintLayout root
 * together with the content and title TextViews and a View named line. The inflate overloads
 * create the tree and pass it to bind. bind resolves all three children by ID in the order
 * content, line, title and throws a NullPointerException naming the first ID that yields no view.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGrammyKnowledgeExpandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  private ItemGrammyKnowledgeExpandBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull View line, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.line = line;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyKnowledgeExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyKnowledgeExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_grammy_knowledge_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyKnowledgeExpandBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the descendants of rootView, and its generic result is cast to
    // the declared local type, so a view of another type under an ID fails with ClassCastException
    // rather than with the missing-ID message.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new ItemGrammyKnowledgeExpandBinding((ConstraintLayout) rootView, content, line, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
