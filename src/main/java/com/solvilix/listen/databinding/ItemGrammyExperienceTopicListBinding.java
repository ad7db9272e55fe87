/*
 * Wraps an inflated item_grammy_experience_topic_list view tree and keeps typed references to
 * seven child views and its RelativeLayout root. Both inflate overloads create the tree and pass
 * it to bind. bind looks up each child by ID and throws a NullPointerException naming the first ID
 * it cannot find. All fields are final, so each instance stays tied to a single view tree.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGrammyExperienceTopicListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final FrameLayout card;

  @NonNull
  public final TextView day;

  @NonNull
  public final ImageView head;

  /**
   * Plain platform ImageView, unlike bg and head, which use the com.solvilix.ui.cview.iv type.
   */
  @NonNull
  public final android.widget.ImageView lock;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances only come from bind after every lookup has succeeded, which is why none
   * of the fields is null.
   */
  private ItemGrammyExperienceTopicListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg,
      @NonNull FrameLayout card, @NonNull TextView day, @NonNull ImageView head,
      @NonNull android.widget.ImageView lock, @NonNull TextView tag, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.card = card;
    this.day = day;
    this.head = head;
    this.lock = lock;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyExperienceTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyExperienceTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build LayoutParams for the root;
    // attaching happens below, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_grammy_experience_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyExperienceTopicListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing ID and later
    // views go unchecked; if day is absent, id ends as R.id.day and the message carries that ID's
    // resource name.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, R.id.bg);
      if (bg == null) {
        break missingId;
      }

      id = R.id.card;
      FrameLayout card = ViewBindings.findChildViewById(rootView, R.id.card);
      if (card == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, R.id.day);
      if (day == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, R.id.head);
      if (head == null) {
        break missingId;
      }

      id = R.id.lock;
      android.widget.ImageView lock = ViewBindings.findChildViewById(rootView, R.id.lock);
      if (lock == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, R.id.tag);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new ItemGrammyExperienceTopicListBinding((RelativeLayout) rootView, bg, card, day,
          head, lock, tag, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
