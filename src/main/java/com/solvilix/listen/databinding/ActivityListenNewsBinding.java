/*
 * Binds the activity_listen_news layout, whose root is an IndicatorWrapper, to typed fields for
 * its title, subtitle, source, duration, background image, start button and an inner LinearLayout.
 * The inflate overloads build the view tree and pass it to bind, while bind alone can wrap a tree
 * that already exists. Lookups run in a fixed order, and the first absent child aborts binding
 * with a NullPointerException carrying its resource name. The constructor runs only after every
 * lookup succeeded, so no partly filled instance is built.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

public final class ActivityListenNewsBinding implements ViewBinding {
  /**
   * rootView and indicatorWrapper end up as the same IndicatorWrapper object, the inflated root.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final TextView listenNewsDuration;

  /**
   * Unlike indicatorWrapper, this is a descendant found by id, not the root view.
   */
  @NonNull
  public final LinearLayout listenNewsRoot;

  @NonNull
  public final TextView listenNewsSource;

  @NonNull
  public final Button listenNewsStart;

  @NonNull
  public final TextView listenNewsSubtitle;

  @NonNull
  public final TextView listenNewsTitle;

  @NonNull
  public final ImageView listenNewsTitleBg;

  private ActivityListenNewsBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull TextView listenNewsDuration,
      @NonNull LinearLayout listenNewsRoot, @NonNull TextView listenNewsSource,
      @NonNull Button listenNewsStart, @NonNull TextView listenNewsSubtitle,
      @NonNull TextView listenNewsTitle, @NonNull ImageView listenNewsTitleBg) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.listenNewsDuration = listenNewsDuration;
    this.listenNewsRoot = listenNewsRoot;
    this.listenNewsSource = listenNewsSource;
    this.listenNewsStart = listenNewsStart;
    this.listenNewsSubtitle = listenNewsSubtitle;
    this.listenNewsTitle = listenNewsTitle;
    this.listenNewsTitleBg = listenNewsTitleBg;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root keeps no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the manual addView below runs only on request and needs
    // a non-null parent then.
    View root = inflater.inflate(R.layout.activity_listen_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenNewsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById searches only beneath
      // the root. A root that is not an IndicatorWrapper throws ClassCastException before any
      // child lookup.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      // Seven children are checked in this order; if both listen_news_source and listen_news_title
      // are missing, the exception names listen_news_source, since the block exits at the first
      // null.
      id = R.id.listen_news_duration;
      TextView listenNewsDuration = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsDuration == null) {
        break missingId;
      }

      id = R.id.listen_news_root;
      LinearLayout listenNewsRoot = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsRoot == null) {
        break missingId;
      }

      id = R.id.listen_news_source;
      TextView listenNewsSource = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsSource == null) {
        break missingId;
      }

      id = R.id.listen_news_start;
      Button listenNewsStart = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsStart == null) {
        break missingId;
      }

      id = R.id.listen_news_subtitle;
      TextView listenNewsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsSubtitle == null) {
        break missingId;
      }

      id = R.id.listen_news_title;
      TextView listenNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsTitle == null) {
        break missingId;
      }

      id = R.id.listen_news_title_bg;
      ImageView listenNewsTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsTitleBg == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views; the root is passed twice, as
      // rootView and as indicatorWrapper.
      return new ActivityListenNewsBinding((IndicatorWrapper) rootView, indicatorWrapper,
          listenNewsDuration, listenNewsRoot, listenNewsSource, listenNewsStart, listenNewsSubtitle,
          listenNewsTitle, listenNewsTitleBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
