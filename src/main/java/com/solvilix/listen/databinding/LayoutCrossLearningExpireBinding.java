/*
 * Binds three text views under a constraint-layout root to typed fields. inflate creates the tree
 * and delegates to bind. bind finds tv_buy_again, tv_expire_influence and tv_expire_title in that
 * order, then either returns a complete binding or throws for the first one absent.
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

public final class LayoutCrossLearningExpireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBuyAgain;

  @NonNull
  public final TextView tvExpireInfluence;

  @NonNull
  public final TextView tvExpireTitle;

  private LayoutCrossLearningExpireBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBuyAgain, @NonNull TextView tvExpireInfluence,
      @NonNull TextView tvExpireTitle) {
    this.rootView = rootView;
    this.tvBuyAgain = tvBuyAgain;
    this.tvExpireInfluence = tvExpireInfluence;
    this.tvExpireTitle = tvExpireTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root passed to the constructor, typed as ConstraintLayout so callers need
    // no cast.
    return rootView;
  }

  @NonNull
  public static LayoutCrossLearningExpireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCrossLearningExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the inflated root in both attach cases, since attaching is done by hand
    // afterwards. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_cross_learning_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCrossLearningExpireBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_buy_again;
      TextView tvBuyAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBuyAgain == null) {
        break missingId;
      }

      id = R.id.tv_expire_influence;
      TextView tvExpireInfluence = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpireInfluence == null) {
        break missingId;
      }

      id = R.id.tv_expire_title;
      TextView tvExpireTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the root cast throws if the
      // layout's root is not a ConstraintLayout.
      return new LayoutCrossLearningExpireBinding((ConstraintLayout) rootView, tvBuyAgain,
          tvExpireInfluence, tvExpireTitle);
    }
    // Turns the numeric id into its resource name so the exception text identifies the view, for
    // example ending in id/tv_expire_title when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
