/*
 * Gives typed access to the views of layout_listen_news_quiz_main: a LinearLayout root and six
 * children, which are three TextViews, a MediaControlView, a RecyclerView and a WavesView. Both
 * inflate overloads read the layout and pass its root to bind, and bind can also wrap a view
 * inflated elsewhere. bind finds each child by id in a fixed order and only then calls the private
 * constructor, so every field of a returned object is set and never changes. If a child is
 * missing, bind throws instead.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.intensive.news.cview.MediaControlView;
import com.solvilix.listen.learning.intensive.news.cview.WavesView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutListenNewsQuizMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listenNewsContent;

  @NonNull
  public final TextView listenNewsDuration;

  @NonNull
  public final MediaControlView listenNewsMediaController;

  @NonNull
  public final TextView listenNewsTip;

  @NonNull
  public final RecyclerView listenNewsTipContainer;

  @NonNull
  public final WavesView listenNewsWave;

  private LayoutListenNewsQuizMainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listenNewsContent, @NonNull TextView listenNewsDuration,
      @NonNull MediaControlView listenNewsMediaController, @NonNull TextView listenNewsTip,
      @NonNull RecyclerView listenNewsTipContainer, @NonNull WavesView listenNewsWave) {
    this.rootView = rootView;
    this.listenNewsContent = listenNewsContent;
    this.listenNewsDuration = listenNewsDuration;
    this.listenNewsMediaController = listenNewsMediaController;
    this.listenNewsTip = listenNewsTip;
    this.listenNewsTipContainer = listenNewsTipContainer;
    this.listenNewsWave = listenNewsWave;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenNewsQuizMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached and gets no layout params from a parent, so the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenNewsQuizMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent shape the root's layout params while the
    // returned view stays the layout's own root, which is what bind must receive.
    View root = inflater.inflate(R.layout.layout_listen_news_quiz_main, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenNewsQuizMainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id that was not found.
      id = R.id.listen_news_content;
      TextView listenNewsContent = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsContent == null) {
        break missingId;
      }

      id = R.id.listen_news_duration;
      TextView listenNewsDuration = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsDuration == null) {
        break missingId;
      }

      id = R.id.listen_news_media_controller;
      MediaControlView listenNewsMediaController = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsMediaController == null) {
        break missingId;
      }

      id = R.id.listen_news_tip;
      TextView listenNewsTip = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsTip == null) {
        break missingId;
      }

      id = R.id.listen_news_tip_container;
      RecyclerView listenNewsTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsTipContainer == null) {
        break missingId;
      }

      id = R.id.listen_news_wave;
      WavesView listenNewsWave = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsWave == null) {
        break missingId;
      }

      return new LayoutListenNewsQuizMainBinding((LinearLayout) rootView, listenNewsContent,
          listenNewsDuration, listenNewsMediaController, listenNewsTip, listenNewsTipContainer,
          listenNewsWave);
    }
    // For example, if listen_news_tip is absent, the first three lookups succeed and the fourth
    // breaks with id = R.id.listen_news_tip. getResourceName then yields a package:type/entry name
    // ending in id/listen_news_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
