/*
 * Binds the news answer list item: a LinearLayout root with two platform ImageViews and four text
 * views. inflate creates the layout and hands the root to bind. bind checks complete, cover, date,
 * duration, source and title in that order. It builds the binding only when all six are found, and
 * otherwise throws naming the first absent id.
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

public final class ItemListenNewsAnswerListBinding implements ViewBinding {
  /**
   * Holds the cast root. The layout's top-level element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * complete and cover must be android.widget.ImageView in the layout, or the casts in bind fail.
   */
  @NonNull
  public final ImageView complete;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind with all six views present.
   */
  private ItemListenNewsAnswerListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView complete, @NonNull ImageView cover, @NonNull TextView date,
      @NonNull TextView duration, @NonNull TextView source, @NonNull TextView title) {
    this.rootView = rootView;
    this.complete = complete;
    this.cover = cover;
    this.date = date;
    this.duration = duration;
    this.source = source;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenNewsAnswerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenNewsAnswerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout itself, so bind searches and casts the right
    // view. parent must not be null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_listen_news_answer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenNewsAnswerListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // A break leaves id pointing at the failing lookup, for example R.id.date when complete
    // and cover exist but date does not.
    missingId: {
      // The first lookup. If complete is missing, no further ids are checked.
      id = R.id.complete;
      ImageView complete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views. The root cast fails for a
      // non-LinearLayout root.
      return new ItemListenNewsAnswerListBinding((LinearLayout) rootView, complete, cover, date,
          duration, source, title);
    }
    // getResourceName expands the failing id to a package:id/entry name, which is then joined to
    // the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
