/*
 * Wraps the activity_grammy_intensive_sentence layout so callers reach its views through typed
 * fields instead of repeated lookups. Either inflate method builds the view tree and passes it to
 * bind, which finds every required child by ID once and hands them all to the private constructor.
 * The fields are final and set only there. A missing child makes bind throw before any instance
 * exists, so a returned binding has every field filled.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.misc.cview.SimpleFlowLayout;
import com.solvilix.listen.R;

public final class ActivityGrammyIntensiveSentenceBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to ConstraintLayout in bind and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final SimpleFlowLayout blank;

  @NonNull
  public final TextView explain;

  @NonNull
  public final FrameLayout flHead;

  /**
   * Holds the binding for an included layout rather than a plain view; the included layout's own
   * children are reached through this object.
   */
  @NonNull
  public final LayoutGrammyTrainToolbarBinding grammyFakeToolbar;

  @NonNull
  public final TextView index;

  @NonNull
  public final View line;

  @NonNull
  public final FrameLayout nextStep;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView speaker;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final SimpleFlowLayout wordChoice;

  /**
   * Private, so bind is the only way to get an instance; it stores the references as given and
   * relies on bind having already rejected nulls.
   */
  private ActivityGrammyIntensiveSentenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull SimpleFlowLayout blank, @NonNull TextView explain,
      @NonNull FrameLayout flHead, @NonNull LayoutGrammyTrainToolbarBinding grammyFakeToolbar,
      @NonNull TextView index, @NonNull View line, @NonNull FrameLayout nextStep,
      @NonNull RelativeLayout rlContent, @NonNull ScrollView scrollView, @NonNull ImageView speaker,
      @NonNull TextView title, @NonNull TextView tvNextStep, @NonNull SimpleFlowLayout wordChoice) {
    this.rootView = rootView;
    this.background = background;
    this.blank = blank;
    this.explain = explain;
    this.flHead = flHead;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.index = index;
    this.line = line;
    this.nextStep = nextStep;
    this.rlContent = rlContent;
    this.scrollView = scrollView;
    this.speaker = speaker;
    this.title = title;
    this.tvNextStep = tvNextStep;
    this.wordChoice = wordChoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyIntensiveSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyIntensiveSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that attaching is done by hand below; a non-null parent
    // still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.activity_grammy_intensive_sentence, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyIntensiveSentenceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of this block to report its ID.
    int id;
    // Views are looked up in a fixed order, so when several are missing the message names only the
    // first one tried; with both fl_head and speaker absent, it reports fl_head.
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
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      // Only the found view is passed on; the included layout's binding resolves its own children
      // from it, right after the lookup and before later IDs are checked.
      LayoutGrammyTrainToolbarBinding binding_grammyFakeToolbar = LayoutGrammyTrainToolbarBinding.bind(grammyFakeToolbar);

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
      FrameLayout nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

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

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.word_choice;
      SimpleFlowLayout wordChoice = ViewBindings.findChildViewById(rootView, id);
      if (wordChoice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ActivityGrammyIntensiveSentenceBinding((ConstraintLayout) rootView, background,
          blank, explain, flHead, binding_grammyFakeToolbar, index, line, nextStep, rlContent,
          scrollView, speaker, title, tvNextStep, wordChoice);
    }
    // id still holds the last ID tried, which is the missing one; getResourceName turns it into
    // the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
