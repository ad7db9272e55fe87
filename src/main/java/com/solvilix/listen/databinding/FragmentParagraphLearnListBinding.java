/*
 * Gives typed access to the views of the paragraph learn list layout. That layout covers two tabs,
 * each with text, a layout, an item view and a ConstraintLayout Group, plus an empty state and a
 * loading list. inflate builds the tree, and bind looks up 21 required children in a fixed order.
 * The root ConstraintLayout is also exposed as containerRoot. A missing id makes bind throw,
 * naming the first one it did not find.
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
import androidx.constraintlayout.widget.Group;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentParagraphLearnListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, cast by bind rather than looked up by id.
   */
  @NonNull
  public final ConstraintLayout containerRoot;

  @NonNull
  public final TextView learnContent;

  @NonNull
  public final LinearLayout learnContentLayout;

  /**
   * Kept as a plain View with no cast, so a view of any class under learn_left_item is accepted.
   */
  @NonNull
  public final View learnLeftItem;

  @NonNull
  public final AppCompatImageView learnTab;

  /**
   * A ConstraintLayout Group, a helper that applies its visibility to the views it references.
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
   * Private; bind builds it only after all 21 lookups and the root cast have succeeded.
   */
  private FragmentParagraphLearnListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerRoot, @NonNull TextView learnContent,
      @NonNull LinearLayout learnContentLayout, @NonNull View learnLeftItem,
      @NonNull AppCompatImageView learnTab, @NonNull Group learnedGroup,
      @NonNull ConstraintLayout listContent, @NonNull LinearLayout llBuyVip,
      @NonNull LinearLayout llEmpty, @NonNull LoadingRecyclerView paragraphList,
      @NonNull TextView tvEmptyDesc, @NonNull TextView tvEmptyTitle,
      @NonNull TextView tvLearnLeft, @NonNull TextView tvTry, @NonNull TextView tvUnlearnRight,
      @NonNull TextView tvUpdate, @NonNull TextView tvUseGuide, @NonNull Group unLearnedGroup,
      @NonNull TextView unlearnContent, @NonNull LinearLayout unlearnContentLayout,
      @NonNull View unlearnRightItem, @NonNull AppCompatImageView unlearnTab) {
    this.rootView = rootView;
    this.containerRoot = containerRoot;
    this.learnContent = learnContent;
    this.learnContentLayout = learnContentLayout;
    this.learnLeftItem = learnLeftItem;
    this.learnTab = learnTab;
    this.learnedGroup = learnedGroup;
    this.listContent = listContent;
    this.llBuyVip = llBuyVip;
    this.llEmpty = llEmpty;
    this.paragraphList = paragraphList;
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

  /**
   * The ConstraintLayout at the top of the bound tree, also held as containerRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is detached and has no container layout params.
   */
  @NonNull
  public static FragmentParagraphLearnListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParagraphLearnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; whether to attach is decided by the flag below.
    View root = inflater.inflate(R.layout.fragment_paragraph_learn_list, parent, false);
    // With attachToParent true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in this order, so which id gets reported depends on the order when several are
   * missing.
   */
  @NonNull
  public static FragmentParagraphLearnListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException first.
      ConstraintLayout containerRoot = (ConstraintLayout) rootView;

      id = R.id.learn_content;
      TextView learnContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (learnContent == null) {
        break missingId;
      }

      id = R.id.learn_content_layout;
      LinearLayout learnContentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (learnContentLayout == null) {
        break missingId;
      }

      id = R.id.learn_left_item;
      // No cast here, matching the plain View field.
      View learnLeftItem = ViewBindings.findChildViewById(rootView, id);
      if (learnLeftItem == null) {
        break missingId;
      }

      id = R.id.learn_tab;
      AppCompatImageView learnTab = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (learnTab == null) {
        break missingId;
      }

      // This id is camelCase, unlike most ids here, so the layout must use exactly learnedGroup
      // for the lookup to succeed.
      id = R.id.learnedGroup;
      Group learnedGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (learnedGroup == null) {
        break missingId;
      }

      id = R.id.list_content;
      ConstraintLayout listContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
        break missingId;
      }

      id = R.id.ll_buy_vip;
      LinearLayout llBuyVip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBuyVip == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.paragraph_list;
      // The cast needs the ui library's LoadingRecyclerView; any other class under paragraph_list
      // throws ClassCastException.
      LoadingRecyclerView paragraphList = (LoadingRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (paragraphList == null) {
        break missingId;
      }

      id = R.id.tv_empty_desc;
      TextView tvEmptyDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tv_learn_left;
      TextView tvLearnLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLearnLeft == null) {
        break missingId;
      }

      id = R.id.tv_try;
      TextView tvTry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTry == null) {
        break missingId;
      }

      id = R.id.tv_unlearn_right;
      TextView tvUnlearnRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnlearnRight == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_use_guide;
      TextView tvUseGuide = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUseGuide == null) {
        break missingId;
      }

      // Also camelCase, with a capital L, while the related unlearn ids use a lowercase l; the
      // layout id must match this spelling.
      id = R.id.unLearnedGroup;
      Group unLearnedGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (unLearnedGroup == null) {
        break missingId;
      }

      id = R.id.unlearn_content;
      TextView unlearnContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unlearnContent == null) {
        break missingId;
      }

      id = R.id.unlearn_content_layout;
      LinearLayout unlearnContentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (unlearnContentLayout == null) {
        break missingId;
      }

      id = R.id.unlearn_right_item;
      // Uncast like learnLeftItem, so any view class under unlearn_right_item passes.
      View unlearnRightItem = ViewBindings.findChildViewById(rootView, id);
      if (unlearnRightItem == null) {
        break missingId;
      }

      id = R.id.unlearn_tab;
      AppCompatImageView unlearnTab = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (unlearnTab == null) {
        break missingId;
      }

      // All 21 lookups have passed at this point, so the holder has no null fields.
      return new FragmentParagraphLearnListBinding((ConstraintLayout) rootView, containerRoot,
          learnContent, learnContentLayout, learnLeftItem, learnTab, learnedGroup, listContent,
          llBuyVip, llEmpty, paragraphList, tvEmptyDesc, tvEmptyTitle, tvLearnLeft, tvTry,
          tvUnlearnRight, tvUpdate, tvUseGuide, unLearnedGroup, unlearnContent,
          unlearnContentLayout, unlearnRightItem, unlearnTab);
    }
    // id still holds the id whose lookup broke out of the block. For example, if ll_empty and
    // tv_try are both absent, the lookups stop at ll_empty, so the message names it and tv_try is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
