/*
 * Holds direct references to the eleven named views of the activity_listen_news_summary layout, so
 * callers avoid repeated lookups. Every instance comes from bind. That happens either directly on
 * an existing view tree or through one of the two inflate overloads, which build the tree and then
 * call bind. bind requires the root to be an IndicatorWrapper and each of the ten child ids to
 * resolve. The first id that fails stops the lookups and becomes an exception naming that id. All
 * fields are final, so an instance refers to the same views for its whole life.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.intensive.news.cview.CircleProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityListenNewsSummaryBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * Same object as rootView: bind casts the root once for this field and again for rootView, so
   * both name the layout's root IndicatorWrapper.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final View listenNewsBar;

  @NonNull
  public final Button listenNewsCheckin;

  @NonNull
  public final CircleProgressView listenNewsCircleView;

  @NonNull
  public final TextView listenNewsLabel;

  @NonNull
  public final ImageView listenNewsNote;

  @NonNull
  public final TextView listenNewsOverview;

  @NonNull
  public final LinearLayout listenNewsRockContainer;

  @NonNull
  public final TextView listenNewsScore;

  @NonNull
  public final LinearLayout listenNewsScoreMain;

  @NonNull
  public final TableLayout listenNewsScorePanel;

  /**
   * Private so that instances only come from bind, which has already checked that every child
   * argument is non-null.
   */
  private ActivityListenNewsSummaryBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull View listenNewsBar,
      @NonNull Button listenNewsCheckin, @NonNull CircleProgressView listenNewsCircleView,
      @NonNull TextView listenNewsLabel, @NonNull ImageView listenNewsNote,
      @NonNull TextView listenNewsOverview, @NonNull LinearLayout listenNewsRockContainer,
      @NonNull TextView listenNewsScore, @NonNull LinearLayout listenNewsScoreMain,
      @NonNull TableLayout listenNewsScorePanel) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.listenNewsBar = listenNewsBar;
    this.listenNewsCheckin = listenNewsCheckin;
    this.listenNewsCircleView = listenNewsCircleView;
    this.listenNewsLabel = listenNewsLabel;
    this.listenNewsNote = listenNewsNote;
    this.listenNewsOverview = listenNewsOverview;
    this.listenNewsRockContainer = listenNewsRockContainer;
    this.listenNewsScore = listenNewsScore;
    this.listenNewsScoreMain = listenNewsScoreMain;
    this.listenNewsScorePanel = listenNewsScorePanel;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenNewsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenNewsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done by hand below, so the view handed to bind is always the layout root and
    // never the parent. attachToParent true requires a non-null parent, because addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.activity_listen_news_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenNewsSummaryBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so when a lookup fails and the labeled
    // block is left, id still points at the missing view.
    int id;
    missingId: {
      // Throws ClassCastException if the layout root is not an IndicatorWrapper. This cast runs
      // before any lookup, so a wrong root type is reported ahead of a missing child.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.listen_news_bar;
      // findChildViewById searches the root's descendants; a null result means the layout has no
      // view with this id.
      View listenNewsBar = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsBar == null) {
        break missingId;
      }

      id = R.id.listen_news_checkin;
      Button listenNewsCheckin = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsCheckin == null) {
        break missingId;
      }

      id = R.id.listen_news_circle_view;
      CircleProgressView listenNewsCircleView = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsCircleView == null) {
        break missingId;
      }

      id = R.id.listen_news_label;
      TextView listenNewsLabel = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsLabel == null) {
        break missingId;
      }

      id = R.id.listen_news_note;
      ImageView listenNewsNote = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsNote == null) {
        break missingId;
      }

      id = R.id.listen_news_overview;
      TextView listenNewsOverview = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsOverview == null) {
        break missingId;
      }

      id = R.id.listen_news_rock_container;
      LinearLayout listenNewsRockContainer = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsRockContainer == null) {
        break missingId;
      }

      id = R.id.listen_news_score;
      TextView listenNewsScore = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsScore == null) {
        break missingId;
      }

      id = R.id.listen_news_score_main;
      LinearLayout listenNewsScoreMain = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsScoreMain == null) {
        break missingId;
      }

      id = R.id.listen_news_score_panel;
      TableLayout listenNewsScorePanel = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsScorePanel == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new ActivityListenNewsSummaryBinding((IndicatorWrapper) rootView, indicatorWrapper,
          listenNewsBar, listenNewsCheckin, listenNewsCircleView, listenNewsLabel, listenNewsNote,
          listenNewsOverview, listenNewsRockContainer, listenNewsScore, listenNewsScoreMain,
          listenNewsScorePanel);
    }
    // Example: if listen_news_checkin is absent, the bar lookup passes, id is set to
    // R.id.listen_news_checkin, the break skips the constructor, and the message ends with that
    // id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
