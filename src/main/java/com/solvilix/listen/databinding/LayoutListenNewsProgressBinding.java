/*
 * Binds the layout_listen_news_progress layout, a TableLayout root with one plain View and two
 * ImageViews. inflate produces the tree and calls bind, which finds the three children by id. It
 * either returns the binding or throws a NullPointerException naming the first missing one.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutListenNewsProgressBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final View listenNewsBar;

  @NonNull
  public final ImageView listenNewsEarphone;

  @NonNull
  public final ImageView listenNewsNote;

  /**
   * Only bind calls this, after confirming all three children exist.
   */
  private LayoutListenNewsProgressBinding(@NonNull TableLayout rootView,
      @NonNull View listenNewsBar, @NonNull ImageView listenNewsEarphone,
      @NonNull ImageView listenNewsNote) {
    this.rootView = rootView;
    this.listenNewsBar = listenNewsBar;
    this.listenNewsEarphone = listenNewsEarphone;
    this.listenNewsNote = listenNewsNote;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenNewsProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenNewsProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here; attaching is done below when requested, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.layout_listen_news_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenNewsProgressBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Order is bar, earphone, note; if the earphone and note are both absent, the earphone id is
    // reported.
    missingId: {
      id = R.id.listen_news_bar;
      View listenNewsBar = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsBar == null) {
        break missingId;
      }

      id = R.id.listen_news_earphone;
      ImageView listenNewsEarphone = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsEarphone == null) {
        break missingId;
      }

      id = R.id.listen_news_note;
      ImageView listenNewsNote = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsNote == null) {
        break missingId;
      }

      // rootView must be a TableLayout, or the cast throws ClassCastException.
      return new LayoutListenNewsProgressBinding((TableLayout) rootView, listenNewsBar,
          listenNewsEarphone, listenNewsNote);
    }
    // id still holds the failed lookup's id, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
