/*
 * Wraps the view tree inflated from the activity_paragraph_learn_list layout in an object whose
 * public final fields point straight at the views in that layout. Callers either use one of the
 * inflate methods, which inflate the layout and pass its root to bind, or call bind directly on a
 * tree that is already inflated. bind looks up each required ID in a fixed order and throws an
 * exception naming the first ID it cannot find. Only when every lookup succeeds is the private
 * constructor called, so no field of a returned instance is null.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class ActivityParagraphLearnListBinding implements ViewBinding {
  /**
   * Exposed through getRoot and always the same object that containerRoot holds, because bind
   * passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: bind fills this by casting the root view itself, so it is the layout's
   * outermost ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout containerRoot;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final AppCompatImageView ivHeaderBg;

  @NonNull
  public final TextView learnContent;

  @NonNull
  public final LinearLayout learnContentLayout;

  @NonNull
  public final View learnLeftItem;

  @NonNull
  public final AppCompatImageView learnTab;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references rather than
   * drawing anything itself; unLearnedGroup is the same kind of helper.
   */
  @NonNull
  public final Group learnedGroup;

  @NonNull
  public final ConstraintLayout listContent;

  @NonNull
  public final LinearLayout llBuyVip;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LoadingRecyclerView paragraphList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmptyDesc;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvLearnLeft;

  @NonNull
  public final TextView tvTry;

  @NonNull
  public final TextView tvUnlearnRight;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvUseGuide;

  @NonNull
  public final Group unLearnedGroup;

  @NonNull
  public final TextView unlearnContent;

  @NonNull
  public final LinearLayout unlearnContentLayout;

  @NonNull
  public final View unlearnRightItem;

  @NonNull
  public final AppCompatImageView unlearnTab;

  /**
   * Private so that instances come only from bind, which checks every argument for null before
   * calling this constructor.
   */
  private ActivityParagraphLearnListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerRoot, @NonNull AppCompatImageView ivEmpty,
      @NonNull AppCompatImageView ivHeaderBg, @NonNull TextView learnContent,
      @NonNull LinearLayout learnContentLayout, @NonNull View learnLeftItem,
      @NonNull AppCompatImageView learnTab, @NonNull Group learnedGroup,
      @NonNull ConstraintLayout listContent, @NonNull LinearLayout llBuyVip,
      @NonNull LinearLayout llEmpty, @NonNull LoadingRecyclerView paragraphList,
      @NonNull Toolbar toolbar, @NonNull TextView tvEmptyDesc, @NonNull TextView tvEmptyTitle,
      @NonNull TextView tvLearnLeft, @NonNull TextView tvTry, @NonNull TextView tvUnlearnRight,
      @NonNull TextView tvUpdate, @NonNull TextView tvUseGuide, @NonNull Group unLearnedGroup,
      @NonNull TextView unlearnContent, @NonNull LinearLayout unlearnContentLayout,
      @NonNull View unlearnRightItem, @NonNull AppCompatImageView unlearnTab) {
    this.rootView = rootView;
    this.containerRoot = containerRoot;
    this.ivEmpty = ivEmpty;
    this.ivHeaderBg = ivHeaderBg;
    this.learnContent = learnContent;
    this.learnContentLayout = learnContentLayout;
    this.learnLeftItem = learnLeftItem;
    this.learnTab = learnTab;
    this.learnedGroup = learnedGroup;
    this.listContent = listContent;
    this.llBuyVip = llBuyVip;
    this.llEmpty = llEmpty;
    this.paragraphList = paragraphList;
    this.toolbar = toolbar;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvLearnLeft = tvLearnLeft;
    this.tvTry = tvTry;
    this.tvUnlearnRight = tvUnlearnRight;
    this.tvUpdate = tvUpdate;
    this.tvUseGuide = tvUseGuide;
    this.unLearnedGroup = unLearnedGroup;
    this.unlearnContent = unlearnContent;
    this.unlearnContentLayout = unlearnContentLayout;
    this.unlearnRightItem = unlearnRightItem;
    this.unlearnTab = unlearnTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root each time; it is the same view that was inflated or passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityParagraphLearnListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParagraphLearnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater itself never attaches the root. The parent is still
    // passed so the root's layout parameters are built for that container. Attaching is then done
    // by the addView call below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_paragraph_learn_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Reuses bind so that inflated trees go through the same required-ID checks as trees bound
    // directly.
    return bind(root);
  }

  @NonNull
  public static ActivityParagraphLearnListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, for the message built after the block.
    int id;
    // Each break leaves this block and skips the constructor call, jumping straight to the
    // exception code at its end.
    missingId: {
      // A plain cast, not a lookup, so a root of another type throws ClassCastException here. That
      // exception is not turned into the missing-ID error.
      ConstraintLayout containerRoot = (ConstraintLayout) rootView;

      id = R.id.iv_empty;
      // findChildViewById is generic and infers its return type from this variable, so a view with
      // the right ID but the wrong class throws ClassCastException instead of returning null. Each
      // lookup sets id first so that a failure leaves the right value behind.
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_header_bg;
      AppCompatImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.learn_content;
      TextView learnContent = ViewBindings.findChildViewById(rootView, id);
      if (learnContent == null) {
        break missingId;
      }

      id = R.id.learn_content_layout;
      LinearLayout learnContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (learnContentLayout == null) {
        break missingId;
      }

      id = R.id.learn_left_item;
      View learnLeftItem = ViewBindings.findChildViewById(rootView, id);
      if (learnLeftItem == null) {
        break missingId;
      }

      id = R.id.learn_tab;
      AppCompatImageView learnTab = ViewBindings.findChildViewById(rootView, id);
      if (learnTab == null) {
        break missingId;
      }

      // This ID and unLearnedGroup use different spelling from the snake_case IDs; each must match
      // the layout entry exactly, or the lookup returns null.
      id = R.id.learnedGroup;
      Group learnedGroup = ViewBindings.findChildViewById(rootView, id);
      if (learnedGroup == null) {
        break missingId;
      }

      id = R.id.list_content;
      ConstraintLayout listContent = ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
        break missingId;
      }

      id = R.id.ll_buy_vip;
      LinearLayout llBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (llBuyVip == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.paragraph_list;
      LoadingRecyclerView paragraphList = ViewBindings.findChildViewById(rootView, id);
      if (paragraphList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty_desc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tv_learn_left;
      TextView tvLearnLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnLeft == null) {
        break missingId;
      }

      id = R.id.tv_try;
      TextView tvTry = ViewBindings.findChildViewById(rootView, id);
      if (tvTry == null) {
        break missingId;
      }

      id = R.id.tv_unlearn_right;
      TextView tvUnlearnRight = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlearnRight == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_use_guide;
      TextView tvUseGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvUseGuide == null) {
        break missingId;
      }

      id = R.id.unLearnedGroup;
      Group unLearnedGroup = ViewBindings.findChildViewById(rootView, id);
      if (unLearnedGroup == null) {
        break missingId;
      }

      id = R.id.unlearn_content;
      TextView unlearnContent = ViewBindings.findChildViewById(rootView, id);
      if (unlearnContent == null) {
        break missingId;
      }

      id = R.id.unlearn_content_layout;
      LinearLayout unlearnContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlearnContentLayout == null) {
        break missingId;
      }

      id = R.id.unlearn_right_item;
      View unlearnRightItem = ViewBindings.findChildViewById(rootView, id);
      if (unlearnRightItem == null) {
        break missingId;
      }

      id = R.id.unlearn_tab;
      AppCompatImageView unlearnTab = ViewBindings.findChildViewById(rootView, id);
      if (unlearnTab == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. The root is passed twice, once as
      // rootView and once as containerRoot.
      return new ActivityParagraphLearnListBinding((ConstraintLayout) rootView, containerRoot,
          ivEmpty, ivHeaderBg, learnContent, learnContentLayout, learnLeftItem, learnTab,
          learnedGroup, listContent, llBuyVip, llEmpty, paragraphList, toolbar, tvEmptyDesc,
          tvEmptyTitle, tvLearnLeft, tvTry, tvUnlearnRight, tvUpdate, tvUseGuide, unLearnedGroup,
          unlearnContent, unlearnContentLayout, unlearnRightItem, unlearnTab);
    }
    // Turns the numeric ID into its resource name for the message. For example, if tv_try is the
    // first absent view, id still holds R.id.tv_try here and the message names that entry. When
    // several views are missing, only the one checked first is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
