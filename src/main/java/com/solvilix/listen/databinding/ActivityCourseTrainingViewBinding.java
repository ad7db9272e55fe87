/*
 * Gives typed access to the views of the course training layout, whose root is a FrameLayout.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up seventeen
 * child views by id, in the same order as the fields, and stores them in public final fields; the
 * root is kept privately and returned by getRoot. The first id that cannot be found ends binding
 * with a NullPointerException naming it, so a returned binding never has an unset field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.CircleProgressBar;
import com.solvilix.ui.cview.AutoResizeTextView;

public final class ActivityCourseTrainingViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the supplied view to FrameLayout, so the layout's
   * outermost element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout containerArticle;

  @NonNull
  public final LinearLayout containerBtn;

  @NonNull
  public final LinearLayout containerCategory;

  @NonNull
  public final LinearLayout containerContent;

  @NonNull
  public final LinearLayout containerCourseInfo;

  @NonNull
  public final LinearLayout containerFailure;

  @NonNull
  public final LinearLayout containerHelp;

  @NonNull
  public final LinearLayout containerProgress;

  @NonNull
  public final AutoResizeTextView courseLevel;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView help;

  @NonNull
  public final ImageView helpClose;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final TextView noArticle;

  @NonNull
  public final CircleProgressBar progress;

  @NonNull
  public final TextView switchText;

  /**
   * Private so that only bind, after every lookup has succeeded, can build an instance; it just
   * stores the references it is given.
   */
  private ActivityCourseTrainingViewBinding(@NonNull FrameLayout rootView, @NonNull Button btnStart,
      @NonNull LinearLayout containerArticle, @NonNull LinearLayout containerBtn,
      @NonNull LinearLayout containerCategory, @NonNull LinearLayout containerContent,
      @NonNull LinearLayout containerCourseInfo, @NonNull LinearLayout containerFailure,
      @NonNull LinearLayout containerHelp, @NonNull LinearLayout containerProgress,
      @NonNull AutoResizeTextView courseLevel, @NonNull ImageView cover, @NonNull ImageView help,
      @NonNull ImageView helpClose, @NonNull TextView indicator, @NonNull TextView noArticle,
      @NonNull CircleProgressBar progress, @NonNull TextView switchText) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.containerArticle = containerArticle;
    this.containerBtn = containerBtn;
    this.containerCategory = containerCategory;
    this.containerContent = containerContent;
    this.containerCourseInfo = containerCourseInfo;
    this.containerFailure = containerFailure;
    this.containerHelp = containerHelp;
    this.containerProgress = containerProgress;
    this.courseLevel = courseLevel;
    this.cover = cover;
    this.help = help;
    this.helpClose = helpClose;
    this.indicator = indicator;
    this.noArticle = noArticle;
    this.progress = progress;
    this.switchText = switchText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseTrainingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseTrainingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params that suit it; attaching
    // is left false here and done by hand below, so root is the layout's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_course_training_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCourseTrainingViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below with id still
    // set to the id that failed; the return inside runs only when all seventeen views are found.
    missingId: {
      id = R.id.btn_start;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id; its generic result is cast to the declared type on assignment, so a view of another
      // type under this id throws ClassCastException instead.
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.container_article;
      LinearLayout containerArticle = ViewBindings.findChildViewById(rootView, id);
      if (containerArticle == null) {
        break missingId;
      }

      id = R.id.container_btn;
      LinearLayout containerBtn = ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      id = R.id.container_category;
      LinearLayout containerCategory = ViewBindings.findChildViewById(rootView, id);
      if (containerCategory == null) {
        break missingId;
      }

      id = R.id.container_content;
      LinearLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.container_course_info;
      LinearLayout containerCourseInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerCourseInfo == null) {
        break missingId;
      }

      id = R.id.container_failure;
      LinearLayout containerFailure = ViewBindings.findChildViewById(rootView, id);
      if (containerFailure == null) {
        break missingId;
      }

      id = R.id.container_help;
      LinearLayout containerHelp = ViewBindings.findChildViewById(rootView, id);
      if (containerHelp == null) {
        break missingId;
      }

      id = R.id.container_progress;
      LinearLayout containerProgress = ViewBindings.findChildViewById(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      id = R.id.course_level;
      AutoResizeTextView courseLevel = ViewBindings.findChildViewById(rootView, id);
      if (courseLevel == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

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

      id = R.id.indicator;
      TextView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.no_article;
      TextView noArticle = ViewBindings.findChildViewById(rootView, id);
      if (noArticle == null) {
        break missingId;
      }

      id = R.id.progress;
      CircleProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.switch_text;
      TextView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      // This cast throws ClassCastException for a root that is not a FrameLayout, even after every
      // child was found.
      return new ActivityCourseTrainingViewBinding((FrameLayout) rootView, btnStart,
          containerArticle, containerBtn, containerCategory, containerContent, containerCourseInfo,
          containerFailure, containerHelp, containerProgress, courseLevel, cover, help, helpClose,
          indicator, noArticle, progress, switchText);
    }
    // Example: if btn_start and container_article are found but container_btn is not, id is
    // R.id.container_btn here, getResourceName gives a name in the form package:id/container_btn,
    // and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull contract of bind and inflate; no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
