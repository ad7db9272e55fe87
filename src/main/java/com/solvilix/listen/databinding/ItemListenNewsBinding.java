/*
 * Binds the news list item: a LinearLayout root holding three platform ImageViews and four text
 * views, all required. Both inflate methods go through bind, which looks up the seven ids in a
 * fixed order. bind builds the binding only when every lookup succeeds. Otherwise it throws with
 * the first missing id's resource name.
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

public final class ItemListenNewsBinding implements ViewBinding {
  /**
   * The root handed back by getRoot, cast from the inflated view in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listenNewsDate;

  @NonNull
  public final TextView listenNewsDuration;

  @NonNull
  public final ImageView listenNewsItemBg;

  /**
   * Required like the other six views. bind throws if the layout lacks
   * listen_news_item_debug_mark, even though the binding never reads it.
   */
  @NonNull
  public final ImageView listenNewsItemDebugMark;

  @NonNull
  public final TextView listenNewsItemTitle;

  @NonNull
  public final ImageView listenNewsRead;

  @NonNull
  public final TextView listenNewsSource;

  /**
   * Private, so instances exist only after bind has found all seven children.
   */
  private ItemListenNewsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listenNewsDate, @NonNull TextView listenNewsDuration,
      @NonNull ImageView listenNewsItemBg, @NonNull ImageView listenNewsItemDebugMark,
      @NonNull TextView listenNewsItemTitle, @NonNull ImageView listenNewsRead,
      @NonNull TextView listenNewsSource) {
    this.rootView = rootView;
    this.listenNewsDate = listenNewsDate;
    this.listenNewsDuration = listenNewsDuration;
    this.listenNewsItemBg = listenNewsItemBg;
    this.listenNewsItemDebugMark = listenNewsItemDebugMark;
    this.listenNewsItemTitle = listenNewsItemTitle;
    this.listenNewsRead = listenNewsRead;
    this.listenNewsSource = listenNewsSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes root the item layout itself, which bind needs. Attaching is done
    // below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_listen_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenNewsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at any break it names the view that was just
      // tried.
      id = R.id.listen_news_date;
      TextView listenNewsDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listenNewsDate == null) {
        break missingId;
      }

      id = R.id.listen_news_duration;
      TextView listenNewsDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listenNewsDuration == null) {
        break missingId;
      }

      id = R.id.listen_news_item_bg;
      ImageView listenNewsItemBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (listenNewsItemBg == null) {
        break missingId;
      }

      id = R.id.listen_news_item_debug_mark;
      // The cast requires listen_news_item_debug_mark to be an android.widget.ImageView, the same
      // as listen_news_item_bg and listen_news_read.
      ImageView listenNewsItemDebugMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (listenNewsItemDebugMark == null) {
        break missingId;
      }

      id = R.id.listen_news_item_title;
      TextView listenNewsItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listenNewsItemTitle == null) {
        break missingId;
      }

      id = R.id.listen_news_read;
      ImageView listenNewsRead = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (listenNewsRead == null) {
        break missingId;
      }

      id = R.id.listen_news_source;
      TextView listenNewsSource = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listenNewsSource == null) {
        break missingId;
      }

      // The cast requires the item root to be a LinearLayout. Arguments follow the constructor's
      // order, not the lookup order, though here the two orders match.
      return new ItemListenNewsBinding((LinearLayout) rootView, listenNewsDate, listenNewsDuration,
          listenNewsItemBg, listenNewsItemDebugMark, listenNewsItemTitle, listenNewsRead,
          listenNewsSource);
    }
    // For example, if listen_news_read is absent after the first five succeed, id is
    // R.id.listen_news_read, and the message ends with its package:id/listen_news_read name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
