/*
 * Binds the item_today_intensive_plan layout to typed, final fields. inflate builds the view tree,
 * attaches it only on request, and hands the root to bind. bind resolves twelve children by ID and
 * takes the root itself as card. The constructor is private, so bind is the only way to get an
 * instance, and every public field is non-null once a binding exists. If any required ID is
 * missing from the layout, bind throws instead of returning a partial binding.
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

public final class ItemTodayIntensivePlanBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btn;

  /**
   * Refers to the same CardView object as rootView; bind takes it from the root, not from an ID
   * lookup.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout container;

  /**
   * Typed as com.solvilix.ui.cview.iv.ImageView, like tag. delete and mark are plain
   * android.widget.ImageView, so lookups must match the view classes used in the layout.
   */
  @NonNull
  public final ImageView cover;

  @NonNull
  public final android.widget.ImageView delete;

  @NonNull
  public final android.widget.ImageView mark;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView todayFinish;

  @NonNull
  public final TextView topicTitle;

  /**
   * Every argument reaching here has already passed a null check in bind.
   */
  private ItemTodayIntensivePlanBinding(@NonNull CardView rootView, @NonNull TextView btn,
      @NonNull CardView card, @NonNull LinearLayout container, @NonNull ImageView cover,
      @NonNull android.widget.ImageView delete, @NonNull android.widget.ImageView mark,
      @NonNull TextView progress, @NonNull ProgressBar progressBar, @NonNull ImageView tag,
      @NonNull TextView timeLeft, @NonNull TextView title, @NonNull TextView todayFinish,
      @NonNull TextView topicTitle) {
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

  /**
   * Same as the three-argument form with a null parent and no attachment, so the root keeps no
   * container layout params.
   */
  @NonNull
  public static ItemTodayIntensivePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayIntensivePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view below keeps the parent's layout
    // params but leaves attachment to the flag. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.item_today_intensive_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayIntensivePlanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      TextView btn = ViewBindings.findChildViewById(rootView, R.id.btn);
      if (btn == null) {
        id = R.id.btn;
        break missingId;
      }

      // The cast runs after the btn check, so a missing btn is reported first. If btn is present
      // but the root is not a CardView, ClassCastException is thrown before any later child is
      // checked.
      CardView card = (CardView) rootView;

      LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }

      ImageView cover = ViewBindings.findChildViewById(rootView, R.id.cover);
      if (cover == null) {
        id = R.id.cover;
        break missingId;
      }

      android.widget.ImageView delete = ViewBindings.findChildViewById(rootView, R.id.delete);
      if (delete == null) {
        id = R.id.delete;
        break missingId;
      }

      android.widget.ImageView mark = ViewBindings.findChildViewById(rootView, R.id.mark);
      if (mark == null) {
        id = R.id.mark;
        break missingId;
      }

      TextView progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        id = R.id.progress_bar;
        break missingId;
      }

      ImageView tag = ViewBindings.findChildViewById(rootView, R.id.tag);
      if (tag == null) {
        id = R.id.tag;
        break missingId;
      }

      TextView timeLeft = ViewBindings.findChildViewById(rootView, R.id.time_left);
      if (timeLeft == null) {
        id = R.id.time_left;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      TextView todayFinish = ViewBindings.findChildViewById(rootView, R.id.today_finish);
      if (todayFinish == null) {
        id = R.id.today_finish;
        break missingId;
      }

      TextView topicTitle = ViewBindings.findChildViewById(rootView, R.id.topic_title);
      if (topicTitle == null) {
        id = R.id.topic_title;
        break missingId;
      }

      return new ItemTodayIntensivePlanBinding((CardView) rootView, btn, card, container, cover,
          delete, mark, progress, progressBar, tag, timeLeft, title, todayFinish, topicTitle);
    }
    // Reached only through a break. getResourceName turns the stored numeric ID into its
    // package:type/entry name, so a missing mark is reported by its full resource name inside a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
