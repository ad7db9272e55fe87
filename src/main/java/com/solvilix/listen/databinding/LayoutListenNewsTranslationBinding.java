/*
 * Gives typed access to layout_listen_news_translation: a LinearLayout root and two TextViews
 * found by id. The root doubles as containerBottom, so that field and getRoot() return the same
 * view. inflate reads the layout and passes its root to bind, which throws NullPointerException
 * naming the first TextView it cannot find.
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

public final class LayoutListenNewsTranslationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerBottom;

  @NonNull
  public final TextView listenNewsTranslate;

  @NonNull
  public final TextView listenNewsTranslateContent;

  private LayoutListenNewsTranslationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerBottom, @NonNull TextView listenNewsTranslate,
      @NonNull TextView listenNewsTranslateContent) {
    this.rootView = rootView;
    this.containerBottom = containerBottom;
    this.listenNewsTranslate = listenNewsTranslate;
    this.listenNewsTranslateContent = listenNewsTranslateContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenNewsTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params by one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenNewsTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that bind gets the layout's root, not parent.
    View root = inflater.inflate(R.layout.layout_listen_news_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenNewsTranslationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // This runs before id is first assigned, which is allowed because this step cannot break; id
      // is therefore always set by the time a break can happen.
      LinearLayout containerBottom = (LinearLayout) rootView;

      id = R.id.listen_news_translate;
      TextView listenNewsTranslate = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsTranslate == null) {
        break missingId;
      }

      id = R.id.listen_news_translate_content;
      TextView listenNewsTranslateContent = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsTranslateContent == null) {
        break missingId;
      }

      return new LayoutListenNewsTranslationBinding((LinearLayout) rootView, containerBottom,
          listenNewsTranslate, listenNewsTranslateContent);
    }
    // For example, a layout missing listen_news_translate_content breaks with that id, and the
    // message ends with id/listen_news_translate_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
