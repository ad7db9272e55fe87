/*
 * Maps the multiple-choice question layout to typed fields: three answer slots, the question, the
 * correct-answer and explanation texts, a scroll view, and two included sub-layouts for the
 * toolbar and the next-step area. inflate loads the layout and passes its root to bind. bind
 * checks nine child IDs in order, wrapping each included sub-layout in its own binding as soon as
 * it is found. The object is built only when every lookup succeeds. The first missing ID ends the
 * search and is named in the exception.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ActivityGrammyChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is one of three slots that each hold the binding of an included layout rather than a
   * plain view. Their inner views are reached through that binding.
   */
  @NonNull
  public final ItemGrammyChoiceBinding choice1;

  @NonNull
  public final ItemGrammyChoiceBinding choice2;

  @NonNull
  public final ItemGrammyChoiceBinding choice3;

  @NonNull
  public final TextView correctAnswer;

  @NonNull
  public final TextView explain;

  @NonNull
  public final LayoutGrammyProgressToolbarBinding grammyFakeToolbar;

  @NonNull
  public final LayoutGrammyNextStepBinding nextStep;

  @NonNull
  public final TextView question;

  @NonNull
  public final ScrollView scrollView;

  private ActivityGrammyChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ItemGrammyChoiceBinding choice1, @NonNull ItemGrammyChoiceBinding choice2,
      @NonNull ItemGrammyChoiceBinding choice3, @NonNull TextView correctAnswer,
      @NonNull TextView explain, @NonNull LayoutGrammyProgressToolbarBinding grammyFakeToolbar,
      @NonNull LayoutGrammyNextStepBinding nextStep, @NonNull TextView question,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.choice1 = choice1;
    this.choice2 = choice2;
    this.choice3 = choice3;
    this.correctAnswer = correctAnswer;
    this.explain = explain;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.nextStep = nextStep;
    this.question = question;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the root take layout params from
    // parent. With the null parent that the one-argument inflate passes, the root gets no
    // parent-derived params.
    View root = inflater.inflate(R.layout.activity_grammy_choice, parent, false);
    if (attachToParent) {
      // This is valid only with a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyChoiceBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so a break leaves id naming the view that
    // could not be found.
    missingId: {
      id = R.id.choice_1;
      View choice1;
      // Finds a descendant of rootView with this ID. The search does not match rootView itself.
      choice1 = ViewBindings.findChildViewById(rootView, id);
      if (choice1 == null) {
        break missingId;
      }
      // Delegates to the included layout's binding, which resolves that layout's own children from
      // choice1. That binding, not the raw view, is what goes to the constructor.
      ItemGrammyChoiceBinding binding_choice1 = ItemGrammyChoiceBinding.bind(choice1);

      id = R.id.choice_2;
      View choice2;
      choice2 = ViewBindings.findChildViewById(rootView, id);
      if (choice2 == null) {
        break missingId;
      }
      ItemGrammyChoiceBinding binding_choice2 = ItemGrammyChoiceBinding.bind(choice2);

      id = R.id.choice_3;
      View choice3;
      choice3 = ViewBindings.findChildViewById(rootView, id);
      if (choice3 == null) {
        break missingId;
      }
      ItemGrammyChoiceBinding binding_choice3 = ItemGrammyChoiceBinding.bind(choice3);

      id = R.id.correct_answer;
      TextView correctAnswer = ViewBindings.findChildViewById(rootView, id);
      if (correctAnswer == null) {
        break missingId;
      }

      id = R.id.explain;
      TextView explain = ViewBindings.findChildViewById(rootView, id);
      if (explain == null) {
        break missingId;
      }

      id = R.id.grammy_fake_toolbar;
      View grammyFakeToolbar;
      grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      // The toolbar's nested bind runs before next_step and the later IDs are searched.
      LayoutGrammyProgressToolbarBinding binding_grammyFakeToolbar = LayoutGrammyProgressToolbarBinding.bind(grammyFakeToolbar);

      id = R.id.next_step;
      View nextStep;
      nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }
      LayoutGrammyNextStepBinding binding_nextStep = LayoutGrammyNextStepBinding.bind(nextStep);

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast assumes the layout's outer view is a
      // LinearLayout.
      return new ActivityGrammyChoiceBinding((LinearLayout) rootView, binding_choice1, binding_choice2, binding_choice3, correctAnswer, explain, binding_grammyFakeToolbar, binding_nextStep, question, scrollView);
    }
    // The local String shares its name with the label without conflict, because Java keeps labels
    // and variables in separate namespaces. For example, if choice_1 and choice_2 are found but
    // choice_3 is not, id is R.id.choice_3 and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
