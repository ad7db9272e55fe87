/*
 * Shows the signed-in user's profile header with avatar, nickname and id, an optional pair of
 * badge and check-in counts, and a visual style for normal, VIP or big-member users. The
 * constructor takes the cached user id, and createView binds views and click listeners according
 * to the builder flags. Each onRefresh fetches the user detail on an IO thread, retrying on error,
 * and on the main thread saves it and fills the header. It then loads both counts using the fresh
 * id and finally notifies the builder's listener. A 451 HTTP failure shows a toast and restarts
 * the app. Clicks are routed by view identity to badges, homepage, check-in calendar or copying
 * the id.
 */
package com.solvilix.biz.app.sdk.home.user.content;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.api.checkinv3.model.Checkin;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.listen.R;
import rx.android.schedulers.AndroidSchedulers;
import restart.AppRestarter;
import app.loader.IntegerLoader;
import rx.schedulers.Schedulers;
import app.track.TabTracker;
import com.solvilix.bay.lib.core.ServiceRegistry;
import ui.base.BaseFragment;

public final class ProfileContent extends BaseFragment implements View.OnClickListener {

    @IntDef(value = {
            Effect.NORMAL, Effect.VIP, Effect.BIG_MEMBER
    })
    public @interface Effect {
        int NORMAL = 0;
        int VIP = 1;
        int BIG_MEMBER = 2;
    }

    /**
     * Starts from the stored account id and is replaced after each successful fetch; the badge
     * request, homepage URL, badges intent and clipboard copy all read it.
     */
    private String userId = "";

    private ImageView vipIconView;
    private View bigMemberCrownView;
    private View bigMemberBgView;
    private View headerLayout;
    private View learnDataLayout;
    private TextView nicknameView;
    private ImageView avatarView;
    private TextView userIdView;
    private ImageView userIdCopyView;
    private TextView badgeNumView;
    private TextView checkinNumView;

    private View badgeLayout;
    private View checkinLayout;

    /**
     * Starts at NORMAL, so a first setEffect(NORMAL) returns without touching views.
     */
    private int effect = Effect.NORMAL;

    /**
     * Must be called after createView, since it writes to bound views. It resets every style
     * change to the defaults before applying the new one; for example, VIP to BIG_MEMBER hides the
     * VIP icon first, then shows the crown and background.
     */
    public void setEffect(@Effect int effect) {
        if (this.effect == effect) {
            return;
        }
        // 恢复默认样式
        vipIconView.setVisibility(View.GONE);
        // The crown and background become INVISIBLE and keep their layout space, while the VIP
        // icon is GONE and collapses.
        bigMemberCrownView.setVisibility(View.INVISIBLE);
        bigMemberBgView.setVisibility(View.INVISIBLE);
        nicknameView.setBackground(null);
        Resources resources = builder.activity.getResources();
        avatarView.setBackground(resources.getDrawable(R.drawable.biz_app_sdk_avater_normal_bg));
        nicknameView.setTextColor(resources.getColor(R.color.color_base_text1));
        // 应用 effect 功效
        if (effect == Effect.BIG_MEMBER) {
            applyBigMemberStyle();
        } else if (effect == Effect.VIP) {
            applyVipStyle();
        }
        this.effect = effect;
    }

    /**
     * VIP 样式
     */
    private void applyVipStyle() {
        vipIconView.setVisibility(View.VISIBLE);
        Resources resources = builder.activity.getResources();
        avatarView.setBackground(resources.getDrawable(R.drawable.biz_app_sdk_avater_vip_bg));
    }

    /**
     * 大会员样式
     */
    private void applyBigMemberStyle() {
        bigMemberCrownView.setVisibility(View.VISIBLE);
        bigMemberBgView.setVisibility(View.VISIBLE);
        Resources resources = builder.activity.getResources();
        nicknameView.setBackground(resources.getDrawable(R.drawable.biz_app_sdk_bg_big_member_nickname));
        avatarView.setBackground(resources.getDrawable(R.drawable.biz_app_sdk_avater_big_member_bg));
        nicknameView.setTextColor(resources.getColor(R.color.biz_app_sdk_333333));
    }

    private final RequestManager requestManager;

    private final ProfileBuilder builder;

    /**
     * Glide.with(activity) ties image loads to the activity lifecycle; the user id is read locally
     * so clicks work before the network fetch returns.
     */
    private ProfileContent(ProfileBuilder builder) {
        this.builder = builder;

        RequestManager requestManager = Glide.with(builder.activity);

        this.requestManager = requestManager;

        userId = AccountHelper.getUserId(builder.activity);
    }

    @NonNull
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.biz_app_sdk_layout_user_profile, container, false);
        bindViews(view);
        return view;
    }

    @Override
    protected void onRefresh() {
        ServiceRegistry router = ServiceRegistry.getInstance();
        // retry(3) resubscribes up to three times after an error, so one refresh makes up to four
        // requests before onFailure.
        this.addSubscription(
                router.getService(UserAccountService.class).fetchUserDetail(builder.activity)
                        .retry(3L)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SBRespHandler<UserDetail>() {
                            @Override
                            public void onSuccess(UserDetail userDetail) {
                                UserAccountService mainActivity = router.getService(UserAccountService.class);
                                AccountHelper.saveUser(builder.activity, mainActivity.toUser(userDetail));
                                GlideHelper.with(requestManager)
                                        .into(avatarView)
                                        .load(userDetail.avatarUrl)
                                        .start();
                                // The layout is requested again only when the displayed nickname
                                // actually changes.
                                String previousNickname = nicknameView.getText().toString();
                                nicknameView.setText(userDetail.nickname);
                                if (!TextUtils.equals(previousNickname, userDetail.nickname)) {
                                    nicknameView.requestLayout();
                                }
                                // The id must be updated before loadBadgeCount, which reads it.
                                userId = userDetail.id;
                                userIdView.setText(String.format(Locale.US, "示例ID：%s", userDetail.id));
                                // The count views are bound only when showLearnData is set, so the
                                // same flag guards the loads to keep them from touching null
                                // views.
                                if (ProfileContent.this.builder.showLearnData) {
                                    loadCheckinDays();
                                    loadBadgeCount();
                                }
                                // The listener is optional and runs only after a successful bind.
                                if (ProfileContent.this.builder.listener != null) {
                                    ProfileContent.this.builder.listener.onBound(ProfileContent.this);
                                }
                            }

                            @Override
                            public void onFailure(RespException e) {
                                // Only HTTP 451 is handled; other failures are ignored and the
                                // header keeps its previous values.
                                if (e instanceof HttpRespException && ((HttpRespException) e).getHttpCode() == 451) {
                                    String msg = e.getMessage();
                                    // An empty server message falls back to the built-in text.
                                    Toast.makeText(builder.activity, TextUtils.isEmpty(msg) ? "认证失效，重新登录" : msg, Toast.LENGTH_SHORT).show();
                                    AppRestarter.restart(builder.activity);
                                }
                            }
                        }));
    }

    private void loadBadgeCount() {
        this.addSubscription(
                ServiceRegistry.getInstance().getService(IntegerLoader.class)
                        .load(builder.activity, userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SBRespHandler<Integer>() {
                            @Override
                            public void onSuccess(Integer integer) {
                                badgeNumView.setText(String.valueOf(integer));
                            }

                            @Override
                            public void onFailure(RespException e) {
                                // A failed badge request shows zero rather than keeping a stale
                                // count.
                                badgeNumView.setText("0");
                            }
                        }));
    }

    private void loadCheckinDays() {
        this.addSubscription(ServiceRegistry.getInstance().getService(CheckinService.class).getCheckin(builder.activity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<Checkin>() {
                    @Override
                    public void onSuccess(Checkin checkin) {
                        // A failed check-in request leaves the previous text in place.
                        checkinNumView.setText(String.valueOf(checkin.checkinDaysIndex));
                    }

                    @Override
                    public void onFailure(RespException e) {

                    }
                })
        );
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Matches by identity; badgeLayout and checkinLayout stay null without learn data, so they
        // never match a clicked view. Every click is tracked, matched or not.
        if (view == badgeLayout) {
            openBadges();
        } else if (view == headerLayout || view == avatarView) {
            openHomepage();
        } else if (view == checkinLayout) {
            openCheckinCalendar();
        } else if (view == userIdView || view == userIdCopyView) {
            copyUserId();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openBadges() {
        ServiceRegistry router = ServiceRegistry.getInstance();
        Intent intent = router.getService(UserAccountService.class).getBadgesIntent(builder.activity, userId, "APP我的-徽章");
        builder.activity.startActivity(intent);
        TabTracker.trackMineTabItemClick("我的徽章", SolvilixUserAgent.get());
    }

    private void openHomepage() {
        // Teenager mode disables the homepage, matching bindViews hiding the page hint and arrow.
        if (builder.teenagerMode) {
            return;
        }
        Intent intent = new WebIntentBuilder(builder.activity)
                .url("https://web.app.example/opp/users/homepage/" + userId + "?from=APP_MINE&solvilix_immersive_mode=true")
                .listener(DefaultWebViewListener.class).build();
        builder.activity.startActivity(intent);
        TabTracker.trackMineTabItemClick("个人主页", SolvilixUserAgent.get());
    }

    private void copyUserId() {
        ClipboardManager clipboardManager = (ClipboardManager) builder.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service it returns with no toast.
        if (clipboardManager == null) {
            return;
        }
        // trimToEmpty turns a null id into an empty string so the clip text is never null.
        ClipData clipData = ClipData.newPlainText("示例ID", StringUtils.trimToEmpty(userId));
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(builder.activity, "已经将你的示例的ID复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    private void openCheckinCalendar() {
        ServiceRegistry router = ServiceRegistry.getInstance();
        Intent intent = router.getService(CheckinService.class).newCalendarWebIntent(builder.activity);
        builder.activity.startActivity(intent);
        TabTracker.trackMineTabItemClick("打卡日历", SolvilixUserAgent.get());
    }

    protected void bindViews(View view) {
        vipIconView = view.findViewById(R.id.vip_icon);
        bigMemberCrownView = view.findViewById(R.id.big_member_crown);
        bigMemberBgView = view.findViewById(R.id.big_member_component_bg);
        headerLayout = view.findViewById(R.id.layout_user_header_profile);
        learnDataLayout = view.findViewById(R.id.layout_learn_data_container);
        nicknameView = view.findViewById(R.id.username);
        avatarView = view.findViewById(R.id.avatar);
        userIdView = view.findViewById(R.id.user_id);
        userIdCopyView = view.findViewById(R.id.user_id_copy);

        avatarView.setOnClickListener(this);
        userIdView.setOnClickListener(this);
        userIdCopyView.setOnClickListener(this);
        headerLayout.setOnClickListener(this);

        // The count views, typeface, color and click listeners are set up only in this branch, and
        // they stay null otherwise.
        if (builder.showLearnData) {
            learnDataLayout.setVisibility(View.VISIBLE);
            badgeNumView = view.findViewById(R.id.badge_num);
            badgeNumView.setTypeface(builder.typeface);
            badgeLayout = view.findViewById(R.id.layout_badge_num);
            checkinNumView = view.findViewById(R.id.checkin_num);
            checkinNumView.setTypeface(builder.typeface);
            checkinLayout = view.findViewById(R.id.layout_checkin_num);
            // badgeColor holds a color resource id, resolved to a color value here.
            int textColor = builder.activity.getResources().getColor(builder.badgeColor);
            badgeNumView.setTextColor(textColor);
            checkinNumView.setTextColor(textColor);
            badgeLayout.setOnClickListener(this);
            checkinLayout.setOnClickListener(this);
        } else {
            learnDataLayout.setVisibility(View.GONE);
        }

        // Teenager mode hides the homepage hint and arrow, since openHomepage does nothing in that
        // mode.
        if (builder.teenagerMode) {
            View more = view.findViewById(R.id.tv_page);
            more.setVisibility(View.GONE);
            View arrow = view.findViewById(R.id.arrow_profile);
            arrow.setVisibility(View.GONE);
        } else {
            View more = view.findViewById(R.id.tv_page);
            more.setVisibility(View.VISIBLE);
            View arrow = view.findViewById(R.id.arrow_profile);
            arrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * showLearnData defaults to true and teenagerMode to false; the typeface and badge color are
     * filled in by the constructor.
     */
    public static class ProfileBuilder {

        private final Activity activity;
        private boolean showLearnData = true;
        private boolean teenagerMode = false;
        private Typeface typeface;
        @ColorRes
        private int badgeColor;
        private ProfileListener listener;

        public ProfileBuilder(Activity activity) {
            // Loads the font from the app's assets for every builder; createFromAsset throws if
            // the asset is missing.
            typeface = Typeface.createFromAsset(activity.getAssets(), "BEBAS.ttf");
            badgeColor = R.color.biz_app_sdk_28bea0;
            this.activity = activity;
        }

        @NonNull
        public ProfileContent build() {
            return new ProfileContent(this);
        }

        /**
         * A null listener is allowed and simply skips the onBound call.
         */
        public ProfileBuilder setListener(final ProfileListener listener) {
            this.listener = listener;
            return this;
        }
    }

    /**
     * 事件监听
     */
    public interface ProfileListener {

        /**
         * 绑定完成
         */
        void onBound(ProfileContent component);

    }


}
