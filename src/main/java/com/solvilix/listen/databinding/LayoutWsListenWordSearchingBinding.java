/*
 * Binds the views of the word-searching layout to typed fields so callers reach them without their
 * own lookups. The inflate overloads create the view tree from the layout resource and hand it to
 * bind. bind finds each required child by id, wraps each included sub-layout in its own binding
 * class, and builds the instance only when every lookup succeeds. The first absent id stops
 * binding with a NullPointerException naming that id, so a layout edit that drops or renames a
 * view fails at bind time. All fields are final and set once in the private constructor.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.solvilix.biz.ws.cview.IndicateFrameLayout;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Once construction returns, every public field holds a view or nested binding found under the
 * root, and none is null.
 */
public final class LayoutWsListenWordSearchingBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind sets it from the same cast that fills indicator.
   */
  @NonNull
  private final IndicateFrameLayout rootView;

  @NonNull
  public final LinearLayout containerContent;

  /**
   * Nested binding for an included sub-layout; its own bind has already checked that sub-layout's
   * required children.
   */
  @NonNull
  public final LayoutWsListenErrorBinding containerError;

  @NonNull
  public final LayoutWsListenExamplePanelBinding containerExamplePanel;

  @NonNull
  public final LayoutWsListenWordPanelIssueBinding containerIssue;

  @NonNull
  public final LayoutWsListenWordPanelSearchBinding containerSearch;

  @NonNull
  public final LayoutWsListenWordGroupBinding containerWordGroup;

  @NonNull
  public final LayoutWsListenWordPanelBinding containerWordPanel;

  @NonNull
  public final LayoutWsListenWordRecordBinding containerWordRecord;

  /**
   * Same object as rootView and getRoot(), because bind takes it from the root itself and not from
   * a child lookup.
   */
  @NonNull
  public final IndicateFrameLayout indicator;

  @NonNull
  public final ImageView ivWordBg;

  @NonNull
  public final NestedScrollView scrollLayout;

  private LayoutWsListenWordSearchingBinding(@NonNull IndicateFrameLayout rootView,
      @NonNull LinearLayout containerContent, @NonNull LayoutWsListenErrorBinding containerError,
      @NonNull LayoutWsListenExamplePanelBinding containerExamplePanel,
      @NonNull LayoutWsListenWordPanelIssueBinding containerIssue,
      @NonNull LayoutWsListenWordPanelSearchBinding containerSearch,
      @NonNull LayoutWsListenWordGroupBinding containerWordGroup,
      @NonNull LayoutWsListenWordPanelBinding containerWordPanel,
      @NonNull LayoutWsListenWordRecordBinding containerWordRecord,
      @NonNull IndicateFrameLayout indicator, @NonNull ImageView ivWordBg,
      @NonNull NestedScrollView scrollLayout) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.containerError = containerError;
    this.containerExamplePanel = containerExamplePanel;
    this.containerIssue = containerIssue;
    this.containerSearch = containerSearch;
    this.containerWordGroup = containerWordGroup;
    this.containerWordPanel = containerWordPanel;
    this.containerWordRecord = containerWordRecord;
    this.indicator = indicator;
    this.ivWordBg = ivWordBg;
    this.scrollLayout = scrollLayout;
  }

  @Override
  @NonNull
  public IndicateFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenWordSearchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordSearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the parent's layout params, while false keeps it from
    // adding the view. The add happens below only when requested, so with attachToParent true the
    // parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_ws_listen_word_searching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenWordSearchingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed.
    // Lookups run in this fixed order, and only the first missing view is reported.
    missingId: {
      id = R.id.container_content;
      // findChildViewById searches the descendants of rootView, so a required view found at any
      // depth passes, but the root's own id is never matched here.
      LinearLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.container_error;
      View containerError = ViewBindings.findChildViewById(rootView, id);
      if (containerError == null) {
        break missingId;
      }
      // Binding the included layout right away means a view missing inside it throws from that
      // nested bind before the remaining ids here are checked.
      LayoutWsListenErrorBinding binding_containerError = LayoutWsListenErrorBinding.bind(containerError);

      id = R.id.container_example_panel;
      View containerExamplePanel = ViewBindings.findChildViewById(rootView, id);
      if (containerExamplePanel == null) {
        break missingId;
      }
      LayoutWsListenExamplePanelBinding binding_containerExamplePanel = LayoutWsListenExamplePanelBinding.bind(containerExamplePanel);

      id = R.id.container_issue;
      View containerIssue = ViewBindings.findChildViewById(rootView, id);
      if (containerIssue == null) {
        break missingId;
      }
      LayoutWsListenWordPanelIssueBinding binding_containerIssue = LayoutWsListenWordPanelIssueBinding.bind(containerIssue);

      id = R.id.container_search;
      View containerSearch = ViewBindings.findChildViewById(rootView, id);
      if (containerSearch == null) {
        break missingId;
      }
      LayoutWsListenWordPanelSearchBinding binding_containerSearch = LayoutWsListenWordPanelSearchBinding.bind(containerSearch);

      id = R.id.container_word_group;
      View containerWordGroup = ViewBindings.findChildViewById(rootView, id);
      if (containerWordGroup == null) {
        break missingId;
      }
      LayoutWsListenWordGroupBinding binding_containerWordGroup = LayoutWsListenWordGroupBinding.bind(containerWordGroup);

      id = R.id.container_word_panel;
      View containerWordPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerWordPanel == null) {
        break missingId;
      }
      LayoutWsListenWordPanelBinding binding_containerWordPanel = LayoutWsListenWordPanelBinding.bind(containerWordPanel);

      id = R.id.container_word_record;
      View containerWordRecord = ViewBindings.findChildViewById(rootView, id);
      if (containerWordRecord == null) {
        break missingId;
      }
      LayoutWsListenWordRecordBinding binding_containerWordRecord = LayoutWsListenWordRecordBinding.bind(containerWordRecord);

      // The root doubles as the indicator, so it is cast instead of looked up. A root of any other
      // type throws ClassCastException here, after the earlier children were found.
      IndicateFrameLayout indicator = (IndicateFrameLayout) rootView;

      id = R.id.iv_word_bg;
      ImageView ivWordBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWordBg == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so indicator and the root field end up as the
      // same object.
      return new LayoutWsListenWordSearchingBinding((IndicateFrameLayout) rootView, containerContent,
          binding_containerError, binding_containerExamplePanel, binding_containerIssue,
          binding_containerSearch, binding_containerWordGroup, binding_containerWordPanel,
          binding_containerWordRecord, indicator, ivWordBg, scrollLayout);
    }
    // Example: with container_error absent, id still equals R.id.container_error, so the message
    // ends with that resource name in package:id/container_error form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
