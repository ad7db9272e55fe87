/*
 * Connects the item_today_album_plan layout, a CardView root, to a holder for ten child views: an
 * image cover and tag, a delete image, TextViews, a ProgressBar and a nested RecyclerView. inflate
 * always goes through bind. bind assigns id before each lookup, so a failed lookup only needs to
 * break out, and the exception reports whatever id was last set. The root is exposed twice, as
 * rootView and as card.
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

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTodayAlbumPlanBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * card is not a separate child; bind fills it with the root CardView itself, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final CardView card;

  /**
   * cover and tag use the com.solvilix.ui.cview.iv.ImageView type, while delete below uses the
   * platform ImageView; the layout must declare matching view types for the assignments in bind to
   * hold.
   */
  @NonNull
  public final ImageView cover;

  /**
   * The fully qualified name is needed because the imported ImageView name already refers to the
   * other class.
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
  public final ImageView tag;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView todayFinish;

  private ItemTodayAlbumPlanBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull ImageView cover, @NonNull android.widget.ImageView delete, @NonNull TextView expand,
      @NonNull TextView progress, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull ImageView tag, @NonNull TextView timeLeft,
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
  public static ItemTodayAlbumPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayAlbumPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated CardView, not the parent, is returned. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_today_album_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayAlbumPlanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast does not look anything up; a root that is not a CardView throws
      // ClassCastException before any ID is checked.
      CardView card = (CardView) rootView;
      // Each lookup first stores its ID in id, so a break leaves id pointing at the view that
      // failed.
      id = R.id.cover;
      // Lookups go in the order cover, delete, expand, progress, progress_bar, recycler_view, tag,
      // time_left, title, today_finish. If both progress and title are missing, only progress is
      // reported.
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }
      id = R.id.delete;
      android.widget.ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }
      id = R.id.expand;
      TextView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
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
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all ten lookups succeeded; the root is passed both as rootView and as
      // card.
      return new ItemTodayAlbumPlanBinding((CardView) rootView, card, cover, delete, expand,
          progress, progressBar, recyclerView, tag, timeLeft, title, todayFinish);
    }
    // id holds the last ID set before the break, and getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
