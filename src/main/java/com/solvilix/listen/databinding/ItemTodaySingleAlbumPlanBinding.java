/*
 * Binds the item_today_single_album_plan layout, a CardView root with a nested RecyclerView, to
 * final typed fields. inflate builds and optionally attaches the tree, then hands the root to
 * bind. bind resolves ten children by ID and uses the root itself as card. The only constructor is
 * private, so every binding comes from bind with all fields non-null. If any ID is missing, bind
 * throws a NullPointerException instead of returning.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemTodaySingleAlbumPlanBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView object as rootView; bind sets it from the root, not from an ID
   * lookup.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView cover;

  /**
   * A plain android.widget.ImageView, unlike cover and tag, which use the
   * com.solvilix.ui.cview.iv.ImageView type. The layout's view classes must match these declared
   * types.
   */
  @NonNull
  public final android.widget.ImageView delete;

  @NonNull
  public final TextView expand;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView tag;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView todayFinish;

  /**
   * Private, so bind is the only caller, and each argument has already been checked for null
   * there.
   */
  private ItemTodaySingleAlbumPlanBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull ImageView cover, @NonNull android.widget.ImageView delete, @NonNull TextView expand,
      @NonNull TextView progress, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView,
      @NonNull com.solvilix.ui.cview.iv.ImageView tag, @NonNull TextView timeLeft,
      @NonNull TextView title, @NonNull TextView todayFinish) {
    this.rootView = rootView;
    this.card = card;
    this.cover = cover;
    this.delete = delete;
    this.expand = expand;
    this.progress = progress;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tag = tag;
    this.timeLeft = timeLeft;
    this.title = title;
    this.todayFinish = todayFinish;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodaySingleAlbumPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodaySingleAlbumPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params but defers attachment to the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_today_single_album_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodaySingleAlbumPlanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This cast is the first step, so a root that is not a CardView throws ClassCastException
      // before any child is checked, even when IDs are missing.
      CardView card = (CardView) rootView;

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

      TextView expand = ViewBindings.findChildViewById(rootView, R.id.expand);
      if (expand == null) {
        id = R.id.expand;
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

      // The nested list is only located here; no adapter or layout manager is set, so the caller
      // must configure it after binding.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      com.solvilix.ui.cview.iv.ImageView tag = ViewBindings.findChildViewById(rootView,
          R.id.tag);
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

      return new ItemTodaySingleAlbumPlanBinding((CardView) rootView, card, cover, delete, expand,
          progress, progressBar, recyclerView, tag, timeLeft, title, todayFinish);
    }
    // Reached only through a break. getResourceName turns the stored numeric ID into its
    // package:type/entry name, so a missing expand is reported by its full resource name, not a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
