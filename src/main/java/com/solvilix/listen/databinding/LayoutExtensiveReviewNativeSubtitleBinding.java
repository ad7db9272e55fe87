/*
 * Binds a layout whose root is an IndicatorWrapper and gives typed access to ten children; one of
 * them, the foot container, is wrapped in a nested ItemExtensiveSubtitleFootBinding. Both inflate
 * overloads end in bind, and the private constructor makes bind the only source of instances. bind
 * looks the children up in a fixed order, builds the nested binding as soon as its container is
 * found, and throws a NullPointerException naming the first id it cannot find.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.home.main.thiz.cview.ExtensiveCheckinView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExtensiveReviewNativeSubtitleBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ExtensiveCheckinView checkinView;

  /**
   * This field holds a nested binding built over the foot_container view, not the view itself.
   */
  @NonNull
  public final ItemExtensiveSubtitleFootBinding footContainer;

  @NonNull
  public final ImageView ivGotoVipClose;

  @NonNull
  public final LinearLayout llGotoVip;

  @NonNull
  public final TextView noSubtitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout tipContainer;

  @NonNull
  public final AppCompatTextView tvAiTranslationTip;

  @NonNull
  public final TextView tvGotoVip;

  @NonNull
  public final AppCompatTextView tvOfficialTranslationTip;

  private LayoutExtensiveReviewNativeSubtitleBinding(@NonNull IndicatorWrapper rootView,
      @NonNull ExtensiveCheckinView checkinView, @NonNull ItemExtensiveSubtitleFootBinding footContainer,
      @NonNull ImageView ivGotoVipClose, @NonNull LinearLayout llGotoVip,
      @NonNull TextView noSubtitle, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout tipContainer, @NonNull AppCompatTextView tvAiTranslationTip,
      @NonNull TextView tvGotoVip, @NonNull AppCompatTextView tvOfficialTranslationTip) {
    this.rootView = rootView;
    this.checkinView = checkinView;
    this.footContainer = footContainer;
    this.ivGotoVipClose = ivGotoVipClose;
    this.llGotoVip = llGotoVip;
    this.noSubtitle = noSubtitle;
    this.recyclerView = recyclerView;
    this.tipContainer = tipContainer;
    this.tvAiTranslationTip = tvAiTranslationTip;
    this.tvGotoVip = tvGotoVip;
    this.tvOfficialTranslationTip = tvOfficialTranslationTip;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveReviewNativeSubtitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveReviewNativeSubtitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the IndicatorWrapper root itself; attaching is
    // done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_extensive_review_native_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveReviewNativeSubtitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.checkin_view;
      // checkin_view is checked first, so if every child is absent the error names checkin_view.
      ExtensiveCheckinView checkinView = (ExtensiveCheckinView) ViewBindings.findChildViewById(rootView, id);
      if (checkinView == null) {
        break missingId;
      }

      id = R.id.foot_container;
      // The container is looked up as a plain View with no cast, since it is handed to the nested
      // binding rather than stored directly.
      View footContainer = ViewBindings.findChildViewById(rootView, id);
      if (footContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws escapes at
      // once and the later ids here are never checked; that exception does not pass through the
      // missingId path.
      ItemExtensiveSubtitleFootBinding binding_footContainer = ItemExtensiveSubtitleFootBinding.bind(footContainer);

      id = R.id.iv_goto_vip_close;
      ImageView ivGotoVipClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGotoVipClose == null) {
        break missingId;
      }

      id = R.id.ll_goto_vip;
      LinearLayout llGotoVip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGotoVip == null) {
        break missingId;
      }

      id = R.id.no_subtitle;
      TextView noSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noSubtitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tip_container;
      LinearLayout tipContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tipContainer == null) {
        break missingId;
      }

      id = R.id.tv_ai_translation_tip;
      // A view with this id that is not an AppCompatTextView fails the cast with
      // ClassCastException rather than being reported as missing.
      AppCompatTextView tvAiTranslationTip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAiTranslationTip == null) {
        break missingId;
      }

      id = R.id.tv_goto_vip;
      TextView tvGotoVip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGotoVip == null) {
        break missingId;
      }

      id = R.id.tv_official_translation_tip;
      AppCompatTextView tvOfficialTranslationTip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOfficialTranslationTip == null) {
        break missingId;
      }

      // The root is cast to IndicatorWrapper only here, after every child is found, so a root of
      // another type shows up as ClassCastException at this point.
      return new LayoutExtensiveReviewNativeSubtitleBinding((IndicatorWrapper) rootView, checkinView,
          binding_footContainer, ivGotoVipClose, llGotoVip, noSubtitle, recyclerView, tipContainer,
          tvAiTranslationTip, tvGotoVip, tvOfficialTranslationTip);
    }
    // This line is reached only through a break; id holds the last id assigned, which is the first
    // one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
