/*
 * Binds the activity_grammy_article_practice layout, rooted at an IndicatorWrapper, and exposes
 * seventeen views as final fields. The inflate methods produce the tree and hand it to bind. bind
 * looks up sixteen descendants by ID in a fixed order, takes the root itself as the indicator
 * field, and passes everything to the private constructor. Lookups stop at the first absent ID,
 * which becomes the exception message. A layout that lacks several views therefore reports only
 * the earliest one in that order.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.misc.cview.SimpleFlowLayout;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGrammyArticlePracticeBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public indicator field points at this same object.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final SimpleFlowLayout blank;

  @NonNull
  public final SimpleFlowLayout choices;

  @NonNull
  public final RelativeLayout containerFinished;

  @NonNull
  public final FrameLayout finish;

  @NonNull
  public final ImageView finishPic;

  /**
   * Identical to rootView; it is not a child found by ID.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final ImageView nextSentence;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView prevSentence;

  /**
   * A LinearLayout descendant found under R.id.root, not the object returned by getRoot. These are
   * two different views, so code that needs the layout's top-level view must use getRoot or
   * indicator.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView score;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space space;

  /**
   * Typed as the platform android.widget.Switch. The layout element with ID switch_btn must be
   * that class or a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final TextView transition;

  /**
   * The argument order must match the call at the end of bind. Several parameters share a type:
   * three LinearLayouts, four ImageViews, two TextViews and two SimpleFlowLayouts. Swapping two of
   * the same type would still compile but would wire the wrong views into the fields.
   */
  private ActivityGrammyArticlePracticeBinding(@NonNull IndicatorWrapper rootView,
      @NonNull SimpleFlowLayout blank, @NonNull SimpleFlowLayout choices,
      @NonNull RelativeLayout containerFinished, @NonNull FrameLayout finish,
      @NonNull ImageView finishPic, @NonNull IndicatorWrapper indicator,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llInfo, @NonNull ImageView nextSentence,
      @NonNull ImageView play, @NonNull TextView prevSentence, @NonNull LinearLayout root,
      @NonNull ImageView score, @NonNull ScrollView scrollView, @NonNull Space space,
      @NonNull Switch switchBtn, @NonNull TextView transition) {
    this.rootView = rootView;
    this.blank = blank;
    this.choices = choices;
    this.containerFinished = containerFinished;
    this.finish = finish;
    this.finishPic = finishPic;
    this.indicator = indicator;
    this.llAction = llAction;
    this.llInfo = llInfo;
    this.nextSentence = nextSentence;
    this.play = play;
    this.prevSentence = prevSentence;
    this.root = root;
    this.score = score;
    this.scrollView = scrollView;
    this.space = space;
    this.switchBtn = switchBtn;
    this.transition = transition;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyArticlePracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyArticlePracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new IndicatorWrapper that bind expects,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_grammy_article_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyArticlePracticeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // For example, if blank through finish_pic are present but ll_action is absent, the break
    // leaves id at R.id.ll_action and the message names that view. Later IDs, such as play, are
    // never checked.
    missingId: {
      id = R.id.blank;
      SimpleFlowLayout blank = ViewBindings.findChildViewById(rootView, id);
      if (blank == null) {
        break missingId;
      }

      id = R.id.choices;
      SimpleFlowLayout choices = ViewBindings.findChildViewById(rootView, id);
      if (choices == null) {
        break missingId;
      }

      id = R.id.container_finished;
      RelativeLayout containerFinished = ViewBindings.findChildViewById(rootView, id);
      if (containerFinished == null) {
        break missingId;
      }

      id = R.id.finish;
      FrameLayout finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.finish_pic;
      ImageView finishPic = ViewBindings.findChildViewById(rootView, id);
      if (finishPic == null) {
        break missingId;
      }

      // The root is cast without a lookup. A root that is not an IndicatorWrapper fails here with
      // ClassCastException, after the first five lookups and before the rest.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.next_sentence;
      ImageView nextSentence = ViewBindings.findChildViewById(rootView, id);
      if (nextSentence == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.prev_sentence;
      // Unlike next_sentence, this view is read as a TextView, so the element with ID
      // prev_sentence must be a TextView or a subclass of it.
      TextView prevSentence = ViewBindings.findChildViewById(rootView, id);
      if (prevSentence == null) {
        break missingId;
      }

      id = R.id.root;
      // This lookup searches only below rootView, so it finds the descendant with ID root and
      // never the top-level view itself.
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.score;
      ImageView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.transition;
      TextView transition = ViewBindings.findChildViewById(rootView, id);
      if (transition == null) {
        break missingId;
      }

      return new ActivityGrammyArticlePracticeBinding((IndicatorWrapper) rootView, blank, choices,
          containerFinished, finish, finishPic, indicator, llAction, llInfo, nextSentence, play,
          prevSentence, root, score, scrollView, space, switchBtn, transition);
    }
    // id holds the last ID assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
