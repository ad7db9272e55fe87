/*
 * Maps the sentence training screen, whose root is a FrameLayout from
 * R.layout.activity_sentence_training_view, onto twenty-three typed references: three Buttons, one
 * RecyclerView, ten LinearLayouts, six TextViews and three ImageViews. inflate builds the tree and
 * hands the root to bind, which looks up every view by id in a fixed order and constructs the
 * binding only when all of them exist. Because every field is final and set once, the same view
 * objects stay behind each field for the life of the binding.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySentenceTrainingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCourseStart;

  @NonNull
  public final Button btnSentenceReset;

  @NonNull
  public final Button btnSentenceStart;

  @NonNull
  public final LinearLayout containerBtnReset;

  @NonNull
  public final LinearLayout containerBtnStart;

  /**
   * Despite the container prefix this is a RecyclerView; the view with id container_category must
   * be one, or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView containerCategory;

  @NonNull
  public final LinearLayout containerChoiceLevel;

  @NonNull
  public final LinearLayout containerFailure;

  @NonNull
  public final LinearLayout containerFinished;

  @NonNull
  public final LinearLayout containerHelp;

  @NonNull
  public final LinearLayout containerLevel;

  @NonNull
  public final LinearLayout containerSentence;

  /**
   * A LinearLayout found by its own id like the others; the lookup searches below the root, so it
   * is a different view from the FrameLayout held in rootView.
   */
  @NonNull
  public final LinearLayout containerSentenceRoot;

  @NonNull
  public final TextView finishedLevelText;

  @NonNull
  public final ImageView help;

  @NonNull
  public final ImageView helpClose;

  /**
   * Holds the TextView with id level; containerLevel and containerChoiceLevel are separate
   * LinearLayouts with their own ids.
   */
  @NonNull
  public final TextView level;

  @NonNull
  public final TextView levelDesp;

  @NonNull
  public final ImageView levelSwitch;

  /**
   * Looked up just before totalSentenceNum, totalSentenceText and totalSentenceTextTail; bind
   * requires all four to exist, whatever their nesting in the layout.
   */
  @NonNull
  public final LinearLayout totalSentenceContainer;

  @NonNull
  public final TextView totalSentenceNum;

  @NonNull
  public final TextView totalSentenceText;

  @NonNull
  public final TextView totalSentenceTextTail;

  /**
   * Private, so instances come only from bind after every lookup passed. Many parameters share a
   * type, so an argument placed in the wrong slot still compiles; the argument order in bind must
   * match this parameter list exactly.
   */
  private ActivitySentenceTrainingViewBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnCourseStart, @NonNull Button btnSentenceReset,
      @NonNull Button btnSentenceStart, @NonNull LinearLayout containerBtnReset,
      @NonNull LinearLayout containerBtnStart, @NonNull RecyclerView containerCategory,
      @NonNull LinearLayout containerChoiceLevel, @NonNull LinearLayout containerFailure,
      @NonNull LinearLayout containerFinished, @NonNull LinearLayout containerHelp,
      @NonNull LinearLayout containerLevel, @NonNull LinearLayout containerSentence,
      @NonNull LinearLayout containerSentenceRoot, @NonNull TextView finishedLevelText,
      @NonNull ImageView help, @NonNull ImageView helpClose, @NonNull TextView level,
      @NonNull TextView levelDesp, @NonNull ImageView levelSwitch,
      @NonNull LinearLayout totalSentenceContainer, @NonNull TextView totalSentenceNum,
      @NonNull TextView totalSentenceText, @NonNull TextView totalSentenceTextTail) {
    this.rootView = rootView;
    this.btnCourseStart = btnCourseStart;
    this.btnSentenceReset = btnSentenceReset;
    this.btnSentenceStart = btnSentenceStart;
    this.containerBtnReset = containerBtnReset;
    this.containerBtnStart = containerBtnStart;
    this.containerCategory = containerCategory;
    this.containerChoiceLevel = containerChoiceLevel;
    this.containerFailure = containerFailure;
    this.containerFinished = containerFinished;
    this.containerHelp = containerHelp;
    this.containerLevel = containerLevel;
    this.containerSentence = containerSentence;
    this.containerSentenceRoot = containerSentenceRoot;
    this.finishedLevelText = finishedLevelText;
    this.help = help;
    this.helpClose = helpClose;
    this.level = level;
    this.levelDesp = levelDesp;
    this.levelSwitch = levelSwitch;
    this.totalSentenceContainer = totalSentenceContainer;
    this.totalSentenceNum = totalSentenceNum;
    this.totalSentenceText = totalSentenceText;
    this.totalSentenceTextTail = totalSentenceTextTail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySentenceTrainingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout parameters and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySentenceTrainingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new FrameLayout root itself; with true it
    // would return the parent, which bind would then treat as the root.
    View root = inflater.inflate(R.layout.activity_sentence_training_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids and whose root is a FrameLayout, so a tree
   * inflated elsewhere can be bound too.
   */
  @NonNull
  public static ActivitySentenceTrainingViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // The labeled block has one normal exit, the return at its end; each break missingId skips it
    // and falls through to the throw below with id naming the failed lookup.
    missingId: {
      // The order here fixes which id is reported: with both btn_course_start and help missing,
      // only btn_course_start appears in the error.
      id = R.id.btn_course_start;
      Button btnCourseStart = ViewBindings.findChildViewById(rootView, id);
      if (btnCourseStart == null) {
        break missingId;
      }

      id = R.id.btn_sentence_reset;
      Button btnSentenceReset = ViewBindings.findChildViewById(rootView, id);
      if (btnSentenceReset == null) {
        break missingId;
      }

      id = R.id.btn_sentence_start;
      Button btnSentenceStart = ViewBindings.findChildViewById(rootView, id);
      if (btnSentenceStart == null) {
        break missingId;
      }

      id = R.id.container_btn_reset;
      LinearLayout containerBtnReset = ViewBindings.findChildViewById(rootView, id);
      if (containerBtnReset == null) {
        break missingId;
      }

      id = R.id.container_btn_start;
      LinearLayout containerBtnStart = ViewBindings.findChildViewById(rootView, id);
      if (containerBtnStart == null) {
        break missingId;
      }

      id = R.id.container_category;
      RecyclerView containerCategory = ViewBindings.findChildViewById(rootView, id);
      if (containerCategory == null) {
        break missingId;
      }

      id = R.id.container_choice_level;
      LinearLayout containerChoiceLevel = ViewBindings.findChildViewById(rootView, id);
      if (containerChoiceLevel == null) {
        break missingId;
      }

      id = R.id.container_failure;
      LinearLayout containerFailure = ViewBindings.findChildViewById(rootView, id);
      if (containerFailure == null) {
        break missingId;
      }

      id = R.id.container_finished;
      LinearLayout containerFinished = ViewBindings.findChildViewById(rootView, id);
      if (containerFinished == null) {
        break missingId;
      }

      id = R.id.container_help;
      LinearLayout containerHelp = ViewBindings.findChildViewById(rootView, id);
      if (containerHelp == null) {
        break missingId;
      }

      id = R.id.container_level;
      LinearLayout containerLevel = ViewBindings.findChildViewById(rootView, id);
      if (containerLevel == null) {
        break missingId;
      }

      id = R.id.container_sentence;
      LinearLayout containerSentence = ViewBindings.findChildViewById(rootView, id);
      if (containerSentence == null) {
        break missingId;
      }

      id = R.id.container_sentence_root;
      LinearLayout containerSentenceRoot = ViewBindings.findChildViewById(rootView, id);
      if (containerSentenceRoot == null) {
        break missingId;
      }

      id = R.id.finished_level_text;
      TextView finishedLevelText = ViewBindings.findChildViewById(rootView, id);
      if (finishedLevelText == null) {
        break missingId;
      }

      // help and help_close are separate ImageViews with separate ids; each must exist on its own
      // for bind to succeed.
      id = R.id.help;
      ImageView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.help_close;
      ImageView helpClose = ViewBindings.findChildViewById(rootView, id);
      if (helpClose == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.level_desp;
      TextView levelDesp = ViewBindings.findChildViewById(rootView, id);
      if (levelDesp == null) {
        break missingId;
      }

      id = R.id.level_switch;
      ImageView levelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (levelSwitch == null) {
        break missingId;
      }

      id = R.id.total_sentence_container;
      LinearLayout totalSentenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalSentenceContainer == null) {
        break missingId;
      }

      id = R.id.total_sentence_num;
      TextView totalSentenceNum = ViewBindings.findChildViewById(rootView, id);
      if (totalSentenceNum == null) {
        break missingId;
      }

      id = R.id.total_sentence_text;
      TextView totalSentenceText = ViewBindings.findChildViewById(rootView, id);
      if (totalSentenceText == null) {
        break missingId;
      }

      id = R.id.total_sentence_text_tail;
      TextView totalSentenceTextTail = ViewBindings.findChildViewById(rootView, id);
      if (totalSentenceTextTail == null) {
        break missingId;
      }

      // The FrameLayout cast is the last step, after all twenty-three lookups, so a root of
      // another type is only detected once every child was found.
      return new ActivitySentenceTrainingViewBinding((FrameLayout) rootView, btnCourseStart,
          btnSentenceReset, btnSentenceStart, containerBtnReset, containerBtnStart, containerCategory,
          containerChoiceLevel, containerFailure, containerFinished, containerHelp, containerLevel,
          containerSentence, containerSentenceRoot, finishedLevelText, help, helpClose, level,
          levelDesp, levelSwitch, totalSentenceContainer, totalSentenceNum, totalSentenceText,
          totalSentenceTextTail);
    }
    // Throws NullPointerException rather than returning null, so callers never hold a binding with
    // a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
