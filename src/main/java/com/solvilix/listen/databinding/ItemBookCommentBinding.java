/*
 * Wraps the item_book_comment layout in an object holding typed references to its avatar, content,
 * nickname and time views and its LinearLayout root. Both inflate overloads build the view tree
 * and hand it to bind, which can also be called on a tree built elsewhere. Every path ends in the
 * private constructor, so each public field is set once and is non-null.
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

public final class ItemBookCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView content;

  /**
   * Not looked up by id: bind stores the root LinearLayout itself here, so this field and getRoot
   * return the same object.
   */
  @NonNull
  public final LinearLayout footprintContainer;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView time;

  private ItemBookCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView content, @NonNull LinearLayout footprintContainer,
      @NonNull TextView nickname, @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.footprintContainer = footprintContainer;
    this.nickname = nickname;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the item from it.
    // Attaching is left to the next step, so the view returned here is the inflated item rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_book_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      LinearLayout footprintContainer = (LinearLayout) rootView;

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ItemBookCommentBinding((LinearLayout) rootView, avatar, content,
          footprintContainer, nickname, time);
    }
    // Reached only by a break, when id still holds the first required child that was not found.
    // getResourceName turns that id into a readable name in the package:id/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
