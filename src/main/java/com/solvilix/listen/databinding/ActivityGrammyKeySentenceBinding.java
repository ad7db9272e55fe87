/*
 * Wraps the activity_grammy_key_sentence layout in typed fields, with bind doing every ID lookup
 * once and the private constructor storing the results. Four children are included layouts, so
 * bind hands each found view to that layout's own bind method and keeps the nested binding in
 * place of the raw view. The two cards share one item binding type but come from different IDs, so
 * each wraps its own subtree. Any missing ID makes bind throw, so no instance is created with an
 * unset field.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ActivityGrammyKeySentenceBinding implements ViewBinding {
  /**
   * Top-level view, a LinearLayout like llRoot but a different object, since findChildViewById
   * only searches the root's descendants and never returns the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * First of two instances of the same item binding type; firstCard comes from first_card and
   * secondCard from second_card.
   */
  @NonNull
  public final ItemGrammyKeySentenceBinding firstCard;

  @NonNull
  public final FrameLayout flHead;

  @NonNull
  public final LayoutGrammyProgressToolbarBinding grammyFakeToolbar;

  @NonNull
  public final TextView keyCnSentence;

  @NonNull
  public final TextView keyEnSentence;

  /**
   * Declared as Space, so the line ID must name a Space in this layout; a view of another class
   * there fails the cast in bind with ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final Space line;

  @NonNull
  public final LinearLayout llClick;

  @NonNull
  public final LinearLayout llRoot;

  /**
   * Here the next-step control is an included layout with its own binding, not the plain
   * FrameLayout used in ActivityGrammyIntensiveSentenceBinding.
   */
  @NonNull
  public final LayoutGrammyNextStepBinding nextStep;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ItemGrammyKeySentenceBinding secondCard;

  @NonNull
  public final ImageView speaker;

  /**
   * Private, so instances come only from bind; references are stored as given, relying on bind to
   * have ruled out nulls.
   */
  private ActivityGrammyKeySentenceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView background, @NonNull ItemGrammyKeySentenceBinding firstCard,
      @NonNull FrameLayout flHead, @NonNull LayoutGrammyProgressToolbarBinding grammyFakeToolbar,
      @NonNull TextView keyCnSentence, @NonNull TextView keyEnSentence, @NonNull Space line,
      @NonNull LinearLayout llClick, @NonNull LinearLayout llRoot,
      @NonNull LayoutGrammyNextStepBinding nextStep, @NonNull ScrollView scrollView,
      @NonNull ItemGrammyKeySentenceBinding secondCard, @NonNull ImageView speaker) {
    this.rootView = rootView;
    this.background = background;
    this.firstCard = firstCard;
    this.flHead = flHead;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.keyCnSentence = keyCnSentence;
    this.keyEnSentence = keyEnSentence;
    this.line = line;
    this.llClick = llClick;
    this.llRoot = llRoot;
    this.nextStep = nextStep;
    this.scrollView = scrollView;
    this.secondCard = secondCard;
    this.speaker = speaker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyKeySentenceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyKeySentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching happens only below; a non-null parent still provides
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_grammy_key_sentence, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyKeySentenceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of this block to report its ID.
    int id;
    // IDs are checked in a fixed order and the first missing one ends the search; if both
    // first_card and second_card are absent, only first_card is reported.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.first_card;
      View firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }
      // Each included view is bound right after its lookup, so if that nested bind throws, its
      // exception surfaces before any later ID is checked.
      ItemGrammyKeySentenceBinding binding_firstCard = ItemGrammyKeySentenceBinding.bind(firstCard);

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
      LayoutGrammyProgressToolbarBinding binding_grammyFakeToolbar = LayoutGrammyProgressToolbarBinding.bind(grammyFakeToolbar);

      id = R.id.key_cn_sentence;
      TextView keyCnSentence = ViewBindings.findChildViewById(rootView, id);
      if (keyCnSentence == null) {
        break missingId;
      }

      id = R.id.key_en_sentence;
      TextView keyEnSentence = ViewBindings.findChildViewById(rootView, id);
      if (keyEnSentence == null) {
        break missingId;
      }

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
      // Same binding type as firstCard applied to a different view, so the two cards hold
      // independent sets of child references.
      ItemGrammyKeySentenceBinding binding_secondCard = ItemGrammyKeySentenceBinding.bind(secondCard);

      id = R.id.speaker;
      ImageView speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ActivityGrammyKeySentenceBinding((LinearLayout) rootView, background,
          binding_firstCard, flHead, binding_grammyFakeToolbar, keyCnSentence, keyEnSentence, line,
          llClick, llRoot, binding_nextStep, scrollView, binding_secondCard, speaker);
    }
    // id still holds the ID whose lookup failed; getResourceName gives its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
