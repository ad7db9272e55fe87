/*
 * Shows the signed-in user's account settings (username, nickname, password, email, phone, Weibo
 * and WeChat) and sends each tap to the screen that changes that item. onCreate finds the views
 * and registers this activity as their click listener. onResume calls loadProfile every time, so
 * coming back from any sub-screen fetches the profile again. The fetch runs on the IO scheduler,
 * delivers on the main thread and stops when the activity is destroyed. bindProfile stores the
 * profile and the derived SNS info that onClick later reads, so most taps need a finished load.
 * Successful third-party auth callbacks from the base activity open the bind flow.
 */
package com.solvilix.biz.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.api.account.AccountApi2;
import com.solvilix.base.app.AppContext;
import com.solvilix.biz.account.login.LoginBaseActivity;
import com.solvilix.biz.account.setting.email.BindEmailActivity;
import com.solvilix.biz.account.setting.email.ModifyEmailActivity;
import com.solvilix.biz.account.setting.email.VerifyEmailActivity;
import com.solvilix.biz.account.setting.sns.ThirdPartAuthBindLoginActivity;
import com.solvilix.biz.account.setting.sns.UnBindWechatActivity;
import com.solvilix.biz.account.setting.sns.UnBindWeiboActivity;
import com.solvilix.biz.account.setting.telephone.SettingTelephoneActivity;
import com.solvilix.biz.account.setting.userinfo.ModifyNicknameActivity;
import com.solvilix.biz.account.setting.userinfo.ModifyPasswordActivity;
import com.solvilix.biz.account.setting.userinfo.ModifyUsernameDialog;
import com.solvilix.biz.common.model.UserProfile;
import com.solvilix.biz.common.model.UserSnsInfo;
import com.solvilix.biz.common.utils.WechatUtils;
import com.solvilix.biz.sharing.sdk.wechat.WechatApi;
import com.solvilix.community.view.IndicatorWrapper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountInfoActivity extends LoginBaseActivity implements View.OnClickListener {

    private TextView usernameView;
    private TextView nicknameView;
    private TextView weiboNameView;
    private TextView wechatNameView;
    private TextView emailStatusView;
    private TextView emailAddressView;
    private TextView telephoneStatusView;
    private TextView telephoneNumberView;
    private IndicatorWrapper indicatorWrapper;
    private ImageView weiboImg;
    private ImageView wechatImg;
    private LinearLayout wechatLayout;
    private TextView bottomHintView;

    /**
     * Last profile passed to bindProfile; it stays null until the first load completes, which
     * onClick checks before reading it.
     */
    private UserProfile profile;

    /**
     * Rebuilt on each bindProfile from the profile's Weibo or WeChat entry plus the mobile-bound
     * flag, avatar and username, then handed to the matching unbind screen.
     */
    private UserSnsInfo weiboSnsInfo;
    private UserSnsInfo wechatSnsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_accountinfo);

        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        // The failure handler gets this activity, so it can act on this screen when the indicator
        // reports a failure.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorFailureHandler(this));

        usernameView = (TextView) findViewById(R.id.username);
        usernameView.setOnClickListener(this);

        nicknameView = (TextView) findViewById(R.id.nickname);
        nicknameView.setOnClickListener(this);

        ((TextView) findViewById(R.id.password)).setOnClickListener(this);

        emailAddressView = (TextView) findViewById(R.id.email_address);
        telephoneNumberView = (TextView) findViewById(R.id.telephone_number);
        weiboNameView = (TextView) findViewById(R.id.weibo_name);
        wechatNameView = (TextView) findViewById(R.id.wechat_name);

        emailStatusView = (TextView) findViewById(R.id.email_status);
        emailStatusView.setOnClickListener(this);
        telephoneStatusView = (TextView) findViewById(R.id.telephone_status);
        telephoneStatusView.setOnClickListener(this);
        weiboImg = (ImageView) findViewById(R.id.weibo_img);
        weiboImg.setOnClickListener(this);
        wechatImg = (ImageView) findViewById(R.id.wechat_img);
        wechatImg.setOnClickListener(this);
        wechatLayout = (LinearLayout) findViewById(R.id.wechat_linearlayout);
        bottomHintView = (TextView) findViewById(R.id.bottom_hint_info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadProfile();
    }

    final void loadProfile() {
        // Hides both the WeChat row and its button when the WeChat app is not installed; the check
        // repeats on every resume.
        if(!new WechatApi(this, WechatUtils.getAppId(this)).isInstalled()){
            wechatLayout.setVisibility(View.GONE);
            wechatImg.setVisibility(View.GONE);
        }
        showIndicatorLoading();
        // The request runs on Schedulers.io and its result is delivered on the main thread, so the
        // subscriber may touch views; bindUntilEvent(DESTROY) unsubscribes once the activity is
        // destroyed, so a late response never reaches it.
        AccountApi2.getInstance(AppContext.get()).getUserProfile().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserProfile>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProfileSubscriber(this));
    }

    /**
     * Must run on the main thread because it sets views, and it reads email, mobile, weibo and
     * wechat from the profile without null checks, so all four must be present.
     */
    final void bindProfile(UserProfile profile) {
        // The hint stays visible only while nothing is bound or verified.
        boolean shouldShowBottomHint = true;
        this.profile = profile;
        weiboSnsInfo = new UserSnsInfo(profile.weibo, profile.mobile.isBound, profile.avatar, profile.username);
        wechatSnsInfo = new UserSnsInfo(profile.wechat, profile.mobile.isBound, profile.avatar, profile.username);

        nicknameView.setText(profile.nickname + " ");
        // While the username can still be changed, a placeholder appears in the highlight color
        // instead of the name; onClick then opens the rename dialog.
        if(profile.usernameCanModified){
            usernameView.setTextColor(getResources().getColor(R.color.color_298_green_222_gray));
            usernameView.setText("未设置");

        }else {
            usernameView.setTextColor(getResources().getColor(R.color.color_base_text2));
            usernameView.setText(profile.username + " ");
        }

        // A bound email hides the hint only when it is also verified. For example, an unverified
        // email with no phone, Weibo or WeChat leaves the hint visible and shows the unverify
        // label in the muted color.
        if (profile.email.isBound) {
            if (profile.email.isVerified) {
                emailStatusView.setText(R.string.biz_text_account_bind);
                emailStatusView.setTextColor(getResources().getColor(R.color.color_298_green_222_gray));
                shouldShowBottomHint = false;
            } else {
                emailStatusView.setText(R.string.biz_text_account_unverify);
                emailStatusView.setTextColor(getResources().getColor(R.color.color_base_text3));
            }
            emailAddressView.setText(profile.email.email);
        } else {
            emailStatusView.setText(R.string.biz_text_account_unbind);
            emailStatusView.setTextColor(getResources().getColor(R.color.color_base_text3));
            emailAddressView.setText(R.string.biz_text_account_unsetting);
        }

        // Any bound phone number hides the hint and shows the number itself.
        if (profile.mobile.isBound) {
            telephoneStatusView.setText(R.string.biz_text_account_bind);
            telephoneStatusView.setTextColor(getResources().getColor(R.color.color_298_green_222_gray));
            telephoneNumberView.setText(profile.mobile.mobile);
            shouldShowBottomHint = false;
        } else {
            telephoneStatusView.setText(R.string.biz_text_account_unbind);
            telephoneNumberView.setText(R.string.biz_text_account_unsetting);
        }

        // When bound, the Weibo name comes from profile.weibo.info; WeChat below follows the same
        // pattern.
        if (profile.weibo.isBound) {
            weiboImg.setBackgroundResource(R.drawable.biz_img_weibo_status_bind);
            weiboNameView.setText(profile.weibo.info.getName());
            shouldShowBottomHint = false;
        } else {
            weiboImg.setBackgroundResource(R.drawable.biz_img_weibo_status_unbind);
            weiboNameView.setText(R.string.biz_text_account_unbind);
        }

        if (profile.wechat.isBound) {
            wechatImg.setBackgroundResource(R.drawable.biz_img_wechat_status_bind);
            wechatNameView.setText(profile.wechat.info.getName());
            shouldShowBottomHint = false;
        } else {
            wechatImg.setBackgroundResource(R.drawable.biz_img_wechat_status_unbind);
            wechatNameView.setText(R.string.biz_text_account_unbind);
        }

        if (shouldShowBottomHint) {
            bottomHintView.setVisibility(View.VISIBLE);
        } else {
            bottomHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Every branch but the password one reads profile, which is null until the first load
     * completes, so until then those taps do nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (profile == null && id != R.id.password) {
            return;
        }
        if (id == R.id.username){
            if(profile.usernameCanModified){
                // The dialog gets the second underscore-separated piece of the username; for
                // example, "user_abc" gives "abc".
                String [] info = profile.username.split("_");
                new ModifyUsernameDialog(this, info[1]).show();
            }
        }else if (id == R.id.nickname) {
            startActivity(ModifyNicknameActivity.createIntent(this, profile.nickname));
        } else if (id == R.id.password) {
            startActivity(ModifyPasswordActivity.createIntent(this));
        }  else if (id == R.id.email_status) {
            if (profile.email.isBound) {
                if (profile.email.isVerified) {
                    startActivity(ModifyEmailActivity.newIntent(this, profile.email.email));
                } else {
                    startActivity(VerifyEmailActivity.newIntent(this, profile.email.email));
                }
            } else {
                startActivity(BindEmailActivity.newIntent(this));
            }
        } else if (id == R.id.telephone_status) {
            // The same telephone screen opens in modify mode or bind mode, chosen by whether a
            // number is already bound.
            if (profile.mobile.isBound) {
                startActivity(SettingTelephoneActivity.createIntent(this, SettingTelephoneActivity.MODIFY_TELEPHONE_VALUE));
            } else {
                startActivity(SettingTelephoneActivity.createIntent(this, SettingTelephoneActivity.BIND_TELEPHONE_VALUE));
            }
        } else if (id == R.id.weibo_img) {
            // A bound account opens the unbind screen with the SNS info built in bindProfile; an
            // unbound one starts the bind flow from the base activity.
            if (profile.weibo.isBound) {
                startActivity(UnBindWeiboActivity.createIntent(this, weiboSnsInfo));
            } else {
                showWeiboBind();
            }
        } else if (id == R.id.wechat_img) {
            if (profile.wechat.isBound) {
                startActivity(UnBindWechatActivity.createIntent(this, wechatSnsInfo));
            } else {
                showWechatBind();
            }
        }
    }

    /**
     * The null check covers calls made before onCreate has assigned indicatorWrapper.
     */
    private void showIndicatorLoading() {
        if (this.indicatorWrapper != null) {
            this.indicatorWrapper.showLoading();
        }
    }

    /**
     * Package-private, like showIndicatorEmpty, so other classes in this package can switch the
     * indicator.
     */
    final void showIndicatorError() {
        if (this.indicatorWrapper != null) {
            this.indicatorWrapper.showError();
        }
    }

    final void showIndicatorEmpty() {
        if (this.indicatorWrapper != null) {
            this.indicatorWrapper.showEmpty();
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, AccountInfoActivity.class);
    }

    @Override
    protected void onWeiboAuthSuccess(Oauth2AccessToken token) {
        // Passes the Weibo token string and uid to the bind screen.
        startActivity(ThirdPartAuthBindLoginActivity.createWeiboBindIntent(this, token.getToken(), token.getUid()));
    }

    @Override
    protected void onWeixinAuthSuccess(String code) {
        // Passes the WeChat auth code to the bind screen.
        startActivity(ThirdPartAuthBindLoginActivity.createWeixinBindIntent(this, code));
    }
}
