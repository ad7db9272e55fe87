/*
 * Gives typed access to layout_listen_practice_exp_start: a ConstraintLayout root holding a
 * LinearLayout named buy and four TextViews. inflate reads the layout and hands its root to bind.
 * bind finds the five children by id in declaration order and builds the object only when all of
 * them exist; the first missing id is reported by resource name in a NullPointerException.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutListenPracticeExpStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buy;

  @NonNull
  public final TextView tvButtonContent;

  @NonNull
  public final TextView tvButtonSubContent;

  @NonNull
  public final TextView tvBuyTip;

  @NonNull
  public final TextView tvExp;

  private LayoutListenPracticeExpStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buy, @NonNull TextView tvButtonContent,
      @NonNull TextView tvButtonSubContent, @NonNull TextView tvBuyTip, @NonNull TextView tvExp) {
    this.rootView = rootView;
    this.buy = buy;
    this.tvButtonContent = tvButtonContent;
    this.tvButtonSubContent = tvButtonSubContent;
    this.tvBuyTip = tvBuyTip;
    this.tvExp = tvExp;
  }

  /**
   * Returns the root as a ConstraintLayout, narrowing ViewBinding's View type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenPracticeExpStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenPracticeExpStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it shape the root's layout params, while attach set to false keeps the
    // return value the layout's root rather than parent.
    View root = inflater.inflate(R.layout.layout_listen_practice_exp_start, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenPracticeExpStartBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.buy;
      LinearLayout buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.tv_button_content;
      TextView tvButtonContent = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonContent == null) {
        break missingId;
      }

      id = R.id.tv_button_sub_content;
      TextView tvButtonSubContent = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonSubContent == null) {
        break missingId;
      }

      id = R.id.tv_buy_tip;
      TextView tvBuyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTip == null) {
        break missingId;
      }

      id = R.id.tv_exp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; a root of another ViewGroup type throws
      // ClassCastException at this cast.
      return new LayoutListenPracticeExpStartBinding((ConstraintLayout) rootView, buy,
          tvButtonContent, tvButtonSubContent, tvBuyTip, tvExp);
    }
    // For example, with tv_buy_tip missing, buy, tv_button_content and tv_button_sub_content are
    // found and the break leaves id = R.id.tv_buy_tip, so the message ends with id/tv_buy_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
