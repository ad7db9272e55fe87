/*
 * Shows the profile page for the user id passed in the launch intent. onCreate builds the view
 * holders, wires WeChat, Weibo and QQ authorization listeners, and calls refreshProfile.
 * refreshProfile starts four independent requests: user detail, group membership, check-in days
 * and deskmate plans. Each runs on the IO scheduler and delivers on the main thread until the
 * activity is destroyed. On one's own profile, tapping the avatar or name opens a share menu built
 * from the account's linked socials. A successful authorization binds that account on the server,
 * then syncAvatar reloads the detail to refresh the avatar.
 */
package com.solvilix.biz.account.user.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContextProvider;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.R;
import com.solvilix.biz.account.user.deskmate.DeskmateService;
import com.solvilix.biz.account.user.http.v3bay.UserHttpClient;
import com.solvilix.biz.account.user.profile.dialog.ShareMenuDialog;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserSocial;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.api.checkinv3.model.CheckinDaysNum;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.image.ImageLoader2;
import com.solvilix.biz.group.GroupNavigator;
import com.solvilix.biz.group.http.GroupApi;
import com.solvilix.biz.group.sdk.group.Member;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHandler;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHandler;
import com.solvilix.biz.sharing.sdk.qq.QqShareHandler;
import com.solvilix.biz.studyroom.sdk.deskmate.UserDeskmatePlanPage;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.tools.logger.trace.BayTraceLogger;
import com.trello.rxlifecycle.ActivityEvent;

import indicator.FailureListener;
import app.share3.ShareManager;
import statusbar.ActivityStatusBar;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Every request here is composed with bindUntilEvent(DESTROY), so no callback touches views after
 * onDestroy. Every subscriber is an SBRespHandler whose onSuccess or onFailure runs on the main
 * thread because of observeOn.
 */
public class ProfileActivity extends BizActivity {

    /**
     * Read from the "key_user_id" extra and passed to every fetch. AccountHelper.isCurrentUser
     * compares it with the signed-in user to choose own-profile behaviour; it stays null if the
     * extra is absent.
     */
    private String userId;

    /**
     * Glide request manager scoped to this activity; AvatarHolder.setAvatar hands it to
     * ImageLoader2.
     */
    private RequestManager requestManager;

    /**
     * Both holders look up their views in their constructors, so onCreate must create them after
     * setContentView.
     */
    private AvatarHolder avatarHolder;
    private SectionViews sectionViews;
    private IndicatorWrapper indicatorWrapper;

    /**
     * Holds the three provider handlers; it needs activity results forwarded in onActivityResult
     * and release called in onDestroy.
     */
    private ShareManager shareManager;

    /**
     * Written only by refreshProfile's success callback; syncAvatar updates the avatar holder but
     * not these two fields.
     */
    private String userAvatarUrl;
    private String userNickname;

    //用于记录小组ID， 点击直接跳转
    private long teamId;

    /**
     * The extra key must match the one onCreate reads, or userId ends up null.
     */
    public static Intent newIntent(Context context, String userId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("key_user_id", userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userId = getIntent().getStringExtra("key_user_id");

        requestManager = Glide.with(this);
        setContentView(R.layout.biz_account_user_activity_profile);
        // fitView needs the toolbar, so this runs after setContentView has inflated the layout.
        setupStatusBar();

        avatarHolder = new AvatarHolder();
        sectionViews = new SectionViews();
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        // A failed first load leaves the indicator in its failure state; retrying reruns the whole
        // load, including the three section requests.
        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                refreshProfile(true);
            }
        });

        // Logs a "user_profile" event for the signed-in user, with the viewed user's id under
        // object_user_id.
        Map<String, String> params = new HashMap<>();
        params.put("object_user_id", userId);
        BayTraceLogger.getInstance(this).trace("user_profile",
                AccountHelper.getCurrentUserId(this), params);

        // The toolbar is made transparent and its title is hidden; the null check guards against a
        // missing support action bar.
        getToolbar().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        shareManager = new ShareManager(this);
        // All three listeners follow one pattern. On success, the returned credential and that
        // provider's app id or key from UserAccountService go to the matching bind endpoint, and
        // syncAvatar runs it. Cancel and failure only show a toast. The listeners are set here,
        // before any authorize call from the share dialog.
        shareManager.getWechatShare().setListener(new WechatShareHandler.WechatShareListener() {
            @Override
            public void onSuccess(String code) {
                String appStr = ServiceManager.getInstance().getService(UserAccountService.class).getWechatAppId();
                Observable<JsonElement> bindApi = UserHttpClient.getInstance(ProfileActivity.this)
                        .bindWechat(appStr, code);
                syncAvatar(bindApi);
            }

            @Override
            public void onCancel() {
                showToast("取消授权");
            }

            @Override
            public void onFailure(int type, String msg) {
                // The WeChat failure toast shows only fixed text. The Weibo toast appends code and
                // message; the QQ toast appends message, then error code.
                showToast("授权失败");
            }
        });
        shareManager.getWeiboShare().setListener(new WeiboShareHandler.WeiboShareListener() {
            @Override
            public void onSuccess(String token, String secret) {
                String signedStr = ServiceManager.getInstance().getService(UserAccountService.class).getWeiboAppKey();
                Observable<JsonElement> bindApi = UserHttpClient.getInstance(ProfileActivity.this)
                        .bindWeibo(signedStr, token);
                syncAvatar(bindApi);
            }

            @Override
            public void onCancel() {
                showToast("取消授权");
            }

            @Override
            public void onFailure(String code, String message) {
                showToast("授权失败 " + code + " " + message);
            }
        });
        shareManager.getQqShare().setListener(new QqShareHandler.QqShareListener() {
            @Override
            public void onSuccess(String accessToken) {
                String signedStr = ServiceManager.getInstance().getService(UserAccountService.class).getQqAppId();
                Observable<JsonElement> bindApi = UserHttpClient.getInstance(ProfileActivity.this)
                        .bindQq(signedStr, accessToken);
                syncAvatar(bindApi);
            }

            @Override
            public void onCancel() {
                showToast("取消授权");
            }

            @Override
            public void onError(int errCode, String errMsg, String errDetail) {
                showToast("授权失败 " + errMsg + " " + errCode);
            }
        });

        // The first load uses the full-page indicator rather than a progress dialog.
        refreshProfile(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Share handlers are released before the superclass tears down the activity.
        shareManager.release();
        super.onDestroy();
    }

    public void setupStatusBar() {
        new ActivityStatusBar(this).setTransparent().fitView(getToolbar()).apply();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so provider login flows that return through an activity result reach the
        // listeners set in onCreate.
        shareManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 加载用户信息
     *
     * @param showIndicator 是否使用页面加载指示，否则显示进度框
     */
    private void refreshProfile(final boolean showIndicator) {
        // The same showIndicator flag chooses the loading UI here and, in both callbacks below,
        // which UI to undo. For example, true shows the indicator, then hides it on success or
        // switches it to its failure state.
        if (showIndicator) {
            indicatorWrapper.showIndicator();
        } else {
            showProgressDialog();
        }
        UserHttpClient.getInstance(this).fetchUserDetail(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<UserDetail>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserDetail>() {
                    @Override
                    public void onSuccess(UserDetail detail) {
                        if (showIndicator) {
                            indicatorWrapper.hideIndicator();
                        } else {
                            dismissProgressDialog();
                        }
                        // The avatar holder also stores the URL, which syncAvatar later compares
                        // against.
                        avatarHolder.setAvatar(detail.avatarUrl);
                        avatarHolder.setName(detail.nickname);
                        userAvatarUrl = detail.avatarUrl;
                        userNickname = detail.nickname;
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (showIndicator) {
                            indicatorWrapper.showFailure();
                        } else {
                            dismissProgressDialog();
                        }
                        // handleCommonException gets the first chance to handle known error types;
                        // only unhandled errors show their message as a toast.
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });

        // These loads start at the same time as the detail fetch and don't wait for it. They never
        // touch the indicator; each section only shows, hides or fills itself from its own result.
        loadGroupInfo();
        loadCheckinDays();
        loadDeskmatePlan();
    }

    private void loadGroupInfo() {
        GroupApi.getInstance(this)
                .fetchMember(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<Member>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Member>() {
                    @Override
                    public void onSuccess(Member member) {
                        // teamId, the group name and setGroupVisible(true) are set together, so
                        // the group row is made visible only once a team id has been stored.
                        teamId = member.team.id;
                        sectionViews.setGroupName(member.team.name);
                        sectionViews.setGroupVisible(true);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // On failure the name is cleared, and setGroupVisible(false) swaps the
                        // group row for its placeholder.
                        sectionViews.setGroupName("");
                        sectionViews.setGroupVisible(false);
                    }
                });

    }

    private void loadCheckinDays() {
        // Uses the application context from AppContextProvider rather than the activity.
        ServiceManager.getInstance().getService(CheckinService.class)
                .getCheckinDaysNum(AppContextProvider.getContext(), userId)
                .map(new Func1<CheckinDaysNum, Integer>() {
                    @Override
                    public Integer call(CheckinDaysNum checkinDaysNum) {
                        // A null response maps to 0, so "no data" and a failed request both show 0
                        // days.
                        if (checkinDaysNum == null) {
                            return 0;
                        }
                        return checkinDaysNum.checkinDaysTotal;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Integer>() {
                    @Override
                    public void onSuccess(Integer days) {
                        sectionViews.setCheckinDays(days);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        sectionViews.setCheckinDays(0);
                    }
                });
    }

    private void loadDeskmatePlan() {
        DeskmateService.getInstance(AppContextProvider.getContext())
                .fetchDeskmatePlans(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<UserDeskmatePlanPage>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserDeskmatePlanPage>() {
                    @Override
                    public void onSuccess(UserDeskmatePlanPage page) {
                        // For example, total 0 hides the deskmate row and total 3 shows it; a
                        // failed request hides it too.
                        if (page.total > 0) {
                            sectionViews.setDeskmateVisible(true);
                        } else {
                            sectionViews.setDeskmateVisible(false);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        sectionViews.setDeskmateVisible(false);
                    }
                });
    }

    /**
     * 徽章
     */
    private void openBadgePage() {
        // The badges intent comes from UserAccountService with a source label; it opens for any
        // viewed user.
        startActivity(ServiceManager.getInstance().getService(UserAccountService.class)
                .getBadgesIntent(this, userId, "APP个人主页-徽章"));
    }


    /**
     * 打卡
     */
    private void openCheckin() {
        CheckinService checkinService = ServiceManager.getInstance().getService(CheckinService.class);
        // The check-in screen opens only on one's own profile; on another user's profile the tap
        // does nothing, and SectionViews hides the arrow.
        if (AccountHelper.isCurrentUser(this, userId)) {
            startActivity(checkinService.newCheckinIntent(this, "APP个人主页-打卡"));
        }
    }

    /**
     * 同桌
     */
    private void openDeskmate() {
        // One's own profile opens the deskmate home page. For another user, userId is formatted
        // into the page path.
        if (AccountHelper.isCurrentUser(this, userId)) {
            startActivity(new WebIntentBuilder(this)
                    .url("https://www.learning-app.example/web/deskmate/")
                    .listener(DefaultWebViewListener.class)
                    .build());
        } else {
            String url = String.format(Locale.getDefault(), "https://www.learning-app.example/web/deskmate/users/%s", userId);
            startActivity(new WebIntentBuilder(this)
                    .url(url)
                    .listener(DefaultWebViewListener.class)
                    .build());
        }
    }

    /**
     * 小组
     */
    private void openGroup() {
        // Routes with the teamId stored by loadGroupInfo.
        GroupNavigator.route(this, teamId);
    }


    /**
     * Fetches the signed-in user's detail, not userId's. It is reachable only from listeners
     * attached on one's own profile, so both are the same user. The progress dialog is dismissed
     * on both outcomes.
     */
    private void showShareDialog() {
        showProgressDialog();
        UserHttpClient.getInstance(this)
                .fetchCurrentUserDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserDetail>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserDetail>() {
                    @Override
                    public void onSuccess(UserDetail data) {
                        dismissProgressDialog();
                        boolean hasQQ = false;
                        boolean hasWeibo = false;
                        boolean hasWechat = false;
                        // Only the provider names "qq", "wechat" and "weibo" set a flag; other
                        // names are ignored, and a repeated name just sets the same flag again.
                        for (UserSocial userSocial : data.socials) {
                            if (TextUtils.equals(userSocial.providerName, "qq")) {
                                hasQQ = true;
                            }
                            if (TextUtils.equals(userSocial.providerName, "wechat")) {
                                hasWechat = true;
                            }
                            if (TextUtils.equals(userSocial.providerName, "weibo")) {
                                hasWeibo = true;
                            }
                        }

                        // The flags go to show in the order WeChat, Weibo, QQ, unlike the order
                        // they were declared.
                        new ShareMenuDialog(ProfileActivity.this, new ShareMenuDialog.Listener() {

                            @Override
                            public void onWechatClick() {
                                // WeChat authorization starts only if the app is installed,
                                // otherwise a toast asks to install it. Weibo starts without a
                                // check. QQ exceptions are caught and printed so a failure there
                                // doesn't end the activity.
                                if (shareManager.getWechatShare().isInstalled()) {
                                    shareManager.getWechatShare().authorize();
                                } else {
                                    showToast("请先安装微信");
                                }
                            }

                            @Override
                            public void onWeiboClick() {
                                shareManager.getWeiboShare().authorize();
                            }

                            @Override
                            public void onQqClick() {
                                try {
                                    shareManager.getQqShare().authorize();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show(hasWechat, hasWeibo, hasQQ);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        dismissProgressDialog();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * The bind response body is ignored. After it emits, a 1000 ms delay passes before the detail
     * for userId is fetched again. An error from either the bind or the fetch ends in onFailure.
     */
    private void syncAvatar(Observable<JsonElement> api) {
        showProgressDialog();
        api.delay(1000L, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<JsonElement, Observable<UserDetail>>() {
                    @Override
                    public Observable<UserDetail> call(JsonElement jsonElement) {
                        return UserHttpClient.getInstance(ProfileActivity.this)
                                .fetchUserDetail(userId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserDetail>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserDetail>() {
                    @Override
                    public void onSuccess(UserDetail detail) {
                        dismissProgressDialog();
                        // An unchanged URL is read as the server not having updated yet, so the
                        // user is asked to retry later. Either way the holder is then updated with
                        // the fetched values. TextUtils.equals treats two nulls as equal.
                        if (TextUtils.equals(detail.avatarUrl, avatarHolder.getAvatarUrl())) {
                            showToast("同步中，请稍后再试");
                        } else {
                            showToast("修改成功");
                        }
                        String avatarUrl = detail.avatarUrl;
                        String nickname = detail.nickname;
                        avatarHolder.setAvatar(avatarUrl);
                        avatarHolder.setName(nickname);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        dismissProgressDialog();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }

                    }
                });
    }

    /**
     * Remembers the last URL passed to setAvatar so syncAvatar can tell whether the avatar
     * changed.
     */
    private class AvatarHolder {

        private ImageView avatarView;
        private TextView nameView;

        private String currentAvatarUrl;

        AvatarHolder() {
            avatarView = (ImageView) findViewById(R.id.iv_profile_avatar);
            nameView = (TextView) findViewById(R.id.tv_profile_name);
            // Click listeners are attached only on one's own profile; on other profiles the avatar
            // and name do nothing when tapped.
            if (AccountHelper.isCurrentUser(ProfileActivity.this, userId)) {
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShareDialog();
                    }
                });
                nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShareDialog();
                    }
                });
            }
        }

        void setAvatar(String avatarUrl) {
            // Stored before the image request, so it holds the latest requested URL even if the
            // image fails to load.
            currentAvatarUrl = avatarUrl;
            ImageLoader2.with(requestManager)
                    .into(avatarView)
                    .url(avatarUrl)
                    .load();
        }

        void setName(String name) {
            nameView.setText(name);
        }

        String getAvatarUrl() {
            return currentAvatarUrl;
        }
    }

    /**
     * Click listeners on all four rows are attached unconditionally. The own-versus-other check
     * happens inside openCheckin and openDeskmate; badges and group behave the same for everyone.
     */
    private class SectionViews {

        private View badgeLayout;

        private View checkinLayout;
        private TextView checkinMineText; // 本人显示
        private TextView checkinOtherText; // 其他人显示
        private View checkinArrow;

        private View deskmateLayout;

        private View groupLayout;
        private TextView groupText;
        private View groupPlaceholder;

        SectionViews() {

            badgeLayout = findViewById(R.id.layout_profile_badge);
            badgeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBadgePage();
                }
            });


            checkinLayout = findViewById(R.id.layout_profile_checkin);
            checkinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCheckin();
                }
            });
            checkinMineText = (TextView) findViewById(R.id.tv_profile_checkin_mine);
            checkinOtherText = (TextView) findViewById(R.id.tv_profile_checkin_other);
            checkinArrow = findViewById(R.id.iv_profile_checkin_arrow);
            // One's own profile shows the "mine" text and the arrow; other profiles show the
            // "other" text without an arrow.
            if (AccountHelper.isCurrentUser(ProfileActivity.this, userId)) {
                checkinMineText.setVisibility(View.VISIBLE);
                checkinOtherText.setVisibility(View.GONE);
                checkinArrow.setVisibility(View.VISIBLE);
            } else {
                checkinMineText.setVisibility(View.GONE);
                checkinOtherText.setVisibility(View.VISIBLE);
                checkinArrow.setVisibility(View.GONE);
            }


            deskmateLayout = findViewById(R.id.layout_profile_deskmate);
            deskmateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDeskmate();
                }
            });

            groupLayout = findViewById(R.id.layout_profile_group);
            groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGroup();
                }
            });
            groupText = (TextView) findViewById(R.id.tv_profile_group);
            groupPlaceholder = findViewById(R.id.view_profile_group_placeholder);

        }

        void setGroupName(String name) {
            groupText.setText(name);
        }

        void setCheckinDays(int days) {
            // Both texts are written every time, so the hidden one stays current. For example, 12
            // gives "12天" in each view.
            checkinMineText.setText(String.format(Locale.getDefault(), "%d天", days));
            checkinOtherText.setText(String.format(Locale.getDefault(), "%d天", days));
        }

        void setGroupVisible(boolean visible) {
            groupLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The group row and its placeholder are never visible together: visible true shows the
            // row and hides the placeholder, false does the reverse.
            groupPlaceholder.setVisibility(visible ? View.GONE : View.VISIBLE);
        }

        void setDeskmateVisible(boolean visible) {
            // Unlike the group row, the deskmate row has no placeholder; false simply removes it
            // from layout.
            deskmateLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }


}
