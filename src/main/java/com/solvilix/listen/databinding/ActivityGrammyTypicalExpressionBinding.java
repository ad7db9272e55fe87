/*
 * Binds activity_grammy_typical_expression to typed fields: a LinearLayout root holding a
 * ScrollView, plain containers, a Space and four included subtrees, each wrapped in its own
 * binding. Two of those subtrees use the same card binding class. inflate creates the tree
 * detached, adds it to a parent only on request, and passes it to bind. bind resolves each id in
 * order and throws on the first one that is absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ActivityGrammyTypicalExpressionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * firstCard and secondCard are separate instances of one binding class, each over its own
   * subtree, so they share no views.
   */
  @NonNull
  public final ItemGrammyTypicalExpressionBinding firstCard;

  @NonNull
  public final LayoutGrammyProgressToolbarBinding grammyFakeToolbar;

  @NonNull
  public final Space line;

  @NonNull
  public final LinearLayout llClick;

  /**
   * llRoot is found by id among the descendants, so it is a child view and not the LinearLayout
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LayoutGrammyNextStepBinding nextStep;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ItemGrammyTypicalExpressionBinding secondCard;

  private ActivityGrammyTypicalExpressionBinding(@NonNull LinearLayout rootView,
      @NonNull ItemGrammyTypicalExpressionBinding firstCard,
      @NonNull LayoutGrammyProgressToolbarBinding grammyFakeToolbar, @NonNull Space line,
      @NonNull LinearLayout llClick, @NonNull LinearLayout llRoot,
      @NonNull LayoutGrammyNextStepBinding nextStep, @NonNull ScrollView scrollView,
      @NonNull ItemGrammyTypicalExpressionBinding secondCard) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.line = line;
    this.llClick = llClick;
    this.llRoot = llRoot;
    this.nextStep = nextStep;
    this.scrollView = scrollView;
    this.secondCard = secondCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params come only from the XML.
   */
  @NonNull
  public static ActivityGrammyTypicalExpressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used by the inflater only to build layout params, and attaching happens through
   * addView. A true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityGrammyTypicalExpressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_grammy_typical_expression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyTypicalExpressionBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.first_card;
      View firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }
      // The card is bound right away, so an error inside the first card surfaces before
      // grammy_fake_toolbar is checked.
      ItemGrammyTypicalExpressionBinding binding_firstCard = ItemGrammyTypicalExpressionBinding.bind(firstCard);
      id = R.id.grammy_fake_toolbar;
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      LayoutGrammyProgressToolbarBinding binding_grammyFakeToolbar = LayoutGrammyProgressToolbarBinding.bind(grammyFakeToolbar);
      id = R.id.line;
      Space line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }
      id = R.id.ll_click;
      LinearLayout llClick = ViewBindings.findChildViewById(rootView, id);
      if (llClick == null) {
        break missingId;
      }
      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }
      id = R.id.next_step;
      View nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }
      LayoutGrammyNextStepBinding binding_nextStep = LayoutGrammyNextStepBinding.bind(nextStep);
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.second_card;
      View secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }
      ItemGrammyTypicalExpressionBinding binding_secondCard = ItemGrammyTypicalExpressionBinding.bind(secondCard);
      // A root that is not a LinearLayout fails this cast with ClassCastException, but only after
      // all eight lookups have passed.
      return new ActivityGrammyTypicalExpressionBinding((LinearLayout) rootView,
          binding_firstCard, binding_grammyFakeToolbar, line, llClick, llRoot, binding_nextStep,
          scrollView, binding_secondCard);
    }
    // Example: if second_card is the only absent view, every earlier lookup succeeds and id is
    // still R.id.second_card, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
