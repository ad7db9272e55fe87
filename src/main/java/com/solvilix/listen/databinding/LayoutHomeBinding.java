/*
 * Binds the home screen layout, rooted at an IndicatorWrapper, to typed fields for nine child
 * views, one of them a ViewStub. inflate creates the tree and hands its root to bind. bind
 * resolves the children by id in a fixed order, reuses the root as indicatorWrapper and throws on
 * the first id not found. All fields are final, so a binding keeps the references it captured at
 * bind time even if the hierarchy later changes.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.home.main.thiz.cview.ExtensiveCheckinView;
import com.solvilix.listen.home.main.thiz.cview.ExtensivePlayBackView;
import com.solvilix.listen.misc.cview.BackToTopView;
import com.solvilix.ui.cview.tablayout.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutHomeBinding implements ViewBinding {
  /**
   * Also exposed as indicatorWrapper; getRoot returns this same view.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final BackToTopView backToTop;

  @NonNull
  public final TextView buyVip;

  @NonNull
  public final ExtensiveCheckinView checkinView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ConstraintLayout containerRemind;

  @NonNull
  public final ExtensivePlayBackView extensivePlayback;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final ImageView ivSections;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds the stub itself, not its inflated content. After ViewStub.inflate the stub is removed
   * from the hierarchy and this field keeps the detached stub, so the inflated view has to be
   * taken from inflate's return value.
   */
  @NonNull
  public final ViewStub viewstubMemberLittleToBig;

  /**
   * Private, so instances come only from bind once every required view has been found.
   */
  private LayoutHomeBinding(@NonNull IndicatorWrapper rootView, @NonNull BackToTopView backToTop,
      @NonNull TextView buyVip, @NonNull ExtensiveCheckinView checkinView,
      @NonNull FrameLayout containerLayout, @NonNull ConstraintLayout containerRemind,
      @NonNull ExtensivePlayBackView extensivePlayback, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull ImageView ivSections, @NonNull TabLayout tabLayout,
      @NonNull ViewStub viewstubMemberLittleToBig) {
    this.rootView = rootView;
    this.backToTop = backToTop;
    this.buyVip = buyVip;
    this.checkinView = checkinView;
    this.containerLayout = containerLayout;
    this.containerRemind = containerRemind;
    this.extensivePlayback = extensivePlayback;
    this.indicatorWrapper = indicatorWrapper;
    this.ivSections = ivSections;
    this.tabLayout = tabLayout;
    this.viewstubMemberLittleToBig = viewstubMemberLittleToBig;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params and attaches explicitly below, so bind always
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_home, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labelled block: a failed lookup breaks out to the error path with id still holding the id
    // that was not found.
    missingId: {
      id = R.id.back_to_top;
      BackToTopView backToTop = ViewBindings.findChildViewById(rootView, id);
      if (backToTop == null) {
        break missingId;
      }

      id = R.id.buy_vip;
      TextView buyVip = ViewBindings.findChildViewById(rootView, id);
      if (buyVip == null) {
        break missingId;
      }

      id = R.id.checkin_view;
      ExtensiveCheckinView checkinView = ViewBindings.findChildViewById(rootView, id);
      if (checkinView == null) {
        break missingId;
      }

      id = R.id.container_layout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.container_remind;
      ConstraintLayout containerRemind = ViewBindings.findChildViewById(rootView, id);
      if (containerRemind == null) {
        break missingId;
      }

      id = R.id.extensive_playback;
      ExtensivePlayBackView extensivePlayback = ViewBindings.findChildViewById(rootView, id);
      if (extensivePlayback == null) {
        break missingId;
      }

      // Same object as rootView; the cast throws ClassCastException if the layout root is not an
      // IndicatorWrapper, and it runs only after the first six lookups have succeeded.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.iv_sections;
      ImageView ivSections = ViewBindings.findChildViewById(rootView, id);
      if (ivSections == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewstub_member_little_to_big;
      ViewStub viewstubMemberLittleToBig = ViewBindings.findChildViewById(rootView, id);
      if (viewstubMemberLittleToBig == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed.
      return new LayoutHomeBinding((IndicatorWrapper) rootView, backToTop, buyVip, checkinView,
          containerLayout, containerRemind, extensivePlayback, indicatorWrapper, ivSections,
          tabLayout, viewstubMemberLittleToBig);
    }
    // The id is turned into its resource name for the message. For example, if both tab_layout and
    // iv_sections are absent, only iv_sections is reported because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
