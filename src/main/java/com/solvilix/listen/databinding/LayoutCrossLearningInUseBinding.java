/*
 * Binds a highlight tip wrapper, three icons, a word count wrapper, a loading recycler view and
 * three text views under a constraint-layout root to typed fields. inflate produces the tree and
 * delegates to bind, which looks up all nine children in declaration order. The first child not
 * found aborts with an exception naming its id; otherwise bind returns a binding with every field
 * set. The fields are public and final, so callers read views directly but cannot swap them.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCrossLearningInUseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout highlightTipWrapper;

  @NonNull
  public final AppCompatImageView ivTextStyle1;

  @NonNull
  public final AppCompatImageView ivTextStyle2;

  @NonNull
  public final AppCompatImageView ivTextStyle3;

  @NonNull
  public final LinearLayout recommendWordCountWrapper;

  /**
   * bind casts the found view to this type, so the view under recycler_view must be a
   * LoadingRecyclerView.
   */
  @NonNull
  public final LoadingRecyclerView recyclerView;

  @NonNull
  public final TextView tvKnow;

  @NonNull
  public final TextView tvRecommendName;

  @NonNull
  public final TextView tvWordCount;

  /**
   * Takes views that are already resolved; only bind calls it, which keeps every field non-null.
   */
  private LayoutCrossLearningInUseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout highlightTipWrapper, @NonNull AppCompatImageView ivTextStyle1,
      @NonNull AppCompatImageView ivTextStyle2, @NonNull AppCompatImageView ivTextStyle3,
      @NonNull LinearLayout recommendWordCountWrapper, @NonNull LoadingRecyclerView recyclerView,
      @NonNull TextView tvKnow, @NonNull TextView tvRecommendName, @NonNull TextView tvWordCount) {
    this.rootView = rootView;
    this.highlightTipWrapper = highlightTipWrapper;
    this.ivTextStyle1 = ivTextStyle1;
    this.ivTextStyle2 = ivTextStyle2;
    this.ivTextStyle3 = ivTextStyle3;
    this.recommendWordCountWrapper = recommendWordCountWrapper;
    this.recyclerView = recyclerView;
    this.tvKnow = tvKnow;
    this.tvRecommendName = tvRecommendName;
    this.tvWordCount = tvWordCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCrossLearningInUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCrossLearningInUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the return value the inflated root; when attachToParent
    // is true, the root is then added as the parent's last child.
    View root = inflater.inflate(R.layout.layout_cross_learning_in_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCrossLearningInUseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.highlight_tip_wrapper;
      ConstraintLayout highlightTipWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (highlightTipWrapper == null) {
        break missingId;
      }

      // The three icons are looked up separately, each under its own id, so a layout missing only
      // the second one fails with iv_text_style_2 in the message after the first succeeded.
      id = R.id.iv_text_style_1;
      AppCompatImageView ivTextStyle1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTextStyle1 == null) {
        break missingId;
      }

      id = R.id.iv_text_style_2;
      AppCompatImageView ivTextStyle2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTextStyle2 == null) {
        break missingId;
      }

      id = R.id.iv_text_style_3;
      AppCompatImageView ivTextStyle3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTextStyle3 == null) {
        break missingId;
      }

      id = R.id.recommend_word_count_wrapper;
      LinearLayout recommendWordCountWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recommendWordCountWrapper == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The cast succeeds only if the view under recycler_view is a LoadingRecyclerView or a
      // subclass; a plain RecyclerView there throws ClassCastException.
      LoadingRecyclerView recyclerView = (LoadingRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_know;
      TextView tvKnow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.tv_recommend_name;
      TextView tvRecommendName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendName == null) {
        break missingId;
      }

      id = R.id.tv_word_count;
      TextView tvWordCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }

      return new LayoutCrossLearningInUseBinding((ConstraintLayout) rootView, highlightTipWrapper,
          ivTextStyle1, ivTextStyle2, ivTextStyle3, recommendWordCountWrapper, recyclerView, tvKnow,
          tvRecommendName, tvWordCount);
    }
    // id holds the id that caused the break, since each step sets it before its lookup and nothing
    // changes it afterwards.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
