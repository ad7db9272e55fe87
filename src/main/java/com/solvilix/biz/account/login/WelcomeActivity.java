/*
 * Shows the welcome screen with its sign-in choices: phone sign-up, Weibo and WeChat
 * authorization, password login and an intro page. Every tap goes through onClick, which plays a
 * short shrink on the matching icon and starts the chosen flow. For Weibo and WeChat it first
 * checks that the app is ready or installed. The agreement line is built as a spannable with one
 * clickable green span that opens the agreement in the in-app web page.
 */
package com.solvilix.biz.account.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.biz.account.signup.telephone.activity.SolvilixIntroActivty;
import com.solvilix.biz.account.signup.telephone.activity.TelephoneSignupActivity;
import com.solvilix.biz.common.utils.WechatUtils;
import com.solvilix.biz.sharing.sdk.wechat.WechatApi;
import com.solvilix.biz.web.SolvilixWebPageActivity;

public class WelcomeActivity extends BaseThirdPartLoginActivity implements View.OnClickListener {

    private ImageView wechatAccount;
    private ImageView weiboAccount;
    private ImageView phoneAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_welcome);
        findViewById(R.id.about_solvilix).setOnClickListener(this);
        View wechatLayout = findViewById(R.id.wechat_container);
        View weiboLayout = findViewById(R.id.weibo_container);
        wechatAccount = (ImageView) findViewById(R.id.wechat_account);
        weiboAccount = (ImageView) findViewById(R.id.weibo_account);
        phoneAccount = (ImageView) findViewById(R.id.phone_account);
        wechatLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        findViewById(R.id.phone_container).setOnClickListener(this);
        findViewById(R.id.btn_login_pwd).setOnClickListener(this);

        String text = "登录代表你已同意《词林用户协议》";
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The span starts at the opening book-title mark. In this text that is index 8, so the
        // span runs from 8 to 16 and covers the eight characters 《词林用户协议》 up to the end of the
        // string.
        int index = text.indexOf("《");

        ssb.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = SolvilixWebPageActivity
                        .createIntent(WelcomeActivity.this, "https://www.wordapp.example/web/about/agreement/ ");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set and super.updateDrawState is not called, so the default
                // link underline is not drawn.
                ds.setColor(getResources().getColor(R.color.color_2ba_green_186_green));
            }
        }, index, index + 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        TextView mProtocol = (TextView) findViewById(R.id.tv_protocol);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        // Fully transparent highlight, so a tapped link shows no background flash.
        mProtocol.setHighlightColor(Color.parseColor("#00ffffff"));

        mProtocol.setText(ssb);

    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing WelcomeActivity in the task has the
        // activities above it cleared and is reused rather than recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Builds the press feedback: a 200 ms scale from full size down to 90% about the view's
     * centre, inside a set that shares one interpolator. A fresh set is made for each tap.
     */
    private AnimationSet initWechatApi() {
        AnimationSet set = new AnimationSet(true);

        ScaleAnimation scale = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(200);
        set.addAnimation(scale);
        return set;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.phone_container) {
            // The sign-up screen starts at once; it does not wait for the animation.
            phoneAccount.startAnimation(initWechatApi());
            startActivity(new Intent(this, TelephoneSignupActivity.class));

        } else if (id == R.id.weibo_container) {
            // Weibo animates only once auth is ready. WeChat animates before its install check, so
            // its icon shrinks even when the install toast is shown.
            if (!isWeiboAuthReady()) {
                showToast("请先安装微博");
            } else {
                weiboAccount.startAnimation(initWechatApi());
                restartWeiboAuth();
            }

        } else if (id == R.id.wechat_container) {
            wechatAccount.startAnimation(initWechatApi());
            if (!new WechatApi(this, WechatUtils.getAppId(this)).isInstalled()) {
                showToast("请先安装微信");
            } else {
                sendWechatAuth();
            }

        } else if (id == R.id.btn_login_pwd) {
            startActivity(new Intent(this, com.solvilix.biz.account.login.LoginActivity.class));
        } else if (id == R.id.about_solvilix) {
            startActivity(new Intent(this, SolvilixIntroActivty.class));
        }
    }
}
