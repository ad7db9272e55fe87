/*
 * Wraps the activity_grammy_knowledge_expand layout: bind looks up four children, three of them
 * included layouts wrapped in their own bindings, and only enter stays a plain TextView. Both
 * inflate methods end in bind, which throws on any missing ID, so a returned binding has all four
 * fields set.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ActivityGrammyKnowledgeExpandBinding implements ViewBinding {
  /**
   * Top-level view, cast to RelativeLayout in bind and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * background1 and background2 are separate instances of the same item binding type, each
   * wrapping the view found under its own ID.
   */
  @NonNull
  public final ItemGrammyKnowledgeExpandBinding background1;

  @NonNull
  public final ItemGrammyKnowledgeExpandBinding background2;

  @NonNull
  public final TextView enter;

  @NonNull
  public final LayoutGrammyProgressToolbarBinding grammyFakeToolbar;

  /**
   * Private, so bind is the only source of instances.
   */
  private ActivityGrammyKnowledgeExpandBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemGrammyKnowledgeExpandBinding background1,
      @NonNull ItemGrammyKnowledgeExpandBinding background2, @NonNull TextView enter,
      @NonNull LayoutGrammyProgressToolbarBinding grammyFakeToolbar) {
    this.rootView = rootView;
    this.background1 = background1;
    this.background2 = background2;
    this.enter = enter;
    this.grammyFakeToolbar = grammyFakeToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyKnowledgeExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyKnowledgeExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a non-null parent only supplies layout params, and attaching is
    // done below when requested.
    View root = inflater.inflate(R.layout.activity_grammy_knowledge_expand, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyKnowledgeExpandBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of this block to report its ID.
    int id;
    // If background_1 and enter are both missing, the message names background_1, the first ID in
    // the lookup order.
    missingId: {
      id = R.id.background_1;
      View background1 = ViewBindings.findChildViewById(rootView, id);
      if (background1 == null) {
        break missingId;
      }
      // Binds the included view right away, before background_2 is looked up.
      ItemGrammyKnowledgeExpandBinding binding_background1 = ItemGrammyKnowledgeExpandBinding.bind(background1);

      id = R.id.background_2;
      View background2 = ViewBindings.findChildViewById(rootView, id);
      if (background2 == null) {
        break missingId;
      }
      ItemGrammyKnowledgeExpandBinding binding_background2 = ItemGrammyKnowledgeExpandBinding.bind(background2);

      id = R.id.enter;
      TextView enter = ViewBindings.findChildViewById(rootView, id);
      if (enter == null) {
        break missingId;
      }

      id = R.id.grammy_fake_toolbar;
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      LayoutGrammyProgressToolbarBinding binding_grammyFakeToolbar = LayoutGrammyProgressToolbarBinding.bind(grammyFakeToolbar);

      // The cast throws ClassCastException unless the given root is a RelativeLayout.
      return new ActivityGrammyKnowledgeExpandBinding((RelativeLayout) rootView, binding_background1,
          binding_background2, enter, binding_grammyFakeToolbar);
    }
    // id holds the failed ID at this point; getResourceName builds the full name shown in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
