/*
 * Builds typed references to the views of the item_question layout. inflate creates the view tree
 * and hands its root to bind, which looks up four required children by id and passes them to the
 * private constructor. Callers get instances only through inflate or bind, and each field is set
 * once there. If any of the four ids is absent, bind throws and no partial binding is returned.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemQuestionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type matches the cast bind applies to the layout
   * root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvQuestionCard;

  @NonNull
  public final LinearLayout llQuestionContainer;

  @NonNull
  public final ParagraphView pvQuestion;

  @NonNull
  public final TextView tvQuestionTranslate;

  private ItemQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvQuestionCard, @NonNull LinearLayout llQuestionContainer,
      @NonNull ParagraphView pvQuestion, @NonNull TextView tvQuestionTranslate) {
    this.rootView = rootView;
    this.cvQuestionCard = cvQuestionCard;
    this.llQuestionContainer = llQuestionContainer;
    this.pvQuestion = pvQuestion;
    this.tvQuestionTranslate = tvQuestionTranslate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the view is inflated without parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return the parent
    // instead of the new root, and bind needs the item's own root. When attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.cv_question_card;
      CardView cvQuestionCard = ViewBindings.findChildViewById(rootView, id);
      if (cvQuestionCard == null) {
        break missingId;
      }

      id = R.id.ll_question_container;
      LinearLayout llQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionContainer == null) {
        break missingId;
      }

      id = R.id.pv_question;
      ParagraphView pvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (pvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_question_translate;
      TextView tvQuestionTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionTranslate == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout; any other root type throws
      // ClassCastException on this cast.
      return new ItemQuestionBinding((ConstraintLayout) rootView, cvQuestionCard,
          llQuestionContainer, pvQuestion, tvQuestionTranslate);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if the
    // card and container were found but pv_question was not, the message names the resource in
    // package:id/pv_question form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
