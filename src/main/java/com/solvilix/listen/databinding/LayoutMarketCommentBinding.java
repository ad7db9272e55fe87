/*
 * Binds the market-comment layout: a LinearLayout root holding three text views, held as close,
 * goFeedback and goMarket. inflate builds the tree from R.layout.layout_market_comment and passes
 * it to bind. bind resolves the three ids in a fixed order and stops at the first absent one,
 * reporting it through a NullPointerException rather than returning null.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutMarketCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView goFeedback;

  @NonNull
  public final TextView goMarket;

  private LayoutMarketCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull TextView goFeedback, @NonNull TextView goMarket) {
    this.rootView = rootView;
    this.close = close;
    this.goFeedback = goFeedback;
    this.goMarket = goMarket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMarketCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMarketCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams; it is attached below only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.layout_market_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMarketCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below, with id
    // still set to the id that failed.
    missingId: {
      id = R.id.close;
      TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.go_feedback;
      TextView goFeedback = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goFeedback == null) {
        break missingId;
      }

      id = R.id.go_market;
      TextView goMarket = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goMarket == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a root of the wrong type is.
      return new LayoutMarketCommentBinding((LinearLayout) rootView, close, goFeedback, goMarket);
    }
    // For example, if go_feedback is missing, close is found first and the message names the
    // go_feedback resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
