/*
 * Binds the news tip item: a LinearLayout root with two required text views. inflate creates the
 * layout and passes the root to bind. bind finds listenNewsContent and then listenNewsInfo, and
 * throws naming the first one missing.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListenNewsTipBinding implements ViewBinding {
  /**
   * Cast from the inflated root in bind, so the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listenNewsContent;

  @NonNull
  public final TextView listenNewsInfo;

  /**
   * Private, so bind is the only path that creates a binding.
   */
  private ItemListenNewsTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listenNewsContent, @NonNull TextView listenNewsInfo) {
    this.rootView = rootView;
    this.listenNewsContent = listenNewsContent;
    this.listenNewsInfo = listenNewsInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenNewsTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenNewsTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the tip layout, not the parent. Attaching needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_listen_news_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenNewsTipBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // listen_news_content is checked first, so when both views are missing, only it appears in
      // the exception.
      id = R.id.listen_news_content;
      TextView listenNewsContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listenNewsContent == null) {
        break missingId;
      }

      id = R.id.listen_news_info;
      TextView listenNewsInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listenNewsInfo == null) {
        break missingId;
      }

      // Both lookups succeeded. The root cast still fails if the root is not a LinearLayout.
      return new ItemListenNewsTipBinding((LinearLayout) rootView, listenNewsContent,
          listenNewsInfo);
    }
    // id still holds whichever lookup returned null, here either R.id.listen_news_content or
    // R.id.listen_news_info, and getResourceName expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
