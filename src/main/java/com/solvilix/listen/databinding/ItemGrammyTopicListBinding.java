/*
 * Wraps an inflated item_grammy_topic_list view tree, holding typed references to seven children
 * and its RelativeLayout root. Its fields, lookups and checks match
 * ItemGrammyExperienceTopicListBinding, differing only in the layout it inflates. Both inflate
 * overloads route through bind, which finds each child by ID and throws a NullPointerException
 * naming the first one missing. All fields are final, so an instance never changes after bind
 * creates it.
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

public final class ItemGrammyTopicListBinding implements ViewBinding {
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
   * Platform ImageView, distinct from the com.solvilix.ui.cview.iv type used by bg and head.
   */
  @NonNull
  public final android.widget.ImageView lock;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind once all seven views have been found, so no field is null.
   */
  private ItemGrammyTopicListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg,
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
  public static ItemGrammyTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater creates no LayoutParams for the root and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false and attaches afterwards through addView, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_grammy_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyTopicListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so that, after a break, it holds the first ID whose view
    // was not found; if head is missing, bg, card and day have already been found, tag and title
    // are skipped, and the message names head.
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

      // Fails with ClassCastException if bind was handed a view that is not a RelativeLayout.
      return new ItemGrammyTopicListBinding((RelativeLayout) rootView, bg, card, day, head, lock,
          tag, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
