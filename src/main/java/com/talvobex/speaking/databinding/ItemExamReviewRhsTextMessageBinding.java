/*
 * Binds the two children of the item_exam_review_rhs_text_message layout, an avatar of the
 * solvilix ImageView type and a TextView, to fields on a LinearLayout-rooted holder. inflate
 * passes its root to bind, which throws on the first child it cannot find. Otherwise bind wraps
 * the root, cast to LinearLayout, with both views.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemExamReviewRhsTextMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHeadAi;

  @NonNull
  public final TextView tvContent;

  private ItemExamReviewRhsTextMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHeadAi, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivHeadAi = ivHeadAi;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamReviewRhsTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamReviewRhsTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while the attach flag is false lets the root take layout params derived from
    // parent; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_exam_review_rhs_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamReviewRhsTextMessageBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // iv_head_ai is checked first, so when both children are missing the error names iv_head_ai
      // rather than tv_content.
      id = ViewIds.iv_head_ai;
      ImageView ivHeadAi = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadAi == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type makes bind throw
      // ClassCastException.
      return new ItemExamReviewRhsTextMessageBinding((LinearLayout) rootView, ivHeadAi, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
