/*
 * Gives typed access to three text views, tvBuy, tvInfluence and tvRecommendTitle, under a
 * constraint-layout root. Both inflate overloads end in bind. bind resolves the three children in
 * order and returns a binding only when all of them exist.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCrossLearningNeedBuyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvInfluence;

  @NonNull
  public final TextView tvRecommendTitle;

  /**
   * Private; the only caller is bind, which passes views it has already checked for null.
   */
  private LayoutCrossLearningNeedBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBuy, @NonNull TextView tvInfluence,
      @NonNull TextView tvRecommendTitle) {
    this.rootView = rootView;
    this.tvBuy = tvBuy;
    this.tvInfluence = tvInfluence;
    this.tvRecommendTitle = tvRecommendTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCrossLearningNeedBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCrossLearningNeedBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned rather than the parent, while passing
    // the parent still lets it build layout parameters for the root.
    View root = inflater.inflate(R.layout.layout_cross_learning_need_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCrossLearningNeedBuyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With only tv_influence absent, tvBuy is found first, then the break leaves id set to
    // tv_influence and the message names it.
    missingId: {
      id = R.id.tv_buy;
      TextView tvBuy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_influence;
      TextView tvInfluence = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfluence == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      return new LayoutCrossLearningNeedBuyBinding((ConstraintLayout) rootView, tvBuy, tvInfluence,
          tvRecommendTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
