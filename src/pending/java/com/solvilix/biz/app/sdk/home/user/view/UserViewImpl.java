/*
 * Builds the user page of the home screen from one inflated layout and fills it through the
 * UserView setters: name, avatar, user ID, checkin and badge counts, coupon and balance labels,
 * and the notification badge. Subclasses decide whether the page is the listening-app variant,
 * whether young mode is offered, and which extra views are added, and they supply the settings,
 * notification and young-mode screens. Every clickable item shares one click handler. That handler
 * reports a numeric index to a UserMenuListener, opens the matching screen through a service from
 * ServiceManager or an in-app web view, and records analytics events.
 */
package com.solvilix.biz.app.sdk.home.user.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.bay.lib.core.ServiceManager;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.app.sdk.R;
import com.solvilix.biz.app.sdk.home.tracker.HomeTracker;
import com.solvilix.biz.app.sdk.home.user.UserMenuListener;
import com.solvilix.biz.app.sdk.home.user.stats.UserStatsPresenter;
import com.solvilix.biz.app.sdk.home.user.webview.CampaignsWebviewListener;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.image.ImageLoader2;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.ExternalLinkUtils;
import com.solvilix.biz.common.utils.ColorTextBuilder;
import com.solvilix.biz.feedback.sdk.FeedbackService;
import com.solvilix.biz.message.sdk.MessageService;
import com.solvilix.biz.web.WebViewIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.ui.cview.NumberTipView;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * Abstract base whose constructor calls subclass hooks (createMoreFeatureView,
 * createCustomMenuView, isListenApp's package check), so overrides run before the subclass's own
 * field initializers and constructor body have run.
 */
public abstract class UserViewImpl extends SBMvpView<Object> implements UserView {

    private RequestManager imageLoader;
    private Activity activity;
    private View rootView;

    private TextView username;

    private ImageView avatarView;

    private TextView badgeNum;
    private TextView checkinNum;
    private TextView userIdView;
    private NumberTipView notificationNum;
    private View notificationContainer;

    /**
     * Never assigned here, so reportMenuSelected does nothing unless this field is set somewhere
     * else.
     */
    private UserMenuListener listener;


    // 贝壳
    private View coinsMenu;
    // 优惠券
    private View couponMenu;
    // 兑换
    private View redeemMenu;
    // 活动
    private View campaignMenu;
    // 青少年模式
    private View youngMenu;
    private View youngContainer;
    // 打卡日记
    private View checkinMenu;
    private View checkinContainer;


    private TextView coinsAmount;
    private TextView couponAmount;
    private TextView youngAmount;
    private TextView checkinAmount;
    /**
     * Stays 0 until setCheckinDays is called, and openCheckinRecord treats 0 as "no checkins yet".
     */
    private int checkinDays;

    private View settingMenu;
    private View disclaimerMenu;
    private View listenSettingMenu;

    /**
     * Raw ID kept for the copy-to-clipboard handler, separate from the formatted label text in
     * userIdView.
     */
    private String userId;

    private UserStatsPresenter statsPresenter;


    /**
     * Runs after the field initializers, so menuClickListener already exists when the click
     * listeners are attached below.
     */
    public UserViewImpl(Activity context) {
        super(context);
        imageLoader = Glide.with(context);
        activity = context;
        // With a null parent, the root element's layout_* attributes are not applied until whoever
        // takes getRootView adds it to a parent.
        rootView = LayoutInflater.from(this.activity).inflate(R.layout.biz_app_sdk_layout_user, null);

        username = (TextView) rootView.findViewById(R.id.username);
        avatarView = (ImageView) rootView.findViewById(R.id.avatar);
        badgeNum = (TextView) rootView.findViewById(R.id.badge_num);
        checkinNum = (TextView) rootView.findViewById(R.id.checkin_num);
        userIdView = (TextView) rootView.findViewById(R.id.user_id);

        notificationNum = rootView.findViewById(R.id.notification_num);
        notificationContainer = rootView.findViewById(R.id.container_notification);
        // Hidden until setNotificationCount receives a positive count.
        notificationContainer.setVisibility(View.GONE);

        coinsMenu = rootView.findViewById(R.id.menu_coins);
        redeemMenu = rootView.findViewById(R.id.menu_redeem);
        campaignMenu = rootView.findViewById(R.id.menu_compaign);
        youngMenu = rootView.findViewById(R.id.menu_young);
        youngContainer = rootView.findViewById(R.id.container_young);
        checkinMenu = rootView.findViewById(R.id.menu_checkin);
        checkinContainer = rootView.findViewById(R.id.container_checkin);
        couponMenu = rootView.findViewById(R.id.menu_coupon);
        settingMenu = rootView.findViewById(R.id.menu_setting);

        disclaimerMenu = rootView.findViewById(R.id.listen_menu_disclaimer);
        listenSettingMenu = rootView.findViewById(R.id.listen_menu_setting);

        badgeNum.setOnClickListener(menuClickListener);
        avatarView.setOnClickListener(menuClickListener);
        checkinNum.setOnClickListener(menuClickListener);
        notificationContainer.setOnClickListener(menuClickListener);
        userIdView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // trimToEmpty turns a null ID into an empty string, so tapping before setUserId
                // copies empty text instead of failing.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, StringUtils.trimToEmpty(userId)));
                Toast.makeText(getActivity(), "已经将你的乐学的ID复制到剪切板", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The extra-feature container becomes visible only when the subclass returns a view;
        // otherwise it keeps the visibility set in the layout.
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.container_more_feature);
        View moreFeatureView = createMoreFeatureView();
        if (moreFeatureView != null) {
            container.addView(moreFeatureView);
            container.setVisibility(View.VISIBLE);
        }

        container = rootView.findViewById(R.id.container_custom_menu);
        View customMenuView = createCustomMenuView();
        if (customMenuView != null) {
            container.addView(customMenuView);
            container.setVisibility(View.VISIBLE);
        }

        // The whole header area opens the profile, the same as tapping the avatar, and both report
        // index 0.
        rootView.findViewById(R.id.layout_user_header_profile).setOnClickListener(menuClickListener);
        bindMenu(R.id.menu_course, "我的课程");
        bindMenu(R.id.menu_coins, "贝壳");
        bindMenu(R.id.menu_coupon, "优惠券");
        bindMenu(R.id.menu_redeem, "兑换");
        bindMenu(R.id.menu_message, "消息中心");
        bindMenu(R.id.menu_setting, "设置");
        bindMenu(R.id.menu_compaign, "活动");
        bindMenu(R.id.menu_help_and_feedback, "帮助与反馈");
        bindMenu(R.id.menu_privacy_policy, "隐私政策");
        bindMenu(R.id.menu_child_privacy_policy, "儿童隐私政策");
        bindMenu(R.id.menu_market_comment, "给个好评");
        bindMenu(R.id.menu_young, "青少年模式");
        bindMenu(R.id.menu_credentials, "我的准考证");
        bindMenu(R.id.menu_checkin, "打卡日记");
        bindMenu(R.id.listen_menu_disclaimer, "内容版权合作与申诉");
        bindMenu(R.id.listen_menu_setting, "设置");

        if (isListenApp()) {
            settingMenu.setVisibility(View.GONE);
            listenSettingMenu.setVisibility(View.VISIBLE);
            disclaimerMenu.setVisibility(View.VISIBLE);
        }else {
            settingMenu.setVisibility(View.VISIBLE);
            listenSettingMenu.setVisibility(View.GONE);
            disclaimerMenu.setVisibility(View.GONE);
        }


        // Sets the initial "0" texts so the header is filled before real counts arrive.
        showCheckinDays(0);
        showBadgeCount(0);

        statsPresenter = new UserStatsPresenter(context);
    }

    /**
     * Each menu layout must contain a child with id title, and the four counted menus must also
     * contain one with id amount, or findViewById returns null and setText throws. The four amount
     * fields are only set here, so the setters that use them depend on the constructor having
     * bound those menus.
     */
    private void bindMenu( @IdRes int menu, String title) {
        View view = rootView.findViewById(menu);
        view.setOnClickListener(menuClickListener);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(title);

        if (menu == R.id.menu_coins) {
            this.coinsAmount = (TextView) view.findViewById(R.id.amount);
        } else if (menu == R.id.menu_young) {
            this.youngAmount = (TextView) view.findViewById(R.id.amount);
        } else if (menu == R.id.menu_coupon) {
            this.couponAmount = (TextView) view.findViewById(R.id.amount);
        } else if (menu == R.id.menu_checkin) {
            this.checkinAmount = view.findViewById(R.id.amount);
        }
    }

    @Override
    public void loadAvatar(String avatarUrl) {
        // Glide's RequestManager is tied to the activity passed to the constructor, so loads
        // follow that activity's lifecycle.
        ImageLoader2.with(imageLoader).into(avatarView).url(avatarUrl).defaultOptions().load();
    }

    @Override
    public void setUsername(String username) {
        this.username.setText(username);
    }

    @Override
    public void showViewBalance() {
        coinsAmount.setText("查看余额");
        // Resets the color as well as the text, since the same view can also show coupon text.
        coinsAmount.setTextColor(ResourcesCompat.getColor(getActivity().getResources(), R.color.color_base_text5, null));
    }

    @Override
    public void showCouponCount(int availableCount, int expiringCount) {
        ColorTextBuilder builder;
        if (expiringCount > 0) {
            builder = new ColorTextBuilder(String.format("%s", expiringCount)).append("张即将过期");
        } else {
            builder = new ColorTextBuilder(String.format("%s", availableCount)).append("张");
        }
        couponAmount.setText(builder.build());
        couponAmount.setTextColor(ResourcesCompat.getColor(getActivity().getResources(), R.color.color_base_text5, null));
    }

    @Override
    public void showCheckinDays(int days) {
        checkinNum.setText(buildColoredText("打卡 ", String.valueOf(days), " 天"));
    }

    @Override
    public void showBadgeCount(int count) {
        badgeNum.setText(buildColoredText("徽章 ", String.valueOf(count), " 个"));
    }

    /**
     * The menu is first made visible and then hidden again when the feature is unavailable, so a
     * call always leaves the visibility matching isYoungModeAvailable, whatever an earlier call
     * set.
     */
    @Override
    public void showYoungMode() {
        this.youngMenu.setVisibility(View.VISIBLE);
        this.youngContainer.setVisibility(View.VISIBLE);

        if (!isYoungModeAvailable()) {
            this.youngMenu.setVisibility(View.GONE);
            this.youngContainer.setVisibility(View.GONE);
            return;
        }
        // 设置文字初始值
        youngAmount.setText(isYoungModeEnabled() ? "已开启" : "未开启");
        // 绑定事件
        youngMenu.setOnClickListener(menuClickListener);

        // With young mode on, the campaign, redeem, coins and coupon entries are hidden. With it
        // off they are shown again, so repeated calls follow the current mode.
        this.campaignMenu.setVisibility(isYoungModeEnabled() ? View.GONE : View.VISIBLE);
        this.redeemMenu.setVisibility(isYoungModeEnabled() ? View.GONE : View.VISIBLE);
        this.coinsMenu.setVisibility(isYoungModeEnabled() ? View.GONE : View.VISIBLE);
        this.couponMenu.setVisibility(isYoungModeEnabled() ? View.GONE : View.VISIBLE);
    }

    /**
     * Only stores the count. The header text is changed by showCheckinDays, so callers that want
     * both must call both.
     */
    @Override
    public void setCheckinDays(int days) {
        this.checkinDays = days;
        this.checkinMenu.setOnClickListener(menuClickListener);
    }

    /**
     * Builds three segments, with the middle (numeric) segment in the highlight color and the
     * label parts before and after it in the gray color. For example, ("打卡 ", "3", " 天") shows
     * only "3" highlighted.
     */
    private SpannableStringBuilder buildColoredText(String first, String second, String third) {
        return new ColorTextBuilder(first)
                .setColor(ContextCompat.getColor(getActivity(), R.color.biz_app_sdk_color_333_gray_999_gray))
                .append(second)
                .setColor(ContextCompat.getColor(getActivity(), R.color.biz_app_sdk_color_298_green_165_green))
                .append(third)
                .setColor(ContextCompat.getColor(getActivity(), R.color.biz_app_sdk_color_333_gray_999_gray))
                .build();
    }

    /**
     * Any count of zero or below hides the badge container. Every positive count shows it, and the
     * number itself is passed to NumberTipView unchanged.
     */
    @Override
    public void setNotificationCount(int count) {
        notificationNum.setNumber(count);
        if (count <= 0) {
            notificationContainer.setVisibility(View.GONE);
        } else if (count < 100) {
            notificationContainer.setVisibility(View.VISIBLE);
        } else {
            notificationContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
        userIdView.setText(String.format(Locale.US, "乐学ID：%s", userId));
    }

    /**
     * Starts the logout screen first, then finishAffinity closes this activity and the activities
     * below it in the task with the same affinity, so the back button cannot return to the
     * logged-in pages.
     */
    @Override
    public void logout() {
        UserAccountService userAccountService = ServiceManager.getInstance().getService(UserAccountService.class);
        activity.startActivity(userAccountService.createLogoutIntent(activity));
        ActivityCompat.finishAffinity(activity);
    }

    @Override
    public void hideCouponAmount() {
        couponAmount.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCouponAmount() {
        couponAmount.setVisibility(View.VISIBLE);
    }


    /**
     * Passed to every HomeTracker call so that events from different subclasses can be told apart.
     */
    public abstract String getTrackingKey();

    protected abstract void openSetting();

    protected abstract void openNotification();

    /**
     * May return null, in which case nothing is added and the container stays as the layout
     * defines it.
     */
    protected abstract View createMoreFeatureView();

    /**
     * Defaults to no custom menu. It is called from the constructor, so an override must not
     * depend on subclass fields.
     */
    protected View createCustomMenuView() {
        return null;
    }

    protected abstract boolean isYoungModeAvailable();

    protected abstract void openYoungMode();

    protected abstract boolean isYoungModeEnabled();

    protected void openUserProfile() {
        UserAccountService accountService = ServiceManager.getInstance()
                .getService(UserAccountService.class);
        Intent intent = accountService.createProfileIntent(getActivity(),
                AccountHelper.getUserId(getActivity()));
        getActivity().startActivity(intent);
    }

    protected void openAccountInfo() {
        // Reads the stored account each time instead of using the userId field, so it works even
        // before setUserId has been called.
        String userId = AccountHelper.getUserId(getActivity());
        String avatar = AccountHelper.getUser(getActivity()).avatar;
        String nickname = AccountHelper.getUser(getActivity()).nickname;

        UserAccountService accountService = ServiceManager.getInstance().getService(UserAccountService.class);
        activity.startActivity(accountService.createAccountInfoIntent(activity, userId, avatar, nickname));
    }

    protected void openCheckin() {
        CheckinService checkinService = ServiceManager.getInstance().getService(CheckinService.class);
        Intent intent = checkinService.createCheckinIntent(getActivity());
        getActivity().startActivity(intent);
    }

    protected void openCoins() {
        Intent intent = new WebViewIntentBuilder(activity)
                .setUrl("https://web.learnapp.example/op/coins/index")
                .setListener(CampaignsWebviewListener.class)
                .build();
        activity.startActivity(intent);
    }

    protected void openCoupon() {
        Intent intent = new WebViewIntentBuilder(activity)
                .setUrl("https://sa.learnapp.example/t/7v")
                .setListener(DefaultWebViewListener.class)
                .build();
        activity.startActivity(intent);
    }

    protected void openRedeem() {
        Intent intent = new WebViewIntentBuilder(activity)
                .setUrl("https://www.learnapp.example/redeem_code/redeem/")
                .setListener(CampaignsWebviewListener.class)
                .build();
        activity.startActivity(intent);
    }

    protected void openMessageCenter() {
        MessageService messageService = ServiceManager.getInstance().getService(MessageService.class);
        Intent intent = messageService.createIntent(getActivity());
        getActivity().startActivity(intent);
    }

    /**
     * Shows a toast instead of opening the diary while checkinDays is 0, which is also the value
     * before setCheckinDays runs.
     */
    protected void openCheckinRecord() {
        if (checkinDays == 0) {
            Toast.makeText(getActivity(), "你还没有打卡哦", Toast.LENGTH_SHORT).show();
            return;
        }
        shareCheckin();
    }

    protected void shareCheckin() {
        // Sends the account's user name, not its numeric user ID, as the identity argument of the
        // diary intent.
        String userId = AccountHelper.getUserName(getActivity());
        String avatar = AccountHelper.getUser(getActivity()).avatar;
        String nickname = AccountHelper.getUser(getActivity()).nickname;

        CheckinService checkinService = ServiceManager.getInstance().getService(CheckinService.class);
        Intent intent = checkinService.createCheckinDiaryIntent(getActivity(), userId, nickname, avatar, "我的");
        getActivity().startActivity(intent);
    }

    protected void openFeedback() {
        FeedbackService feedbackService = ServiceManager.getInstance()
                .getService(FeedbackService.class);
        Intent intent = feedbackService.createIntent(activity);
        activity.startActivity(intent);
    }

    protected void openCampaigns() {
        // Records the campaign click through the stats presenter before starting the web view, in
        // addition to the HomeTracker event sent by the click handler.
        statsPresenter.trackCampaignClick();
        Intent intent = new WebViewIntentBuilder(activity)
                .setUrl("https://web.learnapp.example/op/campaign/list")
                .setListener(CampaignsWebviewListener.class)
                .build();
        activity.startActivity(intent);
    }

    protected void openCourses() {
        Intent intent = new WebViewIntentBuilder(activity)
                .setUrl("https://web.learnapp.example/op/courses")
                .setListener(DefaultWebViewListener.class)
                .build();
        activity.startActivity(intent);
    }

    protected void rateApp() {
        try {
            // The market: scheme is handled by any installed app store. With none installed
            // startActivity throws ActivityNotFoundException, which the catch turns into a toast.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "抱歉！本地没有安装应用商店，无法评价", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * TextUtils.equals also accepts null, so a missing package name compares as not equal instead
     * of throwing.
     */
    private boolean isListenApp() {
        return TextUtils.equals(activity.getPackageName(), "com.solvilix.listen");
    }

    protected void openPrivacyPolicy() {
        // The cast requires the hosting activity to be a BizActivity, or a ClassCastException is
        // thrown on tap.
        ExternalLinkUtils.open((BizActivity)getActivity(), "solvilix.native.app://policy/privacy");
    }

    protected void openChildPrivacyPolicy() {
        ExternalLinkUtils.open((BizActivity)getActivity(), "solvilix.native.app://policy/privacy_kid");
    }

    protected void openCredentials() {
        Intent intent = new WebViewIntentBuilder(activity)
                .setUrl("https://web.learnapp.example/op/credentials")
                .setListener(DefaultWebViewListener.class)
                .build();
        activity.startActivity(intent);
    }

    protected void openDisclaimer() {
        Intent intent = new WebViewIntentBuilder(activity)
                .setUrl("https://web.learnapp.example/grammy/disclaimer")
                .setListener(DefaultWebViewListener.class)
                .build();
        activity.startActivity(intent);
    }

    // Each menu reports its numeric index to the listener before opening.
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Dispatches on view id in a fixed order. Where a branch reports an index, it does so
            // before opening the screen and sending the HomeTracker event.
            if (v.getId() == R.id.avatar || v.getId() == R.id.layout_user_header_profile) {
                reportMenuSelected(0);
                openUserProfile();
                HomeTracker.trackProfile(getActivity(), getTrackingKey());
            } else if (v.getId() == R.id.badge_num) {
                reportMenuSelected(1);
                openAccountInfo();
                HomeTracker.trackBadge(getActivity(), getTrackingKey());
            } else if (v.getId() == R.id.checkin_num) {
                reportMenuSelected(2);
                openCheckin();
                HomeTracker.trackCheckin(getActivity(), getTrackingKey());
            } else if (v.getId() == R.id.menu_coins) {
                reportMenuSelected(3);
                openCoins();
                HomeTracker.trackCoins(getActivity(), getTrackingKey());
            } else if (v.getId() == R.id.menu_redeem) {
                reportMenuSelected(4);
                openRedeem();
                HomeTracker.trackRedeem(getActivity(), getTrackingKey());
            } else if (v.getId() == R.id.menu_message) {
                reportMenuSelected(5);
                openMessageCenter();
                HomeTracker.trackMessage(getActivity(), getTrackingKey());
            } else if (v.getId() == R.id.menu_setting) {
                reportMenuSelected(6);
                openSetting();
                HomeTracker.trackSetting(getActivity(), getTrackingKey());
            } else if (v.getId() == R.id.menu_help_and_feedback) {
                reportMenuSelected(7);
                openFeedback();
                HomeTracker.trackHelp(getActivity(), getTrackingKey());
            } else if (v.getId() == R.id.container_notification) {
                reportMenuSelected(8);
                openNotification();
                HomeTracker.trackNotification(getActivity(), getTrackingKey());
            } else if (v.getId() == R.id.menu_compaign) {
                reportMenuSelected(9);
                openCampaigns();
                HomeTracker.trackCampaign(getActivity(), getTrackingKey());
            } else if (v.getId() == R.id.menu_course) {
                reportMenuSelected(10);
                openCourses();
                HomeTracker.trackCourse(getActivity(), getTrackingKey());
            } else if (v.getId() == R.id.menu_market_comment) {
                reportMenuSelected(11);
                rateApp();
                HomeTracker.trackMarketComment(getActivity(), getTrackingKey());
            } else if (v.getId() == R.id.menu_young) {
                // Young mode, coupon, checkin diary and both privacy entries report an index but
                // send no HomeTracker event.
                reportMenuSelected(12);
                openYoungMode();
            } else if (v.getId() == R.id.menu_coupon) {
                reportMenuSelected(13);
                openCoupon();
            } else if (v.getId() == R.id.menu_checkin) {
                // The checkin diary reports 15 and privacy policy reports 14, so the indices
                // follow the branch order less than they follow the values the listener expects.
                reportMenuSelected(15);
                openCheckinRecord();
            } else if(v.getId() == R.id.menu_privacy_policy) {
                reportMenuSelected(14);
                openPrivacyPolicy();
            } else if (v.getId() == R.id.menu_child_privacy_policy) {
                reportMenuSelected(16);
                openChildPrivacyPolicy();
            } else if (v.getId() == R.id.menu_credentials) {
                // Credentials and the disclaimer open their pages without reporting an index or
                // sending a HomeTracker event.
                openCredentials();
            }else if (v.getId() == R.id.listen_menu_setting) {
                // Reuses index 6 and the settings tracking event, so the listener cannot tell the
                // two settings entries apart.
                reportMenuSelected(6);
                openSetting();
                HomeTracker.trackSetting(getActivity(), getTrackingKey());
            }else if (v.getId() == R.id.listen_menu_disclaimer) {
                openDisclaimer();
            }

            // Runs for every click, including ids that match no branch.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    /**
     * The caller must attach this view to its own hierarchy, because it was inflated without a
     * parent.
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * Does nothing when no listener is set, so clicks still open their screens without one.
     */
    private void reportMenuSelected(int menu) {
        if (this.listener != null) {
            this.listener.onMenuSelected(menu);
        }
    }


}
