/*
 * Gives typed access to the activity_paragraph_learn_finish layout, whose root is a ScrollView;
 * below it bind finds a ConstraintLayout, a LearnProgressView, three BorderLayout views, a custom
 * ImageView, a toolbar, a LinearLayoutCompat and seven text views. The inflate overloads build the
 * tree and hand its root to bind, which resolves fifteen ids one after another and constructs the
 * binding only after every one is found. Callers can therefore read any field without a null
 * check, and getRoot returns the ScrollView itself rather than the inner ConstraintLayout.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.wg.base.uicomponents.border.BorderLayout;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.paragraph.view.LearnProgressView;
import com.solvilix.ui.cview.iv.ImageView;

public final class ActivityParagraphLearnFinishBinding implements ViewBinding {
  /**
   * The ScrollView root is kept apart from containerRoot, which is a descendant found by id;
   * getRoot always returns this outer view.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout containerRoot;

  /**
   * finishBtn, nextContainer and nextParagraphBtn all share the BorderLayout type, so only their
   * ids tell them apart in bind.
   */
  @NonNull
  public final BorderLayout finishBtn;

  /**
   * This ImageView is the custom one from com.solvilix.ui.cview.iv, not android.widget.ImageView.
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
  public final Toolbar toolbar;

  /**
   * tvLearnTimes and tvLearnTipContent are declared as AppCompatTextView while the other labels
   * are plain TextView; bind casts to the declared type, so the view with that id in the layout
   * must be of that class.
   */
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
   * Private, and called only from bind with all fifteen views already checked non-null, so the
   * final fields are never null.
   */
  private ActivityParagraphLearnFinishBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout containerRoot, @NonNull BorderLayout finishBtn,
      @NonNull ImageView ivNextParagraphCover, @NonNull LearnProgressView learnProgressView,
      @NonNull LinearLayoutCompat llLearnContent, @NonNull BorderLayout nextContainer,
      @NonNull BorderLayout nextParagraphBtn, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvLearnTimes, @NonNull TextView tvLearnTip,
      @NonNull AppCompatTextView tvLearnTipContent, @NonNull TextView tvNext,
      @NonNull TextView tvNextParagraph, @NonNull TextView tvNextParagraphInfo,
      @NonNull TextView tvNextParagraphTitle) {
    this.rootView = rootView;
    this.containerRoot = containerRoot;
    this.finishBtn = finishBtn;
    this.ivNextParagraphCover = ivNextParagraphCover;
    this.learnProgressView = learnProgressView;
    this.llLearnContent = llLearnContent;
    this.nextContainer = nextContainer;
    this.nextParagraphBtn = nextParagraphBtn;
    this.toolbar = toolbar;
    this.tvLearnTimes = tvLearnTimes;
    this.tvLearnTip = tvLearnTip;
    this.tvLearnTipContent = tvLearnTipContent;
    this.tvNext = tvNext;
    this.tvNextParagraph = tvNextParagraph;
    this.tvNextParagraphInfo = tvNextParagraphInfo;
    this.tvNextParagraphTitle = tvNextParagraphTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParagraphLearnFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached root with no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParagraphLearnFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the parent, when given, only shapes layout params;
    // attaching is then done below, and passing attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_paragraph_learn_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParagraphLearnFinishBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.container_root;
      // Lookups follow field order and the first miss ends them; for example, if container_root
      // and finish_btn are found but iv_next_paragraph_cover is not, id holds
      // R.id.iv_next_paragraph_cover at the break and the twelve later ids are never checked.
      ConstraintLayout containerRoot = ViewBindings.findChildViewById(rootView, id);
      if (containerRoot == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      BorderLayout finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.iv_next_paragraph_cover;
      // This local uses the custom ImageView type imported above, so a platform ImageView with
      // this id would fail the cast inside the assignment.
      ImageView ivNextParagraphCover = ViewBindings.findChildViewById(rootView, id);
      if (ivNextParagraphCover == null) {
        break missingId;
      }

      id = R.id.learn_progress_view;
      LearnProgressView learnProgressView = ViewBindings.findChildViewById(rootView, id);
      if (learnProgressView == null) {
        break missingId;
      }

      id = R.id.ll_learn_content;
      LinearLayoutCompat llLearnContent = ViewBindings.findChildViewById(rootView, id);
      if (llLearnContent == null) {
        break missingId;
      }

      id = R.id.next_container;
      BorderLayout nextContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextContainer == null) {
        break missingId;
      }

      id = R.id.next_paragraph_btn;
      BorderLayout nextParagraphBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextParagraphBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_learn_times;
      AppCompatTextView tvLearnTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnTimes == null) {
        break missingId;
      }

      id = R.id.tv_learn_tip;
      TextView tvLearnTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnTip == null) {
        break missingId;
      }

      id = R.id.tv_learn_tip_content;
      AppCompatTextView tvLearnTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnTipContent == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_next_paragraph;
      TextView tvNextParagraph = ViewBindings.findChildViewById(rootView, id);
      if (tvNextParagraph == null) {
        break missingId;
      }

      id = R.id.tv_next_paragraph_info;
      TextView tvNextParagraphInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNextParagraphInfo == null) {
        break missingId;
      }

      id = R.id.tv_next_paragraph_title;
      TextView tvNextParagraphTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNextParagraphTitle == null) {
        break missingId;
      }

      // The root must itself be a ScrollView; a layout whose root has another type fails this cast
      // with ClassCastException even when every child was found.
      return new ActivityParagraphLearnFinishBinding((ScrollView) rootView, containerRoot,
          finishBtn, ivNextParagraphCover, learnProgressView, llLearnContent, nextContainer,
          nextParagraphBtn, toolbar, tvLearnTimes, tvLearnTip, tvLearnTipContent, tvNext,
          tvNextParagraph, tvNextParagraphInfo, tvNextParagraphTitle);
    }
    // getResourceName turns the stored id into its full resource name, so the exception message
    // identifies the first view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
