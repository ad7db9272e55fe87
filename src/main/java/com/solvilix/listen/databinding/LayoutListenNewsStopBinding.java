/*
 * Gives typed access to layout_listen_news_stop: a FrameLayout root with an ImageView and two
 * Buttons found by id. bind fills containerStop with the root itself rather than a looked-up
 * child, so containerStop and getRoot() are the same view. inflate passes a freshly inflated root
 * to bind, and a missing child makes bind throw NullPointerException with that child's resource
 * name.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutListenNewsStopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView blur;

  @NonNull
  public final FrameLayout containerStop;

  @NonNull
  public final Button listenNewsContinue;

  @NonNull
  public final Button listenNewsQuit;

  /**
   * Private, and bind is its only caller; bind passes rootView both as the root and as
   * containerStop.
   */
  private LayoutListenNewsStopBinding(@NonNull FrameLayout rootView, @NonNull ImageView blur,
      @NonNull FrameLayout containerStop, @NonNull Button listenNewsContinue,
      @NonNull Button listenNewsQuit) {
    this.rootView = rootView;
    this.blur = blur;
    this.containerStop = containerStop;
    this.listenNewsContinue = listenNewsContinue;
    this.listenNewsQuit = listenNewsQuit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenNewsStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenNewsStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_listen_news_stop, parent, false);
    // A null parent with attachToParent set to true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenNewsStopBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.blur;
      ImageView blur = ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      // There is no lookup and no change to id here: the cast either succeeds or throws
      // ClassCastException, so it can never trigger a break.
      FrameLayout containerStop = (FrameLayout) rootView;

      id = R.id.listen_news_continue;
      Button listenNewsContinue = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsContinue == null) {
        break missingId;
      }

      id = R.id.listen_news_quit;
      Button listenNewsQuit = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsQuit == null) {
        break missingId;
      }

      return new LayoutListenNewsStopBinding((FrameLayout) rootView, blur, containerStop,
          listenNewsContinue, listenNewsQuit);
    }
    // For example, if listen_news_quit is missing, blur and listen_news_continue are found first
    // and the break leaves id = R.id.listen_news_quit, so the message ends with
    // id/listen_news_quit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
