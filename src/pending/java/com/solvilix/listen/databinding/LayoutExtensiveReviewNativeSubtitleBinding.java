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

import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.home.main.thiz.cview.ExtensiveCheckinView;

import f2.a_2;
import f2.b_2;

/**
 * Holds the views of layout_extensive_review_native_subtitle; the root is an IndicatorWrapper and
 * footContainer is a nested binding rather than a plain view.
 */
public final class LayoutExtensiveReviewNativeSubtitleBinding implements a_2 {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ExtensiveCheckinView checkinView;

  /**
   * Nested binding for the included foot layout; its own bind checks that layout's required views.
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
    // The parent only supplies layout params; with attachToParent true a null parent throws in
    // addView below.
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
      id = R.ViewIds.checkin_view;
      ExtensiveCheckinView checkinView = (ExtensiveCheckinView) b_2.a(rootView, id);
      if (checkinView == null) {
        break missingId;
      }

      id = R.ViewIds.foot_container;
      // Fetched as a plain View, since the included layout is wrapped in its own binding instead
      // of being cast.
      View footContainer = b_2.a(rootView, id);
      if (footContainer == null) {
        break missingId;
      }
      // A view missing inside the included layout throws from the nested bind with that layout's
      // id, never reaching the error at the end of this method.
      ItemExtensiveSubtitleFootBinding binding_footContainer = ItemExtensiveSubtitleFootBinding.bind(footContainer);

      id = R.ViewIds.iv_goto_vip_close;
      ImageView ivGotoVipClose = (ImageView) b_2.a(rootView, id);
      if (ivGotoVipClose == null) {
        break missingId;
      }

      id = R.ViewIds.ll_goto_vip;
      LinearLayout llGotoVip = (LinearLayout) b_2.a(rootView, id);
      if (llGotoVip == null) {
        break missingId;
      }

      id = R.ViewIds.no_subtitle;
      TextView noSubtitle = (TextView) b_2.a(rootView, id);
      if (noSubtitle == null) {
        break missingId;
      }

      id = R.ViewIds.recycler_view;
      RecyclerView recyclerView = (RecyclerView) b_2.a(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.tip_container;
      LinearLayout tipContainer = (LinearLayout) b_2.a(rootView, id);
      if (tipContainer == null) {
        break missingId;
      }

      id = R.ViewIds.tv_ai_translation_tip;
      AppCompatTextView tvAiTranslationTip = (AppCompatTextView) b_2.a(rootView, id);
      if (tvAiTranslationTip == null) {
        break missingId;
      }

      id = R.ViewIds.tv_goto_vip;
      TextView tvGotoVip = (TextView) b_2.a(rootView, id);
      if (tvGotoVip == null) {
        break missingId;
      }

      id = R.ViewIds.tv_official_translation_tip;
      AppCompatTextView tvOfficialTranslationTip = (AppCompatTextView) b_2.a(rootView, id);
      if (tvOfficialTranslationTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be an IndicatorWrapper.
      return new LayoutExtensiveReviewNativeSubtitleBinding((IndicatorWrapper) rootView, checkinView,
          binding_footContainer, ivGotoVipClose, llGotoVip, noSubtitle, recyclerView, tipContainer,
          tvAiTranslationTip, tvGotoVip, tvOfficialTranslationTip);
    }
    // Only ids checked in this method can reach here; the nested foot binding raises its own
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
