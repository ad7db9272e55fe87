/*
 * Binds the layout_grammy_next_step layout, a LinearLayout root with one required FrameLayout
 * child, next_step. inflate builds the tree and passes it to bind, which checks for that child and
 * builds the instance. The root is exposed both by getRoot and as grammyNextStep.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutGrammyNextStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout grammyNextStep;

  @NonNull
  public final FrameLayout nextStep;

  private LayoutGrammyNextStepBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout grammyNextStep, @NonNull FrameLayout nextStep) {
    this.rootView = rootView;
    this.grammyNextStep = grammyNextStep;
    this.nextStep = nextStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyNextStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyNextStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only on request; a non-null parent is needed then.
    View root = inflater.inflate(R.layout.layout_grammy_next_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyNextStepBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
      // before next_step is checked.
      LinearLayout grammyNextStep = (LinearLayout) rootView;

      id = R.id.next_step;
      FrameLayout nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      return new LayoutGrammyNextStepBinding((LinearLayout) rootView, grammyNextStep, nextStep);
    }
    // Only one lookup can break out, so this message always names next_step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
