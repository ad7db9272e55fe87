/*
 * Welcome screen that offers account login, Weibo login and WeChat login. The social logins are
 * inherited from BaseSocialLoginActivity.
 */
package com.solvilix.listen.startup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvilix.biz.account.login.BaseSocialLoginActivity;
import com.solvilix.biz.account.login.LoginActivity;
import com.solvilix.listen.R;

public class WelcomeActivity extends BaseSocialLoginActivity {

	@Bind(R.id.weibo_container) View mContainerWeibo;
	@Bind(R.id.wechat_container) View mContainerWechat;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// Binding must come after setContentView so that the container views exist. It must also
		// come before the availability checks that use those views.
		ButterKnife.bind(this);

		// Rows for social logins that are not available are set to GONE, so they take no space in
		// the layout.
		if(!isWechatAvailable()) {
			mContainerWechat.setVisibility(View.GONE);
		}
		if(!isWeiboAvailable()) {
			mContainerWeibo.setVisibility(View.GONE);
		}
	}

	@Override public void onBackPressed() {
		finish();
	}

	@OnClick(R.id.solvilix) public void login() {
		startActivity(new Intent(this, LoginActivity.class));
	}

	@OnClick(R.id.weibo) public void weibo() {
		loginWithWeibo();
	}

	@OnClick(R.id.wechat) public void wechat() {
		loginWithWechat();
	}
}
