/*
 * Holds typed references to the views of the item_today_single_intensive_plan layout, whose root
 * is a CardView. Both inflate overloads build the view tree and hand it to bind. bind looks up
 * each child by id in a fixed order and either returns a binding with every reference filled or
 * throws, naming the first id it could not find. Callers then read the public fields instead of
 * searching the tree themselves; the card field and getRoot return the same root object.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemTodaySingleIntensivePlanBinding implements ViewBinding {
  /**
   * Root of the inflated layout, the same CardView object that bind also stores in card; exposed
   * only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView cover;

  /**
   * Platform ImageView, unlike cover and tag, which use the project's own ImageView class.
   */
  @NonNull
  public final android.widget.ImageView delete;

  @NonNull
  public final android.widget.ImageView mark;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView tag;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView todayFinish;

  @NonNull
  public final TextView topicTitle;

  /**
   * Private, so instances come only from bind, after every lookup has passed its null check.
   */
  private ItemTodaySingleIntensivePlanBinding(@NonNull CardView rootView, @NonNull TextView btn,
      @NonNull CardView card, @NonNull LinearLayout container, @NonNull ImageView cover,
      @NonNull android.widget.ImageView delete, @NonNull android.widget.ImageView mark,
      @NonNull TextView progress, @NonNull ProgressBar progressBar,
      @NonNull com.solvilix.ui.cview.iv.ImageView tag, @NonNull TextView timeLeft,
      @NonNull TextView title, @NonNull TextView todayFinish, @NonNull TextView topicTitle) {
    this.rootView = rootView;
    this.btn = btn;
    this.card = card;
    this.container = container;
    this.cover = cover;
    this.delete = delete;
    this.mark = mark;
    this.progress = progress;
    this.progressBar = progressBar;
    this.tag = tag;
    this.timeLeft = timeLeft;
    this.title = title;
    this.todayFinish = todayFinish;
    this.topicTitle = topicTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodaySingleIntensivePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodaySingleIntensivePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is always false, so the call returns the layout's own root rather than the parent, and any
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_today_single_intensive_plan, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodaySingleIntensivePlanBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, with id still holding the
    // id being searched, so the error names the first missing view. Lookups run in the order
    // listed; for example, if container and cover are both absent, only container is reported.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // card is not looked up: it is the root itself cast to CardView. Once btn is found, a root
      // of any other type fails here with ClassCastException before the remaining lookups run.
      CardView card = (CardView) rootView;

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.delete;
      android.widget.ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.mark;
      android.widget.ImageView mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tag;
      com.solvilix.ui.cview.iv.ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.time_left;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.today_finish;
      TextView todayFinish = ViewBindings.findChildViewById(rootView, id);
      if (todayFinish == null) {
        break missingId;
      }

      id = R.id.topic_title;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      return new ItemTodaySingleIntensivePlanBinding((CardView) rootView, btn, card, container,
          cover, delete, mark, progress, progressBar, tag, timeLeft, title, todayFinish, topicTitle);
    }
    // Reached only via break; getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
