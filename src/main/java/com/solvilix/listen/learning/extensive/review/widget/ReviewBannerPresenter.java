/*
 * Drives the membership banner and pop-up advert on the extensive review screen, deciding what is
 * visible from the current lesson and user profile. hasAccess combines the lesson's member-only
 * and free-trial flags with the profile's VIP flag. setUserProfile, setLesson and
 * updateUserAndLesson store their input and then re-run the icon and banner updates. showPopAd
 * either shows a full advert dialog or falls through to the guide chain. That chain is a one-time
 * new-function guide dialog, then, after it closes, a synonym dialog event posted on the event bus
 * if that guide has not been seen. Taps on the banner or its go-to-VIP text build a tracked
 * redirect URL for the listener.
 */
package com.solvilix.listen.learning.extensive.review.widget;

import kotlin.Unit;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.ListenEventTracker;

import app.eventbus.EventBusPoster;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.R;
import com.solvilix.listen.common.FragmentState;
import com.solvilix.listen.common.model.AdvBanner;
import com.solvilix.listen.common.model.ListenPopAd;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.databinding.FragmentExtensiveReviewBinding;
import com.solvilix.listen.databinding.LayoutExtensiveReviewControlViewBinding;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.review.dialog.NewerGuideDialog;
import com.solvilix.listen.learning.extensive.review.event.SynonymDialogShowEvent;
import com.solvilix.listen.learning.extensive.review.fragment.ExtensiveReviewFragment;
import com.solvilix.listen.misc.cview.ActivityHelper;
import com.solvilix.listen.misc.cview.CommonDialog;
import com.solvilix.listen.misc.image.ImageLoader;

import kotlin.Unit;

import listen.settings.ExtensiveListenSettings;

/**
 * Holds the views it toggles and the last banner, profile and lesson it was given. The fragment's
 * activity is cast to BizActivity, so the fragment must be attached to one when this is
 * constructed.
 */
public class ReviewBannerPresenter extends ActivityHelper implements View.OnClickListener {

  /**
   * Persisted flags recording whether the new-function guide and the synonym guide have already
   * been shown.
   */
  private final ExtensiveListenSettings guidePreferences;
  private ExtensiveReviewFragment reviewFragment;

  /**
   * Callbacks to the host: shown and hidden follow hasAccess in updateUserAndLesson, and clicked
   * receives the redirect URL from the bottom banner or the pop-up poster.
   */
  public interface BannerActionListener {
    void onBannerShown();

    void onBannerHidden();

    void onBannerClicked(String url);
  }

  private final ImageView listenTagIcon;
  private final ImageView speakTagIcon;
  private final ImageView vipBannerView;
  private final TextView gotoVipView;
  private final FragmentExtensiveReviewBinding binding;
  private final BannerActionListener listener;
  /**
   * Set by loadBanner; until then onClick ignores banner taps because the banner's redirect URL is
   * needed.
   */
  private AdvBanner banner = null;
  private UserProfile userProfile;
  private Lesson lesson;
  private final ImageLoader imageLoader;
  /**
   * The most recent pop-up dialog, kept so dismissPopAdDialog can close it.
   */
  private CommonDialog popAdDialog;
  /**
   * Created on the first guide request and reused by later ones.
   */
  private NewerGuideDialog guideDialog;

  public ReviewBannerPresenter(
    FragmentExtensiveReviewBinding binding,
    ExtensiveReviewFragment fragment,
    BannerActionListener listener
  ) {
    super((BizActivity) fragment.getActivity());
    this.listener = listener;
    this.binding = binding;

    LayoutExtensiveReviewControlViewBinding control = binding.controlView;
    listenTagIcon = control.ivListenTag;
    speakTagIcon = control.ivSpeakTag;
    vipBannerView = binding.bottomVipBanner;
    gotoVipView = binding.indicatorWrapper.tvGotoVip;

    // Both views share onClick, which tells them apart by identity.
    vipBannerView.setOnClickListener(this);
    gotoVipView.setOnClickListener(this);
    imageLoader = new ImageLoader(getActivity());
    guidePreferences = new ExtensiveListenSettings(getActivity());
    this.reviewFragment = fragment;
  }

  /**
   * 同义词弹窗事件
   */
  private void onGuideDismissed(DialogInterface dialog) {
    showSynonymEvent();
  }

  /**
   * Only called from the callback registered in showReviewGuide; shows the guide through the
   * activity's support fragment manager under a fixed tag.
   */
  private Unit showNewerGuideDialog(FragmentState fragmentState) {
    guideDialog.show(getActivity().getSupportFragmentManager(), "newer_guide_dialog");
    return null;
  }

  /**
   * 若未展示同义词弹窗，则展示
   */
  private void showSynonymEvent() {
    if (!guidePreferences.isSynonymGuideShown()) {
      EventBusPoster.postEvent(new SynonymDialogShowEvent());
    }
  }

  /**
   * Runs the new-function guide only the first time and otherwise goes straight to the synonym
   * check. The flag is written before the dialog is displayed, so a second call sees it as shown
   * and does not queue another guide. Display is handed to reviewFragment.whenResumed with
   * FragmentState.RESUME instead of happening at once.
   */
  private void showReviewGuide() {
    if (guidePreferences.isNewFunctionGuideShown()) {
      showSynonymEvent();
      return;
    }
    if (guideDialog == null) {
      guideDialog = new NewerGuideDialog();
    }
    // The listener is set on every call, which also covers a dialog reused from an earlier call.
    guideDialog.setDismissListener(dialog -> onGuideDismissed(dialog));
    guidePreferences.markNewFunctionGuideShown();

    reviewFragment.whenResumed(FragmentState.RESUME, fragmentState -> {
      showNewerGuideDialog(fragmentState);
      return Unit.INSTANCE;
    });
  }

  /**
   * Hides the bottom banner whenever hasAccess is true. For example, a member-only lesson for a
   * non-VIP user outside a free trial keeps it visible.
   */
  private void updateVipBannerVisibility() {
    if (hasAccess()) {
      vipBannerView.setVisibility(View.GONE);
    } else {
      vipBannerView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Both tag icons switch together between the VIP and experience drawables; a null profile counts
   * as non-VIP.
   */
  private void updateTagIcons() {
    if (isUserVip()) {
      listenTagIcon.setImageResource(R.drawable.icon_extensive_review_vip);
      speakTagIcon.setImageResource(R.drawable.icon_extensive_review_vip);
    } else {
      listenTagIcon.setImageResource(R.drawable.icon_extensive_review_exp);
      speakTagIcon.setImageResource(R.drawable.icon_extensive_review_exp);
    }
  }

  public boolean isUserVip() {
    return userProfile != null && userProfile.isVip();
  }

  public void setUserProfile(UserProfile userProfile) {
    this.userProfile = userProfile;
    updateTagIcons();
    updateVipBannerVisibility();
  }

  /**
   * Only the banner depends on the lesson, so the tag icons keep their current images.
   */
  public void setLesson(Lesson lesson) {
    this.lesson = lesson;
    updateVipBannerVisibility();
  }

  public void dismissPopAd() {
    this.dismissPopAdDialog();
  }

  /**
   * The banner must be non-null because its image URL is read at once; its redirect URL is read
   * later in onClick.
   */
  public void loadBanner(AdvBanner banner) {
    this.banner = banner;
    // 加载 banner 图片
    imageLoader.loadUrl(banner.getImageUrl()).intoView(vipBannerView);
  }

  /**
   * Sets both inputs before recomputing, so hasAccess sees a matching pair, then reports the
   * outcome to the listener.
   */
  public void updateUserAndLesson(UserProfile userProfile, Lesson lesson) {
    this.userProfile = userProfile;
    this.lesson = lesson;
    updateTagIcons();
    updateVipBannerVisibility();
    if (hasAccess()) {
      listener.onBannerHidden();
    } else {
      listener.onBannerShown();
    }
  }

  /**
   * With no advert, the guide chain runs only when the user has access. A free-trial lesson skips
   * the advert and goes straight to the guide. Otherwise the advert dialog is shown and the bottom
   * banner is hidden while it is up.
   */
  public void showPopAd(ListenPopAd ad) {
    if (ad == null) {
      if (hasAccess()) {
        this.showReviewGuide();
      }
      return;
    }
    if (lesson != null && lesson.isFreeTrial) {
      showReviewGuide();
      return;
    }

    popAdDialog = new CommonDialog.DialogBuilder()
        .setLayoutId(R.layout.dialog_home_pop_ad)
        .setWidth(-1)
        .setHeight(-1)
        .setCanceledOnTouchOutside(true)
        .setViewInitListener(new CommonDialog.OnViewInitListener() {
          @Override
          public void onViewInit(View view, CommonDialog dialog) {
            ImageView imagePoster = (ImageView) view.findViewById(R.id.iv_poster);
            imageLoader.loadUrl(ad.imageUrl).intoView(imagePoster);
          }
        })
        .setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            // Closing the advert brings the bottom banner back for users without access, or
            // continues to the guide chain for users with access.
            if (!hasAccess()) {
              vipBannerView.setVisibility(View.VISIBLE);
            } else {
              showReviewGuide();
            }
          }
        })
        .addClickListener(R.id.iv_poster, new CommonDialog.OnViewClickListener() {
          @Override
          public void onViewClick(View v, CommonDialog dialog) {
            // A poster tap forwards the advert's redirect URL, logs the click by title, then
            // dismisses, which runs the dismiss logic above.
            if (listener != null) {
              listener.onBannerClicked(ad.redirectUrl);
            }

            ListenEventTracker.getInstance().logPopUpClick(ad.title);
            dialog.dismiss();
          }
        })
        .addClickListener(R.id.container, new CommonDialog.OnViewClickListener() {
          @Override
          public void onViewClick(View v, CommonDialog dialog) {
            // Taps on the container or on the close icon only dismiss.
            dialog.dismiss();
          }
        })
        .addClickListener(R.id.iv_close, new CommonDialog.OnViewClickListener() {
          @Override
          public void onViewClick(View v, CommonDialog dialog) {
            dialog.dismiss();
          }
        })
        .build();

    popAdDialog.show(getActivity().getSupportFragmentManager(), null);
    // The display is logged with the advert title.
    ListenEventTracker.getInstance().logPopUp(ad.title);
    this.vipBannerView.setVisibility(View.GONE);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Ignored until a listener, a loaded banner and a lesson exist.
    if ((v == vipBannerView || v == gotoVipView) && listener != null && banner != null && lesson != null) {
      // Existing percent signs are doubled so String.format treats them literally. The tracking
      // query is joined with '&' when the URL already has a '?', and with '?' otherwise. Its two
      // %s slots take a fixed term and the course title, falling back to lesson.cnTitle when the
      // course title is empty.
      String redirectUrl =
          banner.getRedirectUrl().contains("?") ?
              banner.getRedirectUrl().replace("%", "%%") + "&utm_campaign=听力口语会员&utm_source=示例应用&utm_medium=App&utm_term=%s&utm_content=%s" :
              banner.getRedirectUrl().replace("%", "%%") + "?utm_campaign=听力口语会员&utm_source=示例应用&utm_medium=App&utm_term=%s&utm_content=%s";
      listener.onBannerClicked(
        String.format(
          redirectUrl,
          "会员专辑-沉底按钮",
          TextUtils.isEmpty(lesson.courseTitle) ? lesson.cnTitle : lesson.courseTitle
        )
      );
      // Only the go-to-VIP text also logs a trial click with the course title.
      if (v == gotoVipView) {
        ListenEventTracker.getInstance().logTryadClick(lesson.courseTitle);
      }
    }
    // Runs for every click, including the ones ignored above.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  public void dismissPopAdDialog() {
    // isVisible skips a dialog that was never shown or has already closed. Dismissal is allowed to
    // lose state, so it still works after the activity state has been saved.
    if (popAdDialog != null && popAdDialog.isVisible()) {
      popAdDialog.dismissAllowingStateLoss();
    }
  }

  /**
   * No lesson means no access. With a lesson, only a member-only, non-trial lesson viewed by a
   * non-VIP user returns false.
   */
  public boolean hasAccess() {
    if (lesson == null) {
      return false;
    }
    return !lesson.memberOnly || isUserVip() || lesson.isFreeTrial;
  }

  /**
   * True once setUserProfile or updateUserAndLesson has supplied a non-null profile.
   */
  public boolean isProfileLoaded() {
    return userProfile != null;
  }
}
