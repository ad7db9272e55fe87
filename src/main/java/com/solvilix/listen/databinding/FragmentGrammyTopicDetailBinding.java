/*
 * Binds the views of the fragment_grammy_topic_detail layout to typed fields, so callers can reach
 * them without doing their own lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up nineteen children by ID, casts each one to its declared type and passes
 * them, with the root, to the private constructor. If any lookup returns null, bind throws before
 * an instance exists, so every field of a built binding is set. The root must be an
 * IndicatorWrapper, and it also serves as indicatorContainer.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.grammy.view.GrammyBreatheView;
import com.solvilix.ui.cview.iv.ImageView;

public final class FragmentGrammyTopicDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind passes the same root object here and to
   * indicatorContainer.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout articlePractice;

  @NonNull
  public final TextView articlePracticeTitle;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView day;

  @NonNull
  public final FrameLayout flProcessStatus;

  @NonNull
  public final FrameLayout flTrainStatus;

  /**
   * Typed as com.solvilix.ui.cview.iv.ImageView, while lock, processStatus and trainStatus use
   * android.widget.ImageView; the fully qualified names keep the two classes apart in this file.
   */
  @NonNull
  public final ImageView head;

  /**
   * Not found by a child lookup: bind fills it with the root view itself, so it is the same
   * IndicatorWrapper that getRoot returns.
   */
  @NonNull
  public final IndicatorWrapper indicatorContainer;

  @NonNull
  public final android.widget.ImageView lock;

  @NonNull
  public final LinearLayout micBar;

  @NonNull
  public final TextView micTitle;

  @NonNull
  public final RelativeLayout process;

  @NonNull
  public final GrammyBreatheView processBreathView;

  @NonNull
  public final android.widget.ImageView processStatus;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout train;

  @NonNull
  public final GrammyBreatheView trainBreathView;

  @NonNull
  public final android.widget.ImageView trainStatus;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references as given.
   */
  private FragmentGrammyTopicDetailBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout articlePractice, @NonNull TextView articlePracticeTitle,
      @NonNull TextView comment, @NonNull TextView day, @NonNull FrameLayout flProcessStatus,
      @NonNull FrameLayout flTrainStatus, @NonNull ImageView head,
      @NonNull IndicatorWrapper indicatorContainer, @NonNull android.widget.ImageView lock,
      @NonNull LinearLayout micBar, @NonNull TextView micTitle, @NonNull RelativeLayout process,
      @NonNull GrammyBreatheView processBreathView,
      @NonNull android.widget.ImageView processStatus,
      @NonNull TextView title, @NonNull RelativeLayout train,
      @NonNull GrammyBreatheView trainBreathView, @NonNull android.widget.ImageView trainStatus,
      @NonNull TextView tvOwner, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.articlePractice = articlePractice;
    this.articlePracticeTitle = articlePracticeTitle;
    this.comment = comment;
    this.day = day;
    this.flProcessStatus = flProcessStatus;
    this.flTrainStatus = flTrainStatus;
    this.head = head;
    this.indicatorContainer = indicatorContainer;
    this.lock = lock;
    this.micBar = micBar;
    this.micTitle = micTitle;
    this.process = process;
    this.processBreathView = processBreathView;
    this.processStatus = processStatus;
    this.title = title;
    this.train = train;
    this.trainBreathView = trainBreathView;
    this.trainStatus = trainStatus;
    this.tvOwner = tvOwner;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    // Returns the root as IndicatorWrapper, which is narrower than the View that ViewBinding
    // declares, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentGrammyTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent without attaching, so the root gets no layout parameters from a parent
    // and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrammyTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout parameters and
    // bind receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_grammy_topic_detail, parent, false);
    // A true attachToParent needs a non-null parent, because the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must come from this layout, and the root itself must be an IndicatorWrapper;
   * otherwise the casts throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentGrammyTopicDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump to the error code after it, while id still
    // holds the ID that was being looked up.
    missingId: {
      // Lookups run in a fixed order; if comment and tv_tip were both absent, bind would break at
      // comment and name only that ID.
      id = R.id.article_practice;
      LinearLayout articlePractice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (articlePractice == null) {
        break missingId;
      }

      id = R.id.article_practice_title;
      TextView articlePracticeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (articlePracticeTitle == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.fl_process_status;
      FrameLayout flProcessStatus = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flProcessStatus == null) {
        break missingId;
      }

      id = R.id.fl_train_status;
      FrameLayout flTrainStatus = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flTrainStatus == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a lookup, because findChildViewById searches only
      // below the given view; this step cannot cause the missing-view error.
      IndicatorWrapper indicatorContainer = (IndicatorWrapper) rootView;

      id = R.id.lock;
      android.widget.ImageView lock =
          (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.mic_bar;
      LinearLayout micBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (micBar == null) {
        break missingId;
      }

      id = R.id.mic_title;
      TextView micTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (micTitle == null) {
        break missingId;
      }

      id = R.id.process;
      RelativeLayout process = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }

      id = R.id.process_breath_view;
      GrammyBreatheView processBreathView =
          (GrammyBreatheView) ViewBindings.findChildViewById(rootView, id);
      if (processBreathView == null) {
        break missingId;
      }

      id = R.id.process_status;
      android.widget.ImageView processStatus =
          (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (processStatus == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.train;
      RelativeLayout train = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (train == null) {
        break missingId;
      }

      id = R.id.train_breath_view;
      GrammyBreatheView trainBreathView =
          (GrammyBreatheView) ViewBindings.findChildViewById(rootView, id);
      if (trainBreathView == null) {
        break missingId;
      }

      id = R.id.train_status;
      android.widget.ImageView trainStatus =
          (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trainStatus == null) {
        break missingId;
      }

      id = R.id.tv_owner;
      TextView tvOwner = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOwner == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views; the root is passed twice, as
      // rootView and as indicatorContainer.
      return new FragmentGrammyTopicDetailBinding((IndicatorWrapper) rootView, articlePractice,
          articlePracticeTitle, comment, day, flProcessStatus, flTrainStatus, head,
          indicatorContainer, lock, micBar, micTitle, process, processBreathView, processStatus,
          title, train, trainBreathView, trainStatus, tvOwner, tvTip);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the layout entry instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as a NullPointerException at binding time, not later when the field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
