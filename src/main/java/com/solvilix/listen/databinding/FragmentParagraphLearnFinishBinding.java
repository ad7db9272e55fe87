/*
 * Gives typed access to the views of the paragraph learn finish layout. inflate builds the tree
 * from that layout, and bind collects 13 required views under the root in a fixed order. The root
 * ConstraintLayout is also exposed as containerRoot. If any id is absent, bind throws, naming the
 * first one it missed, instead of returning an incomplete holder.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.biz.wg.base.uicomponents.border.BorderLayout;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.paragraph.view.LearnProgressView;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentParagraphLearnFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, not a child found by id; bind casts the root into this field.
   */
  @NonNull
  public final ConstraintLayout containerRoot;

  @NonNull
  public final BorderLayout finishBtn;

  /**
   * Typed as the ui library's ImageView from the imports, not android.widget.ImageView. A plain
   * platform ImageView under this id would fail the cast in bind.
   */
  @NonNull
  public final ImageView ivNextParagraphCover;

  @NonNull
  public final LearnProgressView learnProgressView;

  @NonNull
  public final LinearLayoutCompat llLearnContent;

  @NonNull
  public final BorderLayout nextContainer;

  @NonNull
  public final BorderLayout nextParagraphBtn;

  @NonNull
  public final AppCompatTextView tvLearnTimes;

  @NonNull
  public final TextView tvLearnTip;

  @NonNull
  public final AppCompatTextView tvLearnTipContent;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNextParagraph;

  @NonNull
  public final TextView tvNextParagraphInfo;

  @NonNull
  public final TextView tvNextParagraphTitle;

  /**
   * Only bind calls this, once all lookups have succeeded, so each argument is a view from the
   * bound tree.
   */
  private FragmentParagraphLearnFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerRoot, @NonNull BorderLayout finishBtn,
      @NonNull ImageView ivNextParagraphCover, @NonNull LearnProgressView learnProgressView,
      @NonNull LinearLayoutCompat llLearnContent, @NonNull BorderLayout nextContainer,
      @NonNull BorderLayout nextParagraphBtn, @NonNull AppCompatTextView tvLearnTimes,
      @NonNull TextView tvLearnTip, @NonNull AppCompatTextView tvLearnTipContent,
      @NonNull TextView tvNext, @NonNull TextView tvNextParagraph,
      @NonNull TextView tvNextParagraphInfo, @NonNull TextView tvNextParagraphTitle) {
    this.rootView = rootView;
    this.containerRoot = containerRoot;
    this.finishBtn = finishBtn;
    this.ivNextParagraphCover = ivNextParagraphCover;
    this.learnProgressView = learnProgressView;
    this.llLearnContent = llLearnContent;
    this.nextContainer = nextContainer;
    this.nextParagraphBtn = nextParagraphBtn;
    this.tvLearnTimes = tvLearnTimes;
    this.tvLearnTip = tvLearnTip;
    this.tvLearnTipContent = tvLearnTipContent;
    this.tvNext = tvNext;
    this.tvNextParagraph = tvNextParagraph;
    this.tvNextParagraphInfo = tvNextParagraphInfo;
    this.tvNextParagraphTitle = tvNextParagraphTitle;
  }

  /**
   * Returns the ConstraintLayout that inflate produced or bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given a container's layout
   * params.
   */
  @NonNull
  public static FragmentParagraphLearnFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParagraphLearnFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be made for the root; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_paragraph_learn_finish, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fills the holder from any tree whose root is a ConstraintLayout and whose children carry the
   * 13 ids below.
   */
  @NonNull
  public static FragmentParagraphLearnFinishBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong class throws ClassCastException
      // before any missing id can be reported.
      ConstraintLayout containerRoot = (ConstraintLayout) rootView;

      id = R.id.finish_btn;
      // Three ids, finish_btn, next_container and next_paragraph_btn, must all resolve to
      // BorderLayout instances.
      BorderLayout finishBtn = (BorderLayout) ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.iv_next_paragraph_cover;
      ImageView ivNextParagraphCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNextParagraphCover == null) {
        break missingId;
      }

      id = R.id.learn_progress_view;
      LearnProgressView learnProgressView = (LearnProgressView) ViewBindings.findChildViewById(rootView, id);
      if (learnProgressView == null) {
        break missingId;
      }

      id = R.id.ll_learn_content;
      LinearLayoutCompat llLearnContent = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llLearnContent == null) {
        break missingId;
      }

      id = R.id.next_container;
      BorderLayout nextContainer = (BorderLayout) ViewBindings.findChildViewById(rootView, id);
      if (nextContainer == null) {
        break missingId;
      }

      id = R.id.next_paragraph_btn;
      BorderLayout nextParagraphBtn = (BorderLayout) ViewBindings.findChildViewById(rootView, id);
      if (nextParagraphBtn == null) {
        break missingId;
      }

      id = R.id.tv_learn_times;
      // Cast to AppCompatTextView, which is narrower than the TextView casts, so a plain TextView
      // under this id fails. The TextView fields accept an AppCompatTextView, since it extends
      // TextView.
      AppCompatTextView tvLearnTimes = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLearnTimes == null) {
        break missingId;
      }

      id = R.id.tv_learn_tip;
      TextView tvLearnTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLearnTip == null) {
        break missingId;
      }

      id = R.id.tv_learn_tip_content;
      AppCompatTextView tvLearnTipContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLearnTipContent == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_next_paragraph;
      TextView tvNextParagraph = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextParagraph == null) {
        break missingId;
      }

      id = R.id.tv_next_paragraph_info;
      TextView tvNextParagraphInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextParagraphInfo == null) {
        break missingId;
      }

      id = R.id.tv_next_paragraph_title;
      TextView tvNextParagraphTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextParagraphTitle == null) {
        break missingId;
      }

      // Reached only when all 13 lookups returned a view, so no argument here is null.
      return new FragmentParagraphLearnFinishBinding((ConstraintLayout) rootView, containerRoot,
          finishBtn, ivNextParagraphCover, learnProgressView, llLearnContent, nextContainer,
          nextParagraphBtn, tvLearnTimes, tvLearnTip, tvLearnTipContent, tvNext, tvNextParagraph,
          tvNextParagraphInfo, tvNextParagraphTitle);
    }
    // id holds the last id assigned before the break. For example, if learn_progress_view and
    // tv_next are both absent, the message names learn_progress_view, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
