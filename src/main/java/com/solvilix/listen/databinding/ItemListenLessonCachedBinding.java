/*
 * Binds the cached-lesson list item: a LinearLayout root holding two text views and three platform
 * ImageViews. inflate creates the layout and delegates to bind. bind resolves duration, indicator,
 * listenLearned, speakLearned and title in that order and builds the binding only when all five
 * exist. Otherwise it reports the first id it could not find.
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

public final class ItemListenLessonCachedBinding implements ViewBinding {
  /**
   * Set only from bind, which casts the inflated root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView duration;

  /**
   * indicator, listenLearned and speakLearned are all android.widget.ImageView. A layout that
   * declares one of them with a class outside that hierarchy makes the cast in bind fail.
   */
  @NonNull
  public final ImageView indicator;

  @NonNull
  public final ImageView listenLearned;

  @NonNull
  public final ImageView speakLearned;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private ItemListenLessonCachedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView duration, @NonNull ImageView indicator,
      @NonNull ImageView listenLearned, @NonNull ImageView speakLearned,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.duration = duration;
    this.indicator = indicator;
    this.listenLearned = listenLearned;
    this.speakLearned = speakLearned;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenLessonCachedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenLessonCachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. Attaching is done separately, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_listen_lesson_cached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenLessonCachedBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing. With both duration and
      // title absent, only duration is named.
      id = R.id.duration;
      TextView duration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.listen_learned;
      ImageView listenLearned = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (listenLearned == null) {
        break missingId;
      }

      id = R.id.speak_learned;
      ImageView speakLearned = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (speakLearned == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemListenLessonCachedBinding((LinearLayout) rootView, duration, indicator,
          listenLearned, speakLearned, title);
    }
    // id holds the last id tried, which is the one that returned null. getResourceName turns it
    // into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
