/*
 * Card view for one user badge that shows its title, description, an optional how-to-obtain tip,
 * status-dependent art, and either a claim button or share buttons. bindBadge resets the card and
 * branches on the badge's oldStatus. A claim runs takeBadge and then fetchShareInfo; on success it
 * flips the status to ATTAINED, notifies the listener and event bus, and plays a reveal where the
 * grayscale front image sweeps away over the colored back image before takenAnimator runs. Sharing
 * acts only once shareInfo is loaded, and all Rx work sits in one CompositeSubscription that is
 * cleared on detach.
 */
package com.solvilix.biz.account.user.badge;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.user.R;
import com.solvilix.biz.account.user.badge.event.BadgeTakenEvent;
import com.solvilix.biz.account.user.http.badge.BadgeService;
import com.solvilix.biz.common.model.BadgeShareInfo;
import com.solvilix.api.badger.model.UserBadge;
import com.solvilix.biz.account.user.stats.badge.BadgeStats;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.image.ImageLoader2;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.model.ShareUrls;
import com.solvilix.biz.sharing.sdk.image.SharingService;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.listen.analytics.EventTracker;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;

import sharing.ShareCallback;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BadgeCardView extends FrameLayout implements View.OnClickListener {

    private BizActivity activity;
    private BadgeStats badgeStats;
    private RequestManager requestManager;


    /**
     * Receives the same title text as titleView in bindBadge.
     */
    private TextView fakeTitleView;
    private TextView titleView, descriptionView;
    private View obtainInfoContainer;
    private TextView introView;
    /**
     * Front holds the grayscale art of a claimable badge and is swept away on claim; back holds
     * the art for the other statuses and is the target of takenAnimator.
     */
    private BadgeImageView frontImageView, backImageView;
    private ProgressBar progressBar;
    private Button achieveButton;
    private LinearLayout shareContainer;
    private RelativeLayout achieveContainer;

    private AnimatorSet takenAnimator;

    private UserBadge badge;
    /**
     * Null until fetchShareInfo succeeds, and set to null if that fetch fails after a claim; both
     * share methods do nothing while it is null.
     */
    private BadgeShareInfo shareInfo;
    private OnBadgeTakenListener onBadgeTakenListener;

    /**
     * Holds every request and the tip timer so onDetachedFromWindow can cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ShareCallback shareManager;
    private SharingService shareImageFetcher;
    /**
     * Pending auto-hide of the tip popup, kept so a new showing can cancel the old one.
     */
    private Subscription hideSubscription;
    /**
     * Created lazily on the first tip showing and reused afterwards.
     */
    private PopupWindow popupWindow;

    /**
     * Fired with the badge id only after a successful claim.
     */
    public interface OnBadgeTakenListener {
        void onTaken(String badgeId);
    }

    /**
     * shareManager must be assigned before initViews, which asks it whether WeChat sharing is
     * available, and initAnimator must run after initViews because it targets backImageView.
     */
    public BadgeCardView(BizActivity context, ShareCallback shareManager, SharingService shareImageFetcher) {
        super(context);
        this.activity = context;
        this.shareManager = shareManager;
        this.shareImageFetcher = shareImageFetcher;
        this.badgeStats = new BadgeStats(context);

        requestManager = Glide.with(context);
        inflate(context, R.layout.biz_account_user_layout_badge_cardview, this);
        initViews();
        initAnimator();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.badge_name);
        descriptionView = (TextView) findViewById(R.id.badge_description);
        fakeTitleView = (TextView) findViewById(R.id.fake_badge_name);
        obtainInfoContainer = findViewById(R.id.badge_obtain_info_container);
        // Inflated without being attached to this view, since attachToRoot is false; it serves
        // only as the content of the tip popup.
        introView = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.biz_account_user_layout_badge_obtain_tip, this, false);
        findViewById(R.id.badge_obtain_info_image).setOnClickListener(this);

        backImageView = (BadgeImageView) findViewById(R.id.badge_back_img);
        frontImageView = (BadgeImageView) findViewById(R.id.badge_front_img);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        achieveButton = (Button) findViewById(R.id.achieve_badge);
        achieveButton.setOnClickListener(this);
        shareContainer = (LinearLayout) findViewById(R.id.share_container);
        achieveContainer = (RelativeLayout) findViewById(R.id.achieve_container);

        TextView shareWeibo = (TextView) findViewById(R.id.share_to_weibo);
        TextView shareToFriend = (TextView) findViewById(R.id.share_to_wechat_friends);
        TextView shareToMoments = (TextView) findViewById(R.id.share_to_wechat_moments);

        // The two WeChat buttons are made visible and clickable only when the WeChat sharer
        // reports itself available, while the Weibo button always is.
        if (shareManager.getWechatSharer().isAvailable()) {
            shareToFriend.setVisibility(View.VISIBLE);
            shareToFriend.setOnClickListener(this);

            shareToMoments.setVisibility(View.VISIBLE);
            shareToMoments.setOnClickListener(this);
        }
        shareWeibo.setVisibility(View.VISIBLE);
        shareWeibo.setOnClickListener(this);
    }

    private void initAnimator() {
        // The animator set is bound to backImageView here and is started only after the front
        // image's sweep finishes.
        takenAnimator = (AnimatorSet) AnimatorInflater
                .loadAnimator(activity, R.animator.biz_account_user_anim_badge_taken);
        takenAnimator.setTarget(backImageView);
    }

    /**
     * Can be called again for another badge, so it first clears the text, images and the progress,
     * share and claim areas left from the previous binding.
     */
    public void bindBadge(UserBadge badge) {
        titleView.setText("");
        descriptionView.setText("");
        backImageView.setImageDrawable(null);
        frontImageView.setImageDrawable(null);
        frontImageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        shareContainer.setVisibility(View.GONE);
        achieveContainer.setVisibility(View.GONE);

        this.badge = badge;
        titleView.setText(this.badge.title);
        fakeTitleView.setText(this.badge.title);
        descriptionView.setText(this.badge.description);
        // A blank introduction hides the tip icon with INVISIBLE rather than GONE, so its space
        // stays in the layout.
        if (StringUtils.isNotBlank(badge.introduction)) {
            introView.setText(badge.introduction);
            obtainInfoContainer.setVisibility(VISIBLE);
        } else {
            obtainInfoContainer.setVisibility(INVISIBLE);
        }

        UserBadge.BadgeStatus status = this.badge.oldStatus;
        // Without image URLs it stops here, so no image loads and neither the claim nor the share
        // area appears, whatever the status.
        if (this.badge.imageUrls == null || this.badge.imageUrls.isEmpty()) {
            return;
        }
        // DEFERRED means claimable: the claim area shows and grayscale art goes on the front view,
        // which later sweeps away. UNATTAINED loads grayscale art and OTHERS colored art on the
        // back view; ATTAINED also fetches share info and shows the share buttons. Any other
        // status loads no image.
        if (status == UserBadge.BadgeStatus.DEFERRED) {
            achieveContainer.setVisibility(View.VISIBLE);
            ImageLoader2.with(requestManager).into(frontImageView)
                    .urls(this.badge.imageUrls).grayscale()
                    .animate(false)
                    .load();
        } else if (status == UserBadge.BadgeStatus.UNATTAINED) {
            ImageLoader2.with(requestManager).into(backImageView)
                    .urls(this.badge.imageUrls).grayscale()
                    .animate(false)
                    .load();
        } else if (status == UserBadge.BadgeStatus.OTHERS) {
            ImageLoader2.with(requestManager).into(backImageView)
                    .urls(this.badge.imageUrls)
                    .load();
        } else if (status == UserBadge.BadgeStatus.ATTAINED) {
            loadShareInfo();
            shareContainer.setVisibility(View.VISIBLE);
            ImageLoader2.with(requestManager).into(backImageView)
                    .urls(this.badge.imageUrls)
                    .load();
        }
    }

    /**
     * Fetches share info for the bound badge and stores it as a side effect inside flatMap, then
     * emits null; the success handler is empty because the stored field is the only result that
     * matters.
     */
    private void loadShareInfo() {
        subscriptions.add(BadgeService.getInstance(getContext())
                .fetchShareInfo(badge.id)
                .flatMap(new Func1<BadgeShareInfo, Observable<ShareUrls>>() {
                    @Override
                    public Observable<ShareUrls> call(BadgeShareInfo shareInfo) {
                        // This assignment happens upstream of the observeOn switch, so it is not
                        // tied to the main thread.
                        BadgeCardView.this.shareInfo = shareInfo;
                        return Observable.just(null);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SBRespHandler<ShareUrls>() {
                    @Override
                    public void onSuccess(ShareUrls shareUrls) {
                    }
                }));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each share click records a share stat before the
        // share starts, and every click, matched or not, is handed to the analytics helper at the
        // end.
        int id = v.getId();
        if (id == R.id.achieve_badge) {
            EventTracker.getInstance().event("op_badge_Click").put("location", "领取徽章").send();
            obtainBadge();
        } else if (id == R.id.share_to_weibo) {
            badgeStats.trackShare();
            shareToWeibo();
        } else if (id == R.id.share_to_wechat_friends) {
            badgeStats.trackShare();
            shareToWechat(true);
        } else if (id == R.id.share_to_wechat_moments) {
            badgeStats.trackShare();
            shareToWechat(false);
        } else if (id == R.id.badge_obtain_info_image) {
            showObtainTip();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear unsubscribes pending requests and the tip timer so no callback touches views after
        // detach, and it leaves the composite usable for later adds if the view is reattached.
        subscriptions.clear();
        dismissPopup();
        super.onDetachedFromWindow();
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showObtainTip() {
        if (popupWindow == null && introView != null) {
            // Built once around introView, sized to its content and focusable, with outside
            // touches allowed.
            popupWindow = new PopupWindow(introView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
        }
        // A tip already on screen is left alone, which also keeps its original hide timer.
        if (popupWindow.isShowing() || titleView == null) {
            return;
        }
        // Cancels a hide timer left from an earlier showing so it cannot close this new one early.
        if (hideSubscription != null && !hideSubscription.isUnsubscribed()) {
            hideSubscription.unsubscribe();
            hideSubscription = null;
        }
        int location[] = new int[2];
        titleView.getLocationInWindow(location);
        // Places the popup's top just under the title: for a title at window y 300 with measured
        // height 60, it appears at y 360.
        popupWindow.showAtLocation(titleView, Gravity.TOP, 0, location[1] + titleView.getMeasuredHeight());
        // hide the tip again after three seconds
        hideSubscription = Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissPopup();
                    }
                });
        // Added to the composite so that detaching the view also cancels the pending hide.
        subscriptions.add(hideSubscription);
    }

    private void obtainBadge() {
        // Disabling the button while the progress bar shows keeps a second tap from sending
        // another claim.
        progressBar.setVisibility(View.VISIBLE);
        achieveButton.setEnabled(false);
        subscriptions.add(BadgeService.getInstance(getContext())
                .takeBadge(badge.id)
                .flatMap(new Func1<JsonElement, Observable<BadgeShareInfo>>() {
                    @Override
                    public Observable<BadgeShareInfo> call(JsonElement result) {
                        // A failed share-info fetch becomes null, so a successful claim still
                        // reaches onSuccess; shareInfo then ends up null and the share buttons do
                        // nothing.
                        return BadgeService.getInstance(getContext()).fetchShareInfo(badge.id)
                                .onErrorReturn(new Func1<Throwable, BadgeShareInfo>() {
                                    @Override
                                    public BadgeShareInfo call(Throwable throwable) {
                                        return null;
                                    }
                                });
                    }
                })
                .flatMap(new Func1<BadgeShareInfo, Observable<ShareUrls>>() {
                    @Override
                    public Observable<ShareUrls> call(BadgeShareInfo shareInfo) {
                        BadgeCardView.this.shareInfo = shareInfo;
                        return Observable.just(null);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SBRespHandler<ShareUrls>() {
                    @Override
                    public void onSuccess(ShareUrls shareUrls) {
                        // Skips all view updates once the host activity is finishing or absent.
                        if (!isActivityAlive()) {
                            return;
                        }
                        // The status is written into the UserBadge object itself, so a later
                        // bindBadge of the same object shows the attained state.
                        badge.oldStatus = UserBadge.BadgeStatus.ATTAINED;
                        progressBar.setVisibility(View.GONE);
                        achieveContainer.setVisibility(View.GONE);
                        shareContainer.setVisibility(View.VISIBLE);
                        if (onBadgeTakenListener != null) {
                            onBadgeTakenListener.onTaken(badge.id);
                        }
                        EventBusUtils.post(new BadgeTakenEvent(badge));
                        // The card has already switched to its attained layout before the reveal
                        // begins.
                        playTakenAnimation();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        // The button is re-enabled so the user can retry, and the error message is
                        // shown as a toast.
                        progressBar.setVisibility(View.GONE);
                        achieveButton.setEnabled(true);
                        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Loads the colored art into the back view under the grayscale front, and only after it
     * finishes loading does the front view run its sweep; when that ends the front is hidden and
     * takenAnimator plays on the back view. With no image URLs nothing animates, though the status
     * has already changed.
     */
    private void playTakenAnimation() {
        if (this.badge.imageUrls == null || this.badge.imageUrls.isEmpty()) {
            return;
        }
        ImageLoader2.with(requestManager).into(backImageView)
                .urls(badge.imageUrls)
                .listener(new ImageLoader2.OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        frontImageView.setAnimationFinishCallback(new BadgeImageView.AnimationFinishCallback() {
                            @Override
                            public void onFinish() {
                                frontImageView.setVisibility(View.GONE);
                                takenAnimator.start();
                            }
                        });
                        frontImageView.startAnimation();
                    }
                }).load();
    }

    /**
     * toFriends is true for the friends button and false for moments. A callback is set on the
     * shared image fetcher before each download; on success the downloaded file is decoded into a
     * bitmap and shared as an image.
     */
    private void shareToWechat(boolean toFriends) {
        if (shareInfo != null) {
            shareImageFetcher.setCallback(new SharingService.SharingCallback() {
                @Override
                public void onStart() {
                    activity.showToast("开始获取分享图片");
                }

                @Override
                public void onSuccess(File file) {
                    WechatShareData weChatShareInfo = WechatShareData.createImage(BitmapFactory.decodeFile(file.getAbsolutePath()), toFriends);
                    shareManager.getWechatSharer().share(weChatShareInfo);
                }

                @Override
                public void onFailure() {
                    activity.showToast("分享图片获取失败，请重试");
                }
            });
            shareImageFetcher.download(shareInfo.share.shareImg);
        }
    }

    /**
     * Same download flow as shareToWechat, but the decoded bitmap goes to the Weibo sharer
     * together with the share title.
     */
    private void shareToWeibo() {
        if (shareInfo != null) {
            shareImageFetcher.setCallback(new SharingService.SharingCallback() {
                @Override
                public void onStart() {
                    activity.showToast("开始获取分享图片");
                }

                @Override
                public void onSuccess(File file) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    WeiboShareData info = WeiboShareData.create("", shareInfo.title, null, bitmap);
                    shareManager.getWeiboSharer().share(info);
                }

                @Override
                public void onFailure() {
                    activity.showToast("分享图片获取失败，请重试");
                }
            });
            shareImageFetcher.download(shareInfo.share.shareImg);
        }
    }

    /**
     * Guards asynchronous callbacks against updating views after the activity has begun finishing.
     */
    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    /**
     * The listener may be null, in which case a successful claim skips it.
     */
    public void setOnBadgeTakenListener(OnBadgeTakenListener onBadgeTakenListener) {
        this.onBadgeTakenListener = onBadgeTakenListener;
    }
}
