/*
 * Binds the fill-in-the-blank exercise layout. It holds a header with a background image, speaker
 * icon and title, and two SimpleFlowLayout containers for the blank and the word choices. It also
 * holds an explanation text, a scroll view, a content area, and the included toolbar and next-step
 * sub-layouts. inflate loads the layout and then calls bind, which resolves twelve children in a
 * fixed order and wraps the two included layouts in their own bindings as they are found. The
 * object is constructed only after every child is present; otherwise the first missing ID is
 * reported through an exception.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.misc.cview.SimpleFlowLayout;
import com.solvilix.listen.R;

public final class ActivityGrammyFillBlankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * blank and wordChoice share the SimpleFlowLayout type but are separate views, found by
   * different IDs.
   */
  @NonNull
  public final SimpleFlowLayout blank;

  @NonNull
  public final TextView explain;

  @NonNull
  public final FrameLayout flHead;

  /**
   * Holds the binding for an included layout rather than the included root view. The raw view
   * exists only as a local in bind.
   */
  @NonNull
  public final LayoutGrammyProgressToolbarBinding grammyFakeToolbar;

  @NonNull
  public final View line;

  @NonNull
  public final LayoutGrammyNextStepBinding nextStep;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView speaker;

  @NonNull
  public final TextView title;

  @NonNull
  public final SimpleFlowLayout wordChoice;

  private ActivityGrammyFillBlankBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView background, @NonNull SimpleFlowLayout blank, @NonNull TextView explain,
      @NonNull FrameLayout flHead, @NonNull LayoutGrammyProgressToolbarBinding grammyFakeToolbar,
      @NonNull View line, @NonNull LayoutGrammyNextStepBinding nextStep,
      @NonNull RelativeLayout rlContent, @NonNull ScrollView scrollView,
      @NonNull ImageView speaker, @NonNull TextView title,
      @NonNull SimpleFlowLayout wordChoice) {
    this.rootView = rootView;
    this.background = background;
    this.blank = blank;
    this.explain = explain;
    this.flHead = flHead;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.line = line;
    this.nextStep = nextStep;
    this.rlContent = rlContent;
    this.scrollView = scrollView;
    this.speaker = speaker;
    this.title = title;
    this.wordChoice = wordChoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyFillBlankBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form: no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyFillBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the lines below. Layout params still come from parent when one is
    // given.
    View root = inflater.inflate(R.layout.activity_grammy_fill_blank, parent, false);
    if (attachToParent) {
      // This needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyFillBlankBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, including the two included layouts. The error path
    // therefore always names the view whose lookup just returned null.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.blank;
      SimpleFlowLayout blank = ViewBindings.findChildViewById(rootView, id);
      if (blank == null) {
        break missingId;
      }

      id = R.id.explain;
      TextView explain = ViewBindings.findChildViewById(rootView, id);
      if (explain == null) {
        break missingId;
      }

      id = R.id.fl_head;
      FrameLayout flHead = ViewBindings.findChildViewById(rootView, id);
      if (flHead == null) {
        break missingId;
      }

      id = R.id.grammy_fake_toolbar;
      View grammyFakeToolbar;
      grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      // The nested bind runs right after grammy_fake_toolbar is found, before line, next_step and
      // the later IDs are searched.
      LayoutGrammyProgressToolbarBinding binding_grammyFakeToolbar = LayoutGrammyProgressToolbarBinding.bind(grammyFakeToolbar);

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.next_step;
      View nextStep;
      nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }
      // As with the toolbar, the binding built here for the included next-step layout is what goes
      // to the constructor, not the raw view.
      LayoutGrammyNextStepBinding binding_nextStep = LayoutGrammyNextStepBinding.bind(nextStep);

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.speaker;
      ImageView speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.word_choice;
      SimpleFlowLayout wordChoice = ViewBindings.findChildViewById(rootView, id);
      if (wordChoice == null) {
        break missingId;
      }

      // All twelve lookups have succeeded. The root must be a LinearLayout for this cast.
      return new ActivityGrammyFillBlankBinding((LinearLayout) rootView, background, blank, explain, flHead, binding_grammyFakeToolbar, line, binding_nextStep, rlContent, scrollView, speaker, title, wordChoice);
    }
    // For example, if every view up to speaker is found but title is missing, id is R.id.title and
    // the message ends with a resource name ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
