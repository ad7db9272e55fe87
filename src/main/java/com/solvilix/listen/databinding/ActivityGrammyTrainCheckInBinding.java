/*
 * Binds the views of the activity_grammy_train_check_in layout to typed final fields, so callers
 * need no findViewById calls or casts. Both inflate overloads build the tree detached, add it to
 * the parent only on request, and pass the root to bind. bind looks up every required id in a
 * fixed order and wraps each of the four included subtrees in a LayoutGrammyTrainCheckInBinding.
 * It then either builds the object or throws on the first id it cannot find. The root must be an
 * IndicatorWrapper, and it is exposed twice: through getRoot and through the indicatorWrapper
 * field.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.grammy.view.GrammyCheckInProcessBar;
import com.solvilix.listen.learning.grammy.view.UpMarqueeTextView;

/**
 * Instances come only from bind, so every field is set once, has no setter and points into a
 * single inflated tree.
 */
public final class ActivityGrammyTrainCheckInBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * This nested binding wraps the subtree found at average_score, and percent, score and time use
   * the same binding class on three other subtrees, so each one holds its own copy of those views.
   */
  @NonNull
  public final LayoutGrammyTrainCheckInBinding averageScore;

  @NonNull
  public final FrameLayout checkIn;

  @NonNull
  public final TextView checkinTip;

  @NonNull
  public final TextView finishTitle;

  @NonNull
  public final ImageView grammyIvClosePage;

  /**
   * This field holds the root itself rather than a child found by id, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final ImageView medal;

  @NonNull
  public final LayoutGrammyTrainCheckInBinding percent;

  @NonNull
  public final GrammyCheckInProcessBar process;

  @NonNull
  public final TextView processChar;

  @NonNull
  public final UpMarqueeTextView processCurrent;

  @NonNull
  public final TextView processTitle;

  @NonNull
  public final TextView processTotal;

  @NonNull
  public final LayoutGrammyTrainCheckInBinding score;

  @NonNull
  public final LayoutGrammyTrainCheckInBinding time;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvBackground;

  @NonNull
  public final TextView tvNextStep;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument reaching it is
   * null.
   */
  private ActivityGrammyTrainCheckInBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LayoutGrammyTrainCheckInBinding averageScore, @NonNull FrameLayout checkIn,
      @NonNull TextView checkinTip, @NonNull TextView finishTitle,
      @NonNull ImageView grammyIvClosePage, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull ImageView medal, @NonNull LayoutGrammyTrainCheckInBinding percent,
      @NonNull GrammyCheckInProcessBar process, @NonNull TextView processChar,
      @NonNull UpMarqueeTextView processCurrent, @NonNull TextView processTitle,
      @NonNull TextView processTotal, @NonNull LayoutGrammyTrainCheckInBinding score,
      @NonNull LayoutGrammyTrainCheckInBinding time, @NonNull TextView tip,
      @NonNull TextView tvBackground, @NonNull TextView tvNextStep) {
    this.rootView = rootView;
    this.averageScore = averageScore;
    this.checkIn = checkIn;
    this.checkinTip = checkinTip;
    this.finishTitle = finishTitle;
    this.grammyIvClosePage = grammyIvClosePage;
    this.indicatorWrapper = indicatorWrapper;
    this.medal = medal;
    this.percent = percent;
    this.process = process;
    this.processChar = processChar;
    this.processCurrent = processCurrent;
    this.processTitle = processTitle;
    this.processTotal = processTotal;
    this.score = score;
    this.time = time;
    this.tip = tip;
    this.tvBackground = tvBackground;
    this.tvNextStep = tvNextStep;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params come only from the XML and not from a parent's
   * LayoutParams type.
   */
  @NonNull
  public static ActivityGrammyTrainCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater with attach set to false, which still yields layout
   * params suited to that parent, and attaching is left to the addView below. A true
   * attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityGrammyTrainCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_grammy_train_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id in lookup order. Throws
   * ClassCastException if a found view does not match its field's type, since the generic lookup
   * casts at each assignment.
   */
  @NonNull
  public static ActivityGrammyTrainCheckInBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.average_score;
      // ViewBindings searches the root's descendants, not the root itself, so a view nested deep
      // inside other containers is still found.
      View averageScore = ViewBindings.findChildViewById(rootView, id);
      if (averageScore == null) {
        break missingId;
      }
      // The include is bound at once, so a view missing inside it throws from the nested bind
      // before any later id here is checked. If a later id is missing, this nested binding is just
      // discarded.
      LayoutGrammyTrainCheckInBinding binding_averageScore = LayoutGrammyTrainCheckInBinding.bind(averageScore);
      id = R.id.check_in;
      FrameLayout checkIn = ViewBindings.findChildViewById(rootView, id);
      if (checkIn == null) {
        break missingId;
      }
      id = R.id.checkin_tip;
      TextView checkinTip = ViewBindings.findChildViewById(rootView, id);
      if (checkinTip == null) {
        break missingId;
      }
      id = R.id.finish_title;
      TextView finishTitle = ViewBindings.findChildViewById(rootView, id);
      if (finishTitle == null) {
        break missingId;
      }
      id = R.id.grammy_iv_close_page;
      ImageView grammyIvClosePage = ViewBindings.findChildViewById(rootView, id);
      if (grammyIvClosePage == null) {
        break missingId;
      }
      // The root is taken as the IndicatorWrapper instead of being looked up. If the root has
      // another type, the cast throws ClassCastException before medal is searched.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;
      id = R.id.medal;
      ImageView medal = ViewBindings.findChildViewById(rootView, id);
      if (medal == null) {
        break missingId;
      }
      id = R.id.percent;
      View percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }
      LayoutGrammyTrainCheckInBinding binding_percent = LayoutGrammyTrainCheckInBinding.bind(percent);
      id = R.id.process;
      GrammyCheckInProcessBar process = ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }
      id = R.id.process_char;
      TextView processChar = ViewBindings.findChildViewById(rootView, id);
      if (processChar == null) {
        break missingId;
      }
      id = R.id.process_current;
      UpMarqueeTextView processCurrent = ViewBindings.findChildViewById(rootView, id);
      if (processCurrent == null) {
        break missingId;
      }
      id = R.id.process_title;
      TextView processTitle = ViewBindings.findChildViewById(rootView, id);
      if (processTitle == null) {
        break missingId;
      }
      id = R.id.process_total;
      TextView processTotal = ViewBindings.findChildViewById(rootView, id);
      if (processTotal == null) {
        break missingId;
      }
      id = R.id.score;
      View score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }
      LayoutGrammyTrainCheckInBinding binding_score = LayoutGrammyTrainCheckInBinding.bind(score);
      id = R.id.time;
      View time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }
      LayoutGrammyTrainCheckInBinding binding_time = LayoutGrammyTrainCheckInBinding.bind(time);
      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }
      id = R.id.tv_background;
      TextView tvBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvBackground == null) {
        break missingId;
      }
      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }
      return new ActivityGrammyTrainCheckInBinding((IndicatorWrapper) rootView,
          binding_averageScore, checkIn, checkinTip, finishTitle, grammyIvClosePage,
          indicatorWrapper, medal, binding_percent, process, processChar, processCurrent,
          processTitle, processTotal, binding_score, binding_time, tip, tvBackground, tvNextStep);
    }
    // Example: if check_in is absent, id still equals R.id.check_in here, so getResourceName
    // returns its full package:type/entry name and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
