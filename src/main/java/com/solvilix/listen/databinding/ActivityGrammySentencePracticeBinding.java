/*
 * Binds the views of the activity_grammy_sentence_practice layout to typed final fields, with the
 * root exposed as a RelativeLayout. inflate builds the tree and passes its root to bind. bind
 * looks up the child IDs in order and fails with a NullPointerException naming the first one that
 * is absent. One child, grammy_fake_toolbar, is not stored as a raw view: it is wrapped by
 * LayoutGrammyTrainToolbarBinding.bind, so callers reach its contents through that nested binding.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ActivityGrammySentencePracticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView analysis;

  @NonNull
  public final ImageView analysisSpeaker;

  @NonNull
  public final TextView analysisTitle;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView explain;

  @NonNull
  public final TextView explainTitle;

  /**
   * Holds the nested binding created for the included toolbar view, not the included view itself.
   */
  @NonNull
  public final LayoutGrammyTrainToolbarBinding grammyFakeToolbar;

  @NonNull
  public final RelativeLayout head;

  @NonNull
  public final TextView index;

  /**
   * Typed only as View, so callers get no widget-specific methods here, and any cast is theirs to
   * make.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final ImageView speaker;

  @NonNull
  public final TextView tip;

  /**
   * Private; bind is the only caller and has already rejected every null argument.
   */
  private ActivityGrammySentencePracticeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView analysis, @NonNull ImageView analysisSpeaker,
      @NonNull TextView analysisTitle, @NonNull ImageView background, @NonNull TextView content,
      @NonNull TextView explain, @NonNull TextView explainTitle,
      @NonNull LayoutGrammyTrainToolbarBinding grammyFakeToolbar, @NonNull RelativeLayout head,
      @NonNull TextView index, @NonNull View line, @NonNull TextView nextStep,
      @NonNull ImageView speaker, @NonNull TextView tip) {
    this.rootView = rootView;
    this.analysis = analysis;
    this.analysisSpeaker = analysisSpeaker;
    this.analysisTitle = analysisTitle;
    this.background = background;
    this.content = content;
    this.explain = explain;
    this.explainTitle = explainTitle;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.head = head;
    this.index = index;
    this.line = line;
    this.nextStep = nextStep;
    this.speaker = speaker;
    this.tip = tip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached variant: with no parent, the root is inflated without parent-derived layout params
   * and is not added anywhere.
   */
  @NonNull
  public static ActivityGrammySentencePracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammySentencePracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so it can supply the root's layout params. attachToRoot stays false so
    // the returned view is the layout's root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_grammy_sentence_practice, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammySentencePracticeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break from any check below skips the return and lands on the throw, with id still set to
    // the lookup that failed. For example, a missing explain_title stops the search there, and
    // explain_title is reported even if later IDs are missing too.
    missingId: {
      id = R.id.analysis;
      TextView analysis = ViewBindings.findChildViewById(rootView, id);
      if (analysis == null) {
        break missingId;
      }

      id = R.id.analysis_speaker;
      ImageView analysisSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (analysisSpeaker == null) {
        break missingId;
      }

      id = R.id.analysis_title;
      TextView analysisTitle = ViewBindings.findChildViewById(rootView, id);
      if (analysisTitle == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.explain;
      TextView explain = ViewBindings.findChildViewById(rootView, id);
      if (explain == null) {
        break missingId;
      }

      id = R.id.explain_title;
      TextView explainTitle = ViewBindings.findChildViewById(rootView, id);
      if (explainTitle == null) {
        break missingId;
      }

      id = R.id.grammy_fake_toolbar;
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built as soon as its root is found, so whatever its bind does
      // happens before head and the later IDs are looked up.
      LayoutGrammyTrainToolbarBinding binding_grammyFakeToolbar = LayoutGrammyTrainToolbarBinding.bind(grammyFakeToolbar);

      id = R.id.head;
      RelativeLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.next_step;
      TextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.speaker;
      ImageView speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new ActivityGrammySentencePracticeBinding((RelativeLayout) rootView, analysis,
          analysisSpeaker, analysisTitle, background, content, explain, explainTitle,
          binding_grammyFakeToolbar, head, index, line, nextStep, speaker, tip);
    }
    // Resolves the last assigned id to its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
